/*
 * Shows a list of recommended users in a recycler view and a "changing" control with a looping
 * icon animation. Each constructor inflates the layout, then binds views, builds the adapter and
 * loads the animation, in that order. Tapping a user opens LivePrivateChatActivity with that
 * user's id. Tapping ll_changing only notifies an optional OnClickChangingListener. The caller
 * supplies new users through bindData and drives the icon with startAnimation and stopAnimation.
 * Animation phases are passed on to an optional RecommendAnimationListener.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedex.library.view.SDAppView;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.activity.LivePrivateChatActivity;
import com.raltedex.xianrou.adapter.XRRecommendChatUserAdapter;
import com.raltedex.xianrou.model.XRChatIndexItemModel;

import java.util.List;

/**
 * 推荐用户列表
 * 
 */
public class XRRecommendChatUserView extends SDAppView
{

	private LinearLayout ll_changing;
	private ImageView iv_changing;
	private SDRecyclerView rv_content;
	private Animation animation;
	private XRRecommendChatUserAdapter userAdapter;

	public XRRecommendChatUserView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public XRRecommendChatUserView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public XRRecommendChatUserView(Context context)
	{
		super(context);
		init();
	}

	@Override
	protected void init()
	{
		// The order matters. initData needs rv_content from initView to attach the adapter, and
		// initAnimation's listener uses iv_changing.
		setContentView(R.layout.xr_view_recommend_chat_user);
		initView();
		initData();
		initAnimation();
	}

	private void initView()
	{
		ll_changing = (LinearLayout) find(R.id.ll_changing);
		ll_changing.setOnClickListener(this);
		iv_changing = (ImageView) find(R.id.iv_changing);
		rv_content = (SDRecyclerView) find(R.id.rv_content);
		rv_content.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Only ll_changing is dispatched by id. A click from any other registered view, such as
		// rv_content or iv_changing, ends after super.onClick.
		switch (v.getId())
		{
			case R.id.ll_changing:
				clickLlChanging();
				break;
			default:
				break;
		}
	}

	private void initData()
	{
		// The adapter is created once here and reused. bindData only swaps its data.
		userAdapter = new XRRecommendChatUserAdapter(getActivity());
		rv_content.setAdapter(userAdapter);
		userAdapter
				.setOnItemClickListener(new XRRecommendChatUserAdapter.OnItemClickListener()
				{

					@Override
					public void onItemClick(XRChatIndexItemModel model,
							int postion)
					{
						Intent intent = new Intent(getActivity(),
								LivePrivateChatActivity.class);
						// Only the tapped model's user id is passed. The position argument is not
						// used.
						intent.putExtra("extra_user_id", model.getUser_id());
						getActivity().startActivity(intent);
					}
				});
	}

	private void clickLlChanging()
	{
		// With no listener set, a tap on ll_changing does nothing beyond super.onClick.
		if (onClickChangingListener != null)
		{
			onClickChangingListener.clickChanging();
		}
	}

	/**
	 * The list goes straight to the existing adapter. This works from construction on, because
	 * every constructor runs initData.
	 */
	public void bindData(List<XRChatIndexItemModel> user_list)
	{
		userAdapter.updateData(user_list);
	}

	private OnClickChangingListener onClickChangingListener;

	public void setOnClickChangingListener(
			OnClickChangingListener onClickChangingListener)
	{
		this.onClickChangingListener = onClickChangingListener;
	}

	public interface OnClickChangingListener
	{
		public void clickChanging();
	}

	private void initAnimation()
	{
		// The linear interpolator keeps the rotation speed steady through each cycle, with no
		// easing at the start or end.
		animation = AnimationUtils.loadAnimation(getActivity(), R.anim.xr_tip);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
				// While the animation runs, iv_changing has no click listener. It gets this view
				// as its listener only when an animation ends, because initView never registers
				// it.
				iv_changing.setOnClickListener(null);
				if (recommendAnimationListener != null)
				{
					recommendAnimationListener.onAnimationStart();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
				if (recommendAnimationListener != null)
				{
					recommendAnimationListener.onAnimationRepeat();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				iv_changing.setOnClickListener(XRRecommendChatUserView.this);
				if (recommendAnimationListener != null)
				{
					recommendAnimationListener.onAnimationEnd();
				}
			}
		});
	}

	public void startAnimation()
	{
		if (animation != null)
		{
			// The same Animation instance is reused on every call. A new call restarts it on
			// iv_changing.
			iv_changing.startAnimation(animation);
		}
	}

	public void stopAnimation()
	{
		// Clears the animation from iv_changing. No listener is attached here; any end callback
		// comes from the Animation framework.
		iv_changing.clearAnimation();
	}

	private RecommendAnimationListener recommendAnimationListener;

	public void setRecommendAnimationListener(
			RecommendAnimationListener recommendAnimationListener)
	{
		this.recommendAnimationListener = recommendAnimationListener;
	}

	public interface RecommendAnimationListener
	{
		public void onAnimationStart();

		public void onAnimationEnd();

		public void onAnimationRepeat();
	}

}
