/*
 * List page for the buyers' income records, built on XRSimpleDisplayFragment with swipe refresh
 * and load more turned on and the default vertical layout. Its adapter is created once and reused,
 * and each row is bound through XRBuyerListViewHolder. Refresh, load more, the retry taps and row
 * taps are all forwarded to the callback set with setCallback; the fragment loads nothing itself.
 * The owner answers by calling setListData, appendListData or showError.
 */
package com.raltedex.xianrou.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.interfaces.XRSimpleDisplayCallback;
import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.adapter.viewholder.XRBuyerListViewHolder;
import com.raltedex.xianrou.model.XRUserBuyerListModel;

/**
 * 购买我的人（收入记录）列表; list events and row taps go to the callback.
 */
public class XRBuyerListDisplayFragment extends XRSimpleDisplayFragment<XRUserBuyerListModel, XRBuyerListViewHolder>
{
    /**
     * Created lazily in getAdapter and then reused, so the base class and later setListData calls
     * work on the same instance.
     */
    private XRBaseDisplayAdapter<XRUserBuyerListModel, XRBuyerListViewHolder> mAdapter;
    /**
     * Read each time an event fires, so setCallback can be called before or after the view exists;
     * while it is null, the events are dropped.
     */
    private XRBuyerListDisplayFragmentCallback mCallback;

    @Nullable
    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        // null makes the base class use a vertical LinearLayoutManager.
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
        return true;
    }

    @Override
    protected XRBaseDisplayAdapter<XRUserBuyerListModel, XRBuyerListViewHolder> getAdapter()
    {
        if (mAdapter == null)
        {
            // Built only on the first call; each later call returns this same adapter.
            mAdapter = new XRBaseDisplayAdapter<XRUserBuyerListModel, XRBuyerListViewHolder>(getActivity())
            {
                @Override
                protected XRBuyerListViewHolder createVH(ViewGroup parent, int viewType)
                {
                    return new XRBuyerListViewHolder(parent, R.layout.xr_view_holder_buyer_list);
                }

                @Override
                protected void bindVH(XRBuyerListViewHolder holder, XRUserBuyerListModel entity, int position)
                {
                    // Binding is left to the holder, which gets a context, the row entity and its
                    // position.
                    holder.bindData(getContext(), entity, position);
                }

                @Override
                protected void onDataListChanged()
                {
                }

                @Override
                public void onItemClick(View itemView, XRUserBuyerListModel entity, int position)
                {
                    // Row taps are forwarded only when a callback is set; otherwise they are
                    // ignored.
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
        // With no wrapper, the RecyclerView shows this adapter directly, so the empty check in
        // setListData counts only the buyer rows.
        return null;
    }

    @Override
    public void onListSwipeToRefresh()
    {
        if (mCallback != null)
        {
            // The swipe spinner keeps turning until the owner calls setListData, showContent,
            // showError or stopRefreshing.
            mCallback.onListSwipeToRefresh();
        }
    }

    @Override
    public void onListPullToLoadMore()
    {
        if (mCallback != null)
        {
            // Fired by the endless scroll listener that the base class adds, because needLoadMore
            // returns true.
            mCallback.onListPullToLoadMore();
        }
    }

    @Override
    public void onEmptyRetryClick(View view)
    {
        if (mCallback != null)
        {
            // A tap on the empty state goes to the owner, which decides whether to reload.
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

    /**
     * The callback is replaced, not added to; only the latest one gets the events.
     */
    public void setCallback(XRBuyerListDisplayFragmentCallback callback)
    {
        mCallback = callback;
    }

    public interface XRBuyerListDisplayFragmentCallback extends XRSimpleDisplayCallback<XRUserBuyerListModel>
    {
    }
}
