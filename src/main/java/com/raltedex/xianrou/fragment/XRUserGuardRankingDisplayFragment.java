/*
 * Shows guard-ranking entries in a vertical list with swipe refresh and load-more, and passes each
 * user action on to the callback set through setCallback. The adapter and the callback are both
 * created lazily. If no callback has been set, getCallback installs one that does nothing, so
 * actions are dropped instead of throwing. Item clicks go through getCallback when they happen,
 * not when the adapter is built, so a callback set later still receives them.
 */
package com.raltedex.xianrou.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.adapter.XRUserGuardRankingDisplayAdapter;
import com.raltedex.xianrou.interfaces.XRSimpleDisplayCallback;
import com.raltedex.xianrou.model.XRUserGuardRankingModel;

public class XRUserGuardRankingDisplayFragment extends XRSimpleDisplayFragment<XRUserGuardRankingModel, RecyclerView.ViewHolder>
{
    private XRUserGuardRankingDisplayAdapter mAdapter;
    private XRUserGuardRankingDisplayFragmentCallback mCallback;

    @Nullable
    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected void onInit()
    {

    }

    @Override
    protected boolean needSwipeRefresh()
    {
        return true;
    }

    @Override
    protected boolean needLoadMore()
    {
        return true;
    }

    @NonNull
    @Override
    protected XRBaseDisplayAdapter<XRUserGuardRankingModel, RecyclerView.ViewHolder> getAdapter()
    {
        if (mAdapter == null)
        {
            // The anonymous subclass sends clicks to getCallback, so the item click reaches
            // whichever callback is current at that moment.
            mAdapter = new XRUserGuardRankingDisplayAdapter(getContext())
            {
                @Override
                public void onItemClick(View itemView, XRUserGuardRankingModel entity, int position)
                {
                    getCallback().onItemClick(itemView, entity, position);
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

    /**
     * Refresh, load-more and both retry clicks are all delegated in the same way, so this fragment
     * holds no paging state of its own.
     */
    @Override
    public void onListSwipeToRefresh()
    {
        getCallback().onListSwipeToRefresh();
    }

    @Override
    public void onListPullToLoadMore()
    {
        getCallback().onListPullToLoadMore();
    }

    @Override
    public void onEmptyRetryClick(View view)
    {
        getCallback().onEmptyRetryClick(view);
    }

    @Override
    public void onErrorRetryClick(View view)
    {
        getCallback().onErrorRetryClick(view);
    }

    /**
     * Replaces any callback set earlier, including the no-op default that getCallback may already
     * have stored.
     */
    public void setCallback(XRUserGuardRankingDisplayFragmentCallback callback)
    {
        mCallback = callback;
    }

    private XRUserGuardRankingDisplayFragmentCallback getCallback()
    {
        // The no-op default is stored in mCallback and is kept until setCallback is called.
        if (mCallback == null)
        {
            mCallback = new XRUserGuardRankingDisplayFragmentCallback()
            {
                @Override
                public void onListSwipeToRefresh()
                {

                }

                @Override
                public void onListPullToLoadMore()
                {

                }

                @Override
                public void onEmptyRetryClick(View view)
                {

                }

                @Override
                public void onErrorRetryClick(View view)
                {

                }

                @Override
                public void onItemClick(View itemView, XRUserGuardRankingModel entity, int position)
                {

                }
            };
        }
        return mCallback;
    }

    /**
     * Adds no methods and only fixes the item type of XRSimpleDisplayCallback to
     * XRUserGuardRankingModel.
     */
    public interface XRUserGuardRankingDisplayFragmentCallback extends XRSimpleDisplayCallback<XRUserGuardRankingModel>
    {

    }

}
