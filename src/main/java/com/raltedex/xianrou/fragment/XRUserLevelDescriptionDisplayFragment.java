/*
 * Sets up the shared list-fragment base for level description rows with swipe refresh and
 * load-more turned off. It builds one adapter on demand and passes every list event and row tap on
 * to a single outside callback. The fragment keeps no list state. Each event reads mCallback when
 * it fires, so setCallback can be called at any time.
 */
package com.raltedex.xianrou.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.raltedex.xianrou.adapter.XRUserLevelDescriptionDisplayAdapter;
import com.raltedex.xianrou.interfaces.XRSimpleDisplayCallback;
import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.adapter.viewholder.XRUserLevelDescriptionViewHolder;
import com.raltedex.xianrou.model.XRUserLevelDescriptionModel;

/**
 * 等级说明列表 (one request, no paging); retries and row taps go to the callback.
 */
public class XRUserLevelDescriptionDisplayFragment extends XRSimpleDisplayFragment<XRUserLevelDescriptionModel, XRUserLevelDescriptionViewHolder>
{
    /**
     * Built on the first getAdapter call and reused afterwards, so every call returns the same
     * instance.
     */
    private XRBaseDisplayAdapter<XRUserLevelDescriptionModel, XRUserLevelDescriptionViewHolder> mAdapter;
    /**
     * Null until setCallback runs; any event that arrives while it is null is dropped.
     */
    private XRUserLevelDescriptionDisplayFragmentCallback mCallback;

    @Nullable
    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        // Returns null, as the @Nullable mark permits, so this fragment supplies no layout manager
        // of its own.
        return null;
    }

    @Override
    protected void onInit()
    {
    }

    @Override
    protected boolean needSwipeRefresh()
    {
        // Returning false here and from needLoadMore turns off both list gestures on this screen.
        return false;
    }

    @Override
    protected boolean needLoadMore()
    {
        return false;
    }

    @Override
    protected XRBaseDisplayAdapter<XRUserLevelDescriptionModel, XRUserLevelDescriptionViewHolder> getAdapter()
    {
        if (mAdapter == null)
        {
            // The anonymous subclass sends row taps out through mCallback, which is read at tap
            // time rather than at creation, so a callback set later is still used.
            mAdapter = new XRUserLevelDescriptionDisplayAdapter(getActivity())
            {
                @Override
                public void onItemClick(View itemView, XRUserLevelDescriptionModel entity, int position)
                {
                    if (mCallback != null)
                    {
                        mCallback.onItemClick(itemView, entity, position);
                    }
                }
            };
        }
        return mAdapter;
    }

    @Nullable
    @Override
    protected RecyclerView.Adapter getWrappedAdapter()
    {
        return null;
    }

    @Override
    public void onListSwipeToRefresh()
    {
        if (mCallback != null)
        {
            mCallback.onListSwipeToRefresh();
        }
    }

    @Override
    public void onListPullToLoadMore()
    {
        if (mCallback != null)
        {
            mCallback.onListPullToLoadMore();
        }
    }

    @Override
    public void onEmptyRetryClick(View view)
    {
        if (mCallback != null)
        {
            mCallback.onEmptyRetryClick(view);
        }
    }

    @Override
    public void onErrorRetryClick(View view)
    {
        if (mCallback != null)
        {
            mCallback.onErrorRetryClick(view);
        }
    }

    public void setCallback(XRUserLevelDescriptionDisplayFragmentCallback callback)
    {
        mCallback = callback;
    }

    public interface XRUserLevelDescriptionDisplayFragmentCallback extends XRSimpleDisplayCallback<XRUserLevelDescriptionModel>
    {
    }
}
