package com.raltedex.xianrou.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * Fires onLoadMore when a downward scroll reaches the end of the list. Callers guard repeated
 * calls themselves (has_next / isLoading).
 */
public abstract class XREndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
{
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !recyclerView.canScrollVertically(1))
        {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
