/*
 * Shows the private-chat conversation list and keeps it up to date. bindData reads the C2C
 * messages from IMHelper and turns each one into a LiveConversationListModel on a background
 * handler. It then joins the peers into one comma-separated string and asks CommonInterface for
 * their base user info, merging the returned UserModels into the same models before the adapter is
 * refreshed. New private messages arriving through onEventMainThread move or insert their
 * conversation at the head of listModel. Both the conversation list and the new-message path
 * report counts through OnNumListener.
 */
package com.raltedex.xianrou.appview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.common.SDHandlerManager;
import com.raltedex.library.model.SDTaskRunnable;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.view.SDAppView;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.IMHelper;
import com.raltedex.live.R;
import com.raltedex.live.activity.LivePrivateChatActivity;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.event.EImOnNewMessages;
import com.raltedex.live.model.App_BaseInfoActModel;
import com.raltedex.live.model.LiveConversationListModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.live.model.custommsg.MsgModel;
import com.raltedex.xianrou.adapter.XRChatUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class XRChatUserView extends SDAppView
{
	private SDRecyclerView rv_content;

	private XRChatUserAdapter adapter;

	private OnNumListener onNumListener;

	/**
	 * Shared working list that is filled and reordered inside background tasks and handed to the
	 * adapter on the main thread; both the bulk load and the new-message path rebuild it in place
	 * rather than replacing it.
	 */
	private List<LiveConversationListModel> listModel = new ArrayList<>();

	public XRChatUserView(Context context)
	{
		super(context);
		init();
	}

	public XRChatUserView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public XRChatUserView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Re-reads the conversations each time the host activity resumes, with isLoadData false so the
	 * listener can tell this refresh apart from an explicit load.
	 */
	@Override
	public void onActivityResumed(Activity activity)
	{
		super.onActivityResumed(activity);
		bindData(false);
	}

	/**
	 * Receives a conversation count plus the isLoadData flag passed into bindData; the new-message
	 * path always passes false.
	 */
	public interface OnNumListener
	{
		public void show_num(int count, boolean isLoadData);
	}

	protected void init()
	{
		setContentView(R.layout.xr_view_chat_user);
		initView();
		initData();
	}

	private void initView()
	{
		rv_content = (SDRecyclerView) findViewById(R.id.rv_content);
	}

	private void initData()
	{
		adapter = new XRChatUserAdapter(getActivity());
		rv_content.setAdapter(adapter);
		adapter.setOnItemClickListener(new XRChatUserAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(LiveConversationListModel model, int postion)
			{
				// Marks the peer's messages as read before opening the chat, then refreshes just
				// this row so its unread badge updates at once.
				IMHelper.setSingleC2CReadMessage(model.getPeer(), false);
				model.updateUnreadNumber();
				adapter.updateData(adapter.indexOf(model));

				Intent intent = new Intent(getActivity(), LivePrivateChatActivity.class);
				intent.putExtra("extra_user_id", model.getPeer());
				getActivity().startActivity(intent);
			}
		});
	}

	public void bindData(boolean isLoadData)
	{
		// When IMHelper returns null, nothing happens at all, so neither the listener nor the
		// adapter is updated.
		List<MsgModel> listMsg = IMHelper.getC2CMsgList();
		if (listMsg != null)
		{
			if (onNumListener != null)
			{
				// Reports the raw message-list size, which is counted before any conversion or
				// merge with user info.
				onNumListener.show_num(listMsg.size(), isLoadData);
			}

			dealFilterResult(listMsg);
		}
	}

	private void dealFilterResult(final List<MsgModel> listMsg)
	{
		// For an empty list, clears the models and the adapter synchronously, with no background
		// work and no base-info request.
		if (SDCollectionUtil.isEmpty(listMsg))
		{
			listModel.clear();
			adapter.updateData(null);
		} else
		{
			SDHandlerManager.getBackgroundHandler().post(new SDTaskRunnable<String>()
			{
				@Override
				public String onBackground()
				{
					// Cleared inside the background task, so the list is rebuilt from scratch on
					// every bind.
					listModel.clear();
					StringBuilder sb = new StringBuilder();
					for (MsgModel msg : listMsg)
					{
						LiveConversationListModel model = new LiveConversationListModel();
						model.fillValue(msg);
						listModel.add(model);
						// Every peer is followed by a comma, so peers "a" and "b" build "a,b,".
						sb.append(msg.getConversationPeer()).append(",");
					}
					// Drops the trailing comma, turning "a,b," into "a,b". The list is non-empty
					// on this path, so a comma is always present.
					sb.deleteCharAt(sb.lastIndexOf(","));
					return sb.toString();
				}

				@Override
				public void onMainThread(String ids)
				{
					requestBaseInfo(ids);
				}
			});
		}
	}

	private void requestBaseInfo(String ids)
	{
		// Guards against a null id string; the bulk-load path always supplies a non-null one.
		if (ids != null)
		{
			CommonInterface.requestBaseInfo(ids, new AppRequestCallback<App_BaseInfoActModel>()
			{
				@Override
				protected void onSuccess(SDResponse sdResponse)
				{
					// If the response is not ok, the adapter is left unchanged, so the rows built
					// from messages alone are not shown on this path.
					if (actModel.isOk())
					{
						SDHandlerManager.getBackgroundHandler().post(new SDTaskRunnable<String>()
						{
							@Override
							public String onBackground()
							{
								List<UserModel> listUser = actModel.getList();
								if (!SDCollectionUtil.isEmpty(listUser))
								{
									for (UserModel user : listUser)
									{
										// Matches each returned user to the first conversation
										// with an equal user id. A user without a matching
										// conversation is skipped.
										for (LiveConversationListModel model : listModel)
										{
											if (user.getUser_id().equals(model.getUser_id()))
											{
												model.fillValue(user);
												break;
											}
										}
									}
								}
								return null;
							}

							@Override
							public void onMainThread(String result)
							{
								// Pushes the merged list to the adapter once, after every user has
								// been applied.
								adapter.updateData(listModel);
							}
						});
					}
				}
			});
		}
	}

	public void onEventMainThread(EImOnNewMessages event)
	{
		final MsgModel msg = event.msg;
		// Messages posted locally are ignored, so only incoming private messages reorder the list.
		if (msg.isLocalPost())
		{
			return;
		}
		if (msg.isPrivateMsg())
		{
			dealNewMsg(msg);
		}
	}

	private void dealNewMsg(final MsgModel msg)
	{
		SDHandlerManager.getBackgroundHandler().post(new SDTaskRunnable<LiveConversationListModel>()
		{
			@Override
			public LiveConversationListModel onBackground()
			{
				LiveConversationListModel model = null;
				int containIndex = -1;
				// Scans the whole list with no break, so if a peer appears twice, containIndex
				// ends on its last occurrence.
				for (int i = 0; i < listModel.size(); i++)
				{
					LiveConversationListModel item = listModel.get(i);
					if (msg.getConversationPeer().equals(item.getPeer()))
					{
						containIndex = i;
					}
				}
				// An unknown peer gets a fresh model. With peers [x, y, z] and a message from y, y
				// is removed at index 1 and reinserted at 0, giving [y, x, z].
				if (containIndex < 0)
				{
					// 没有包含
					model = new LiveConversationListModel();
				} else
				{
					model = listModel.remove(containIndex);
				}
				if (model != null)
				{
					// 放在第一条
					listModel.add(0, model);
					// Filled after insertion, so the model's fields reflect this latest message.
					model.fillValue(msg);
				}
				return model;
			}

			@Override
			public void onMainThread(LiveConversationListModel model)
			{
				if (model != null)
				{
					adapter.updateData(listModel);
					if (onNumListener != null)
					{
						// Reports the adapter's item count after the update, not the raw message
						// count that bindData reports.
						onNumListener.show_num(adapter.getItemCount(), false);
					}
				}
			}
		});
	}

	public void setOnNumListener(OnNumListener onNumListener)
	{
		this.onNumListener = onNumListener;
	}

}
