/*
 * Sets up the shared list-fragment base for purchase rows with both swipe refresh and load-more
 * turned on. Each list gesture, retry tap and row tap is passed on to one outside callback. The
 * fragment loads nothing itself, so fetching data on refresh or load-more is left to the callback
 * owner. While no callback is set, every event is ignored.
 */
package com.raltedex.xianrou.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.raltedex.xianrou.adapter.XRUserPurchaseDisplayAdapter;
import com.raltedex.xianrou.interfaces.XRSimpleDisplayCallback;
import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.adapter.viewholder.XRUserPurchaseViewHolder;
import com.raltedex.xianrou.model.XRUserPurchaseModel;

/**
 * 我的购买记录列表; list events and row taps go to the callback.
 */
public class XRUserPurchaseDisplayFragment extends XRSimpleDisplayFragment<XRUserPurchaseModel, XRUserPurchaseViewHolder>
{
    /**
     * Created lazily by getAdapter and then kept, so the base class always gets the same adapter.
     */
    private XRBaseDisplayAdapter<XRUserPurchaseModel, XRUserPurchaseViewHolder> mAdapter;
    /**
     * Optional listener; each forwarding method checks it for null first.
     */
    private XRUserPurchaseDisplayFragmentCallback mCallback;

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
        // True here and in needLoadMore, so onListSwipeToRefresh and onListPullToLoadMore can
        // fire, and the callback must answer them.
        return true;
    }

    @Override
    protected boolean needLoadMore()
    {
        return true;
    }

    @Override
    protected XRBaseDisplayAdapter<XRUserPurchaseModel, XRUserPurchaseViewHolder> getAdapter()
    {
        if (mAdapter == null)
        {
            // Row taps pass the view, entity and position straight to mCallback. The field is read
            // when the tap happens, so setCallback can come after the adapter exists.
            mAdapter = new XRUserPurchaseDisplayAdapter(getActivity())
            {
                @Override
                public void onItemClick(View itemView, XRUserPurchaseModel entity, int position)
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

    public void setCallback(XRUserPurchaseDisplayFragmentCallback callback)
    {
        mCallback = callback;
    }

    public interface XRUserPurchaseDisplayFragmentCallback extends XRSimpleDisplayCallback<XRUserPurchaseModel>
    {
    }
}
