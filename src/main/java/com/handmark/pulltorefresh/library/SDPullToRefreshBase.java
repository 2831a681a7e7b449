package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Readiness comes from the view's own canScroll checks, so no per-view-type scroll logic is
 * needed.
 */
public abstract class SDPullToRefreshBase<T extends View> extends PullToRefreshBase<T>
{
	public SDPullToRefreshBase(Context context)
	{
		super(context);
	}

	public SDPullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SDPullToRefreshBase(Context context, Mode mode)
	{
		super(context, mode);
	}

	public SDPullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle)
	{
		super(context, mode, animStyle);
	}

	/**
	 * Checks whether the Refreshable View is ready for a refresh end. It is
	 * ready for a refresh if the Refreshable View can no longer scroll
	 * towards its end.
	 * 
	 * @return true if the Refreshable View is ready for a refresh
	 */
	@Override
	protected boolean isReadyForPullEnd()
	{
		// Stays false for any other scroll direction, so pulling from the end is then never
		// allowed.
		boolean returnValue = false;
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL)
		{
			// 1: towards the right
			if (!getRefreshableView().canScrollHorizontally(1))
			{
				returnValue = true;
			}

		} else if (getPullToRefreshScrollDirection() == Orientation.VERTICAL)
		{
			// 1: towards the bottom
			if (!getRefreshableView().canScrollVertically(1))
			{
				returnValue = true;
			}
		}
		return returnValue;
	}

	@Override
	protected boolean isReadyForPullStart()
	{
		// Ready only when the view can no longer scroll back toward its start; any other direction
		// returns false.
		boolean returnValue = false;
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL)
		{
			// -1: towards the left
			if (!getRefreshableView().canScrollHorizontally(-1))
			{
				returnValue = true;
			}
		} else if (getPullToRefreshScrollDirection() == Orientation.VERTICAL)
		{
			// -1: towards the top
			if (!getRefreshableView().canScrollVertically(-1))
			{
				returnValue = true;
			}

		}
		return returnValue;
	}
}
