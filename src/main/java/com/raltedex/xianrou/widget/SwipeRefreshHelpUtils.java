/*
 * Applies one shared four-color progress scheme to a SwipeRefreshLayout that the caller passes in.
 */
package com.raltedex.xianrou.widget;

import android.support.v4.widget.SwipeRefreshLayout;

import com.raltedex.live.R;

public class SwipeRefreshHelpUtils
{

	/**
	 * 为下拉刷新设置样式
	 */
	public static void setSwipeRefreshStyle(SwipeRefreshLayout srl_refresh)
	{
		// The spinner cycles through these colors in the order given.
		srl_refresh.setColorSchemeResources(R.color.main_color, R.color.md_indigo_400, R.color.md_green_400, R.color.md_yellow_400);
	}

}
