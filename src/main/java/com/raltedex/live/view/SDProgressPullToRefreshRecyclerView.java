/*
 * Pull-to-refresh view whose refreshable content is an SDRecyclerView. Its constructors pass
 * straight to the base class, which calls createRefreshableView to build the inner list.
 */
package com.raltedex.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.SDPullToRefreshBase;
import com.raltedex.library.view.SDRecyclerView;

/**
 * Pull-to-refresh over a vertical SDRecyclerView.
 */
public class SDProgressPullToRefreshRecyclerView extends SDPullToRefreshBase<SDRecyclerView>
{
    public SDProgressPullToRefreshRecyclerView(Context context)
    {
        super(context);
    }

    public SDProgressPullToRefreshRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SDProgressPullToRefreshRecyclerView(Context context, Mode mode)
    {
        super(context, mode);
    }

    public SDProgressPullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle)
    {
        super(context, mode, animStyle);
    }

    @Override
    protected SDRecyclerView createRefreshableView(Context context, AttributeSet attrs)
    {
        // Only the context is passed on, so XML attributes given to this view do not reach the
        // inner list.
        return new SDRecyclerView(context);
    }
}
