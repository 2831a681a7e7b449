/*
 * Generic list page: a StatesLayout switches between loading, content, empty and error, around a
 * SwipeRefreshLayout holding a RecyclerView. Subclasses supply the adapter, an optional wrapper
 * and layout manager, and whether refresh and load more are on. Swipe, scroll-to-end and the
 * state-layout taps are routed to abstract handlers. Data changes reach the adapter at once, while
 * every view-state change goes through runOnResume, so it is applied only while the fragment is
 * resumed.
 */
package com.raltedex.xianrou.fragment;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.raltedex.xianrou.widget.SwipeRefreshHelpUtils;
import com.scottsu.stateslayout.StatesLayout;

import java.util.List;

/**
 * List page with loading / content / empty / error states, optional swipe refresh and load more. The
 * list data goes to the adapter at once; view state changes wait until the fragment is resumed.
 *
 * @param <T>  entity type
 * @param <VH> holder type
 */
public abstract class XRSimpleDisplayFragment<T, VH extends RecyclerView.ViewHolder> extends XRBaseLazyRunFragment
{
    private StatesLayout mStatesLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.xr_frag_simple_display;
    }

    @Override
    protected void onViewFirstTimeCreated()
    {
        // These views exist only after the first inflate, so the state methods below must not run
        // before onViewFirstTimeCreated.
        mStatesLayout = (StatesLayout) findViewById(R.id.states_layout_xr_frag_simple_display);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_xr_frag_simple_display);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_xr_frag_simple_display);

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null)
        {
            // Default used whenever the subclass returns null.
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter wrappedAdapter = getWrappedAdapter();
        // The wrapper, when present, is what the RecyclerView holds, so getItemCount later counts
        // its extra rows too.
        mRecyclerView.setAdapter(wrappedAdapter != null ? wrappedAdapter : getAdapter());

        SwipeRefreshHelpUtils.setSwipeRefreshStyle(mSwipeRefreshLayout);
        // Refresh can be turned off, but the listener is still set, so enabling it later needs no
        // more wiring.
        mSwipeRefreshLayout.setEnabled(needSwipeRefresh());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                onListSwipeToRefresh();
            }
        });
        if (needLoadMore())
        {
            // Added only when needLoadMore is true; without it, onListPullToLoadMore is never
            // called.
            mRecyclerView.addOnScrollListener(new XREndlessRecyclerOnScrollListener()
            {
                @Override
                public void onLoadMore()
                {
                    onListPullToLoadMore();
                }
            });
        }
        mStatesLayout.setCallback(new StatesLayout.StatesLayoutCallback()
        {
            @Override
            public void onEmptyClick(View view)
            {
                onEmptyRetryClick(view);
            }

            @Override
            public void onErrorClick(View view)
            {
                onErrorRetryClick(view);
            }
        });
        // Runs last, so subclasses find the views, adapter and listeners already in place.
        onInit();
    }

    protected RecyclerView getRecyclerView()
    {
        return mRecyclerView;
    }

    /**
     * @return null for a vertical LinearLayoutManager
     */
    @Nullable
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract void onInit();

    protected abstract boolean needSwipeRefresh();

    protected abstract boolean needLoadMore();

    protected abstract XRBaseDisplayAdapter<T, VH> getAdapter();

    /**
     * @return an adapter wrapping getAdapter() (e.g. with a header), or null to use getAdapter()
     */
    @Nullable
    protected abstract RecyclerView.Adapter getWrappedAdapter();

    public abstract void onListSwipeToRefresh();

    public abstract void onListPullToLoadMore();

    public abstract void onEmptyRetryClick(View view);

    public abstract void onErrorRetryClick(View view);

    public void stopRefreshing()
    {
        // Deferred like every state change; if the fragment is paused, the spinner stops at the
        // next onResume.
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void showLoading()
    {
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                mStatesLayout.showLoading();
            }
        });
    }

    public void showError()
    {
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                // The spinner is stopped first, so a failed refresh does not keep turning behind
                // the error view.
                mSwipeRefreshLayout.setRefreshing(false);
                mStatesLayout.showError();
            }
        });
    }

    public void showContent()
    {
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                mSwipeRefreshLayout.setRefreshing(false);
                mStatesLayout.showContent();
            }
        });
    }

    /**
     * Replaces the list and shows it; a list with nothing to show (no rows, no header) shows the
     * empty state, whose tap is onEmptyRetryClick.
     */
    public void setListData(List<T> list)
    {
        // The data goes to the adapter at once even when the fragment is paused, and only the
        // state switch waits.
        getAdapter().setDataList(list);
        getAdapter().notifyDataSetChanged();
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                mSwipeRefreshLayout.setRefreshing(false);
                // Counts the adapter the RecyclerView holds, which is the wrapper when there is
                // one, so a wrapper with a header and no rows still shows content; with no
                // adapter, the empty state is shown.
                if (mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0)
                {
                    mStatesLayout.showEmpty();
                } else
                {
                    mStatesLayout.showContent();
                }
            }
        });
    }

    /**
     * Appends to the list and shows it.
     */
    public void appendListData(List<T> list)
    {
        // There is no empty check here, so appending an empty page keeps showing the content
        // state.
        getAdapter().addDataList(list);
        getAdapter().notifyDataSetChanged();
        showContent();
    }
}
