/*
 * One cell of the home grid, showing an anchor's head image, nickname, city and image count from
 * an XRHomeItemModel. A tap on the head image opens that user's profile. setData is the only way
 * data reaches the cell, and a null model hides its content while keeping its space.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRHomeItemModel;

public class XRHomeBelleItemView extends SDAppView
{
	private TextView tv_show_image_num;
    //主播头像
	private ImageView iv_head_image;
    //主播昵称
	private TextView tv_nick_name;
    //主播城市
	private TextView tv_city;

	/**
	 * Kept so the click handler can read the user id of the model shown most recently.
	 */
	private XRHomeItemModel model;

	public XRHomeBelleItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public XRHomeBelleItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public XRHomeBelleItemView(Context context)
	{
		super(context);
		init();
	}

	protected void init()
	{
		setContentView(R.layout.xr_view_home_belle_item);
		initView();
		initListener();
	}

	private void initView()
	{
		tv_show_image_num = (TextView) find(R.id.tv_show_image_num);
		iv_head_image = (ImageView) find(R.id.iv_head_image);
		tv_nick_name = (TextView) find(R.id.tv_nick_name);
		tv_city = (TextView) find(R.id.tv_city);
	}

	private void initListener()
	{
		iv_head_image.setOnClickListener(this);
	}

	public void setData(XRHomeItemModel model)
	{
		this.model = model;
		if (model != null)
		{
			// Shown explicitly because a previous null model may have left the cell INVISIBLE.
			SDViewUtil.show(this);
			SDViewBinder.setTextView(tv_show_image_num,model.getShow_image_num());
			GlideUtil.load(model.getHead_image()).into(iv_head_image);
			// Falls back to the placeholder text "未设置昵称" when the nickname is empty.
			SDViewBinder.setTextView(tv_nick_name,model.getNick_name(),"未设置昵称");
			SDViewBinder.setTextView(tv_city,model.getCity());
		} else
		{
			// INVISIBLE rather than GONE, so an empty cell still holds its slot in the grid.
			setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == iv_head_image)
		{
			clickIvHeadImage();
		}
	}

    /**
     * 处理点击事件，跳转个人中心
     */
	private void clickIvHeadImage()
	{
		// Uses the stored model, so setData with a non-null model must have run before this click.
		XRActivityLauncher.launchUserCenterOthers(getActivity(),model.getUser_id());
	}
}
