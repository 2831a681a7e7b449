/*
 * Sets up the shared list-fragment base for withdrawal records with swipe refresh and load-more
 * turned on. It passes the refresh, load-more and two retry events to a callback of its own type.
 * That type declares only these four list events and no row-click method, which matches the empty
 * click handler in the adapter.
 */
package com.raltedex.xianrou.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.raltedex.xianrou.adapter.XRUserWithdrawRecordDisplayAdapter;
import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.adapter.viewholder.XRUserWithdrawRecordViewHolder;
import com.raltedex.xianrou.model.XRUserWithdrawRecordModel;

/**
 * 提现记录列表; list events go to the callback (rows are not tappable).
 */
public class XRUserWithdrawRecordDisplayFragment extends XRSimpleDisplayFragment<XRUserWithdrawRecordModel, XRUserWithdrawRecordViewHolder>
{
    /**
     * Built once by getAdapter and then reused.
     */
    private XRBaseDisplayAdapter<XRUserWithdrawRecordModel, XRUserWithdrawRecordViewHolder> mAdapter;
    /**
     * May be null; every event handler checks it before forwarding.
     */
    private XRUserWithdrawDisplayFragmentCallback mCallback;

    @Nullable
    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return null;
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
        // With load-more on, onListPullToLoadMore is forwarded. Paging is left entirely to the
        // callback, since nothing here tracks pages.
        return true;
    }

    @Override
    protected XRBaseDisplayAdapter<XRUserWithdrawRecordModel, XRUserWithdrawRecordViewHolder> getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new XRUserWithdrawRecordDisplayAdapter(getActivity())
            {
                @Override
                public void onItemClick(View itemView, XRUserWithdrawRecordModel entity, int position)
                {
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

    public void setCallback(XRUserWithdrawDisplayFragmentCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Declares the same four list events as XRSimpleDisplayCallback but is not a subtype of it, so
     * an object that implements only XRSimpleDisplayCallback cannot be passed to setCallback.
     */
    public interface XRUserWithdrawDisplayFragmentCallback
    {
        void onListSwipeToRefresh();

        void onListPullToLoadMore();

        void onEmptyRetryClick(View view);

        void onErrorRetryClick(View view);
    }
}
