/*
 * Banner carousel that wraps an SDSlidingPlayView fed by XRHomeAdvsAdapter. setData swaps in a new
 * banner list: a null or empty list hides the whole view, and otherwise the adapter is updated and
 * autoplay starts. Banner taps go to an OnBannerItemClick listener, and autoplay is stopped when
 * the view leaves the window.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.raltedex.library.customview.SDSlidingPlayView;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.live.model.LiveBannerModel;
import com.raltedex.xianrou.adapter.XRHomeAdvsAdapter;

import java.util.ArrayList;
import java.util.List;

public class XRHomeSlidingPlayView extends SDAppView
{

	private SDSlidingPlayView spv_content;

	private XRHomeAdvsAdapter adapter;

	private OnBannerItemClick onBannerItemClick;

	/**
	 * Starts as an empty list so the adapter built during init has data before setData runs;
	 * setData then replaces the reference.
	 */
	private List<LiveBannerModel> listModel = new ArrayList<>();

	public XRHomeSlidingPlayView(Context context)
	{
		super(context);
		init();
	}

	public XRHomeSlidingPlayView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public void setOnBannerItemClick(OnBannerItemClick onBannerItemClick)
	{
		this.onBannerItemClick = onBannerItemClick;
	}

	public void setData(List<LiveBannerModel> listModel)
	{
		this.listModel = listModel;
		bindData();
	}

	protected void init()
	{
		setContentView(R.layout.xr_view_sliding_play);
		initView();
		initData();
	}

	private void initView()
	{
		spv_content = (SDSlidingPlayView) find(R.id.spv_content);
	}

	private void bindData()
	{
		// Hides the whole view (GONE) for null or empty data, and otherwise makes it visible
		// before loading banners.
		if (isShowView(listModel))
		{
			SDViewUtil.setVisible(this);
			setListLiveBannerModel(listModel);
		} else
		{
			SDViewUtil.setGone(this);
		}
	}

	private boolean isShowView(List<LiveBannerModel> list)
	{
		return list != null && list.size() != 0;
	}

	private void initData()
	{
		spv_content.setNormalImageResId(R.drawable.xr_ic_page_normal);
		spv_content.setSelectedImageResId(R.drawable.xr_ic_page_select);

		// Created with the initial empty list, and later given new data through updateData.
		adapter = new XRHomeAdvsAdapter(listModel, getActivity());
		spv_content.setAdapter(adapter);
		adapter.setItemClickCallback(new SDItemClickCallback<LiveBannerModel>()
		{
			@Override
			public void onItemClick(int position, LiveBannerModel item, View view)
			{
				// Taps are dropped when no listener is set.
				if (onBannerItemClick != null)
				{
					onBannerItemClick.onBannerItemClick(item);
				}
			}
		});
	}

	private void setListLiveBannerModel(List<LiveBannerModel> listModel)
	{
		adapter.updateData(listModel);
		// Checks the adapter's own data after the update and shows the carousel only when banners
		// are present; otherwise only the inner carousel is hidden.
		if (!adapter.getData().isEmpty())
		{
			SDViewUtil.show(spv_content);
			// Starts autoplay with 5 * 1000 = 5000, which is called again on each setData with
			// data.
			spv_content.startPlay(5 * 1000);
		} else
		{
			SDViewUtil.hide(spv_content);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Stops the autoplay that startPlay began once the view is detached from the window.
		spv_content.stopPlay();
	}

	public interface OnBannerItemClick
	{
		public void onBannerItemClick(LiveBannerModel item);
	}
}
