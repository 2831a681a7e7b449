/*
 * Header for the home list tabs, made of a lazily created banner carousel, a two-column grid of
 * featured items and an optional invite card. FRAG_TAG, set only by the two-argument constructor,
 * chooses which XRConfig flag controls the invite card: the Belle flag or the Mirror flag. With
 * any other tag, or the null tag left by the other constructors, the card is never swapped in.
 * setData feeds the three parts and skips any part whose input is null or empty, so earlier
 * content stays in place.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raltedex.library.customview.SDGridLinearLayout;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.live.model.LiveBannerModel;
import com.raltedex.xianrou.adapter.XRHomeBelleHeadItemAdapter;
import com.raltedex.xianrou.config.XRConfig;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRHomeItemModel;
import com.raltedex.xianrou.model.XRIndexIndexInviteInfoModel;

import java.util.List;

public class XRHomeBelleHeadView extends SDAppView
{

	private LinearLayout ll_sliding;
	private SDGridLinearLayout gll_info;
	private XRHomeBelleHeadItemAdapter homeItemAdpater;
	private XRHomeSlidingPlayView homeSlidingPlayView;

	private LinearLayout ll_invite;

	/**
	 * Chooses the grid's click target: 1 opens the item's dynamic album by weibo id, and any other
	 * value opens the user's profile. It is read at click time, so it can be set after
	 * construction.
	 */
	protected int type;
	private XRHomeInviteView homeInviteView;

	private String FRAG_TAG;

	public void setType(int type)
    {
        this.type = type;
    }
	
	public XRHomeBelleHeadView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public XRHomeBelleHeadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public XRHomeBelleHeadView(Context context)
	{
		super(context);
		init();
	}

    public XRHomeBelleHeadView(String FRAG_TAG,Context context) {
        super(context);
        // Set before init, because addInviteView reads FRAG_TAG during init to decide whether to
        // show the invite card.
        this.FRAG_TAG = FRAG_TAG;
		init();
    }

	protected void init()
	{
		setContentView(R.layout.xr_view_home_belle_head);
		register();
		bindAdapter();
		addInviteView();
	}

	private void register()
	{
		ll_sliding = (LinearLayout) find(R.id.ll_sliding);
		gll_info = (SDGridLinearLayout) find(R.id.gll_info);
		ll_invite = (LinearLayout) find(R.id.ll_invite);
	}
	private void bindAdapter()
	{
		// Lays the featured items out two per row.
		gll_info.setColNumber(2);

		// The adapter starts with null data and receives its items through setData.
		homeItemAdpater = new XRHomeBelleHeadItemAdapter(null, getActivity());
		gll_info.setAdapter(homeItemAdpater);

		homeItemAdpater.setItemClickCallback(new XRCommonItemClickCallback<XRHomeItemModel>()
		{
			@Override
			public void onItemClick(View itemView, XRHomeItemModel entity, int position)
			{
                if (type==1){
                    XRActivityLauncher.launchUserDynamicDetailAlbum(getActivity(),entity.getWeibo_id());
                }else {
				XRActivityLauncher.launchUserCenterOthers(getActivity(),entity.getUser_id());
                }
			}
		});
	}

	private void addInviteView(){
		homeInviteView = new XRHomeInviteView(getActivity());
		homeInviteView.setInviteCloseListener(new XRHomeInviteView.InviteCloseListener() {
			@Override
			public void inviteclose()
			{
			    // Closing persists a flag for the current tab only, so a close on the Belle tab
			    // does not hide the card on the Mirror tab. The ll_invite view is removed in
			    // either case.
			    if ("XRTabHomeBelleFragment".equals(FRAG_TAG)){
					XRConfig.setHomeCloseBelleInvite(true);
                }else if ("XRTabHomeMirrorFragment".equals(FRAG_TAG)){
					XRConfig.setHomeCloseMirrorInvite(true);
                }
				removeView(XRHomeBelleHeadView.this.ll_invite);
			}
		});
		// The card replaces the ll_invite placeholder only while that tab's close flag is still
		// false. Otherwise the placeholder stays and the card is built but never attached.
		if (!XRConfig.getHomeCloseBelleInvite()&&"XRTabHomeBelleFragment".equals(FRAG_TAG)){
            SDViewUtil.replaceView(ll_invite,homeInviteView);
        }else if (!XRConfig.getHomeCloseMirrorInvite()&&"XRTabHomeMirrorFragment".equals(FRAG_TAG)){
            SDViewUtil.replaceView(ll_invite,homeInviteView);
        }


	}
	private void addBelleSliding(List<LiveBannerModel> banner)
	{
		// Builds the carousel and swaps it into ll_sliding only on first use; later calls just
		// pass in new banners.
		if (homeSlidingPlayView == null)
		{
			homeSlidingPlayView = new XRHomeSlidingPlayView(getActivity());
			homeSlidingPlayView.setOnBannerItemClick(new XRHomeSlidingPlayView.OnBannerItemClick()
			{
				@Override
				public void onBannerItemClick(LiveBannerModel item)
				{
					// A banner whose parseType returns null does nothing when clicked.
					Intent intent = item.parseType(getActivity());
					if (intent != null)
					{
						getActivity().startActivity(intent);
					}
				}
			});
			
			SDViewUtil.replaceView(ll_sliding, homeSlidingPlayView);
		}
		homeSlidingPlayView.setData(banner);
	}

	public void setData(List<LiveBannerModel> banner, List<XRHomeItemModel> first, XRIndexIndexInviteInfoModel invite)
	{
		
		// An empty or null banner list leaves the carousel as it is, or absent if it was never
		// built.
		if (!SDCollectionUtil.isEmpty(banner))
		{
			addBelleSliding(banner);
		}

		if (!SDCollectionUtil.isEmpty(first))
		{
			homeItemAdpater.updateData(first);
		}
		if (invite != null)
		{
			// The invite data is applied even when the card was never attached.
			homeInviteView.setData(invite);
		}
	}
}
