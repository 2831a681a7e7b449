/*
 * Shows system messages read from the local IM store of one C2C conversation, NUM messages per
 * page. loadMoreViewer fetches the page after lastMsg, keeps only private messages not marked
 * deleted, appends them to the adapter and moves lastMsg forward. The scroll listener calls it
 * again while has_next is 1 and no load is running. Pull to refresh is disabled.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.IMHelper;
import com.raltedex.live.R;
import com.raltedex.live.model.custommsg.MsgModel;
import com.raltedex.live.model.custommsg.MsgStatus;
import com.raltedex.live.model.custommsg.TIMMsgModel;
import com.raltedex.xianrou.adapter.XRSystemMessageAdapter;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 系统消息
 */
public class XRSystemMessageActivity extends BaseTitleActivity {

	public static final String TAG = "XRSystemMessageActivity";
	public static final String SYS_PEER = "101182";

	private XRSystemMessageAdapter adapter;
	private static final int NUM = 10;
	/**
	 * 1 while more local messages may exist. An empty page or an error sets it to 0, which stops
	 * further loads from scrolling.
	 */
	private int has_next = 1;
	/**
	 * Lets only one scroll-triggered fetch run at a time. Both callbacks clear it.
	 */
	private boolean isLoading = false;
	/**
	 * Null on the first call. Afterwards it holds the last message of the previous page and is
	 * passed as the anchor for the next fetch.
	 */
	private TIMMessage lastMsg;

	@ViewInject(R.id.srl_refresh)
	private SwipeRefreshLayout srl_refresh;
	@ViewInject(R.id.rv_content)
	private SDRecyclerView rv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_system_message);
		init();
	}

	private void init() {
		initTitle();
		initData();
		initListener();
		// The first page is loaded directly, without setting isLoading.
		loadMoreViewer();
	}

	private void initTitle() {
		mTitle.setMiddleTextTop("系统消息");
	}

	private void initData() {
		adapter = new XRSystemMessageAdapter(getActivity());
		rv_content.setAdapter(adapter);
	}

	private void initListener() {
		srl_refresh.setEnabled(false);

		srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshViewer();
			}
		});

		rv_content.addOnScrollListener(new XREndlessRecyclerOnScrollListener() {
			@Override
			public void onLoadMore() {
				LogUtil.e(TAG + "======================onLoadMore");
				if (has_next == 1) {
					if (!isLoading) {
						isLoading = true;
						loadMoreViewer();
					}
				}
			}
		});
	}

	private void refreshViewer() {

	}

	private void loadMoreViewer() {
		TIMConversation conversation = IMHelper.getConversationC2C(SYS_PEER);
		// With no conversation nothing is fetched, and the flags stay as they are.
		if (conversation != null) {
			final List<MsgModel> listLocal = new ArrayList<>();
			conversation.getLocalMessage(NUM, lastMsg, new TIMValueCallBack<List<TIMMessage>>() {
				@Override
				public void onError(int code, String desc) {
					has_next = 0;
					isLoading = false;
				}

				@Override
				public void onSuccess(List<TIMMessage> list) {
					if (!SDCollectionUtil.isEmpty(list)) {
						has_next = 1;
						// The anchor moves before filtering, so messages skipped by the filter are
						// not fetched again.
						lastMsg = list.get(list.size() - 1);
						for (TIMMessage msg : list) {
							MsgModel msgModel = new TIMMsgModel(msg);
							if (msgModel.isPrivateMsg()) {
								if (msgModel.getStatus() != MsgStatus.HasDeleted) {
									listLocal.add(msgModel);
								}
							}
						}
						if (listLocal.isEmpty()) {
							// Nothing to show grows no list to scroll, so the next page is read now.
							loadMoreViewer();
							return;
						}
						adapter.appendData(listLocal);
					} else {
						has_next = 0;
					}
					isLoading = false;
				}
			});
		}
	}
}
