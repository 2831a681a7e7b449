/*
 * Displays user search results in a list with swipe refresh and load-more, and relays list events
 * and row clicks to a host callback. The base display fragment obtains the adapter through
 * getAdapter, which builds it once and reuses it. Refresh, load-more and retry hooks from the base
 * are forwarded to getCallback, which falls back to a no-op callback when none was set.
 * updateFollowState patches a listed user's follow flag and fan count in place and redraws the
 * list instead of reloading it.
 */
package com.raltedex.xianrou.fragment;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.adapter.XRSearchResultAdapter;
import com.raltedex.xianrou.adapter.viewholder.XRSearchResultViewHolder;
import com.raltedex.xianrou.interfaces.XRSimpleDisplayCallback;

public class XRSearchResultDisplayFragment extends XRSimpleDisplayFragment<UserModel, XRSearchResultViewHolder>
{
    private XRSearchResultAdapter mAdapter;

    private XRSearchResultListFragmentCallback mCallback;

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
        return true;
    }

    /**
     * The adapter is created once and cached in mAdapter, so every call returns the same instance
     * whose data list updateFollowState edits.
     */
    @Override
    protected XRBaseDisplayAdapter<UserModel, XRSearchResultViewHolder> getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new XRSearchResultAdapter(getActivity())
            {
                // Only forwards the tap. Any change to follow state comes back in through
                // updateFollowState.
                @Override
                public void onFollowClick(View view, final UserModel entity, int position)
                {
                    getCallback().onFollowClick(view, entity, position);
                }

                @Override
                public void onItemClick(View itemView, UserModel entity, int position)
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

    public void setCallback(XRSearchResultListFragmentCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Same lazy no-op fallback as the other fragments, so the forwarding methods below call into
     * it without null checks.
     */
    public XRSearchResultListFragmentCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new XRSearchResultListFragmentCallback()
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
                public void onFollowClick(View view, UserModel entity, int position)
                {

                }

                @Override
                public void onItemClick(View itemView, UserModel entity, int position)
                {

                }
            };
        }
        return mCallback;
    }


    /**
     * These four overrides only relay base-class list events to the host callback.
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
     * Runs inside runOnResume and scans the whole list with no early exit, so if several rows
     * share userId, the last one is updated. For example, ("42", true, 10) sets that user's
     * follow_id to 1 and fans_count to 10. An unknown id changes nothing and skips the redraw.
     */
    public void updateFollowState(final String userId, final boolean follow, final int fansCount)
    {
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                UserModel userModel = null;
                for (UserModel model : getAdapter().getDataList())
                {
                    if (model.getUser_id().equals(userId))
                    {
                        userModel = model;
                    }
                }

                if (userModel != null)
                {
                    userModel.setFollow_id(follow ? 1 : 0);
                    userModel.setFans_count(fansCount);

                    // Refreshes the whole list, since the row's position is not kept during the
                    // scan.
                    getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adds follow and row clicks to the refresh, load-more and retry events inherited from
     * XRSimpleDisplayCallback.
     */
    public interface XRSearchResultListFragmentCallback extends XRSimpleDisplayCallback<UserModel>
    {
        void onFollowClick(View view, UserModel entity, int position);

        void onItemClick(View itemView, UserModel entity, int position);
    }

}
