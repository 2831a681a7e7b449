/*
 * Header view that shows a total amount in a single text field. The parent calls setData with the
 * string to show.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;

public class XRPastInvitationHeadView extends SDAppView
{

	private TextView tv_total_money;

	public XRPastInvitationHeadView(Context context)
	{
		super(context);
		init();
	}

	@Override
	protected void init()
	{
		setContentView(R.layout.xr_view_past_invitation_head);
		// Fills the parent's width but takes only the height of its content, using FrameLayout
		// params.
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		initView();
	}

	private void initView()
	{
		tv_total_money = (TextView) find(R.id.tv_total_money);
	}

	public void setData(String total_weibo_money)
	{
		// Null or empty input is ignored, so the text set by the last non-empty call stays on
		// screen.
		if (!TextUtils.isEmpty(total_weibo_money))
		{
			SDViewBinder.setTextView(tv_total_money, total_weibo_money);
		}
	}
}
