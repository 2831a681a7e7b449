/*
 * Base of the two-column small-video lists. The subclass fetches a page in requestData and reports
 * back through fillData and then onRefreshComplete. page, mHasNext and mIsLoading together drive
 * paging: refreshData resets to page 1, and loadMoreData moves on a page only when the latest
 * answer had has_next 1 and no request is running. mListModel holds every loaded item, and each
 * change reaches the adapter as a new list and updates the empty text.
 */
package com.raltedex.qingke.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.pulltorefresh.SDPullToRefreshView;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.qingke.adapter.QKTabSmallVideoAdapter;
import com.raltedex.qingke.appview.QKRefreshLoadingView;
import com.raltedex.qingke.model.QKSmallVideoListModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频列表基类：两列视频，下拉刷新第一页，滑到底部且has_next为1时加载下一页，点击打开视频详情
 */
public abstract class QKBaseVideoListFragment extends Fragment
{
    /**
     * 当前请求的页码，从1开始
     */
    protected int page = 1;

    private SDPullToRefreshView view_pull_to_refresh;
    private RecyclerView rv_content;
    private View tv_empty;

    private QKTabSmallVideoAdapter mAdapter;
    /**
     * Loaded items in order; cleared on refresh, appended to on load more.
     */
    private final List<QKSmallVideoListModel> mListModel = new ArrayList<>();
    /**
     * has_next of the latest answer. It is 0 until the first answer, so no load more runs before
     * it.
     */
    private int mHasNext;
    /**
     * True from a request's start until onRefreshComplete; meanwhile it blocks load more and hides
     * the empty text.
     */
    private boolean mIsLoading;

    /**
     * 请求第page页，结果交给fillData，结束时调用onRefreshComplete
     */
    protected abstract void requestData(boolean isLoadMore);

    /**
     * 返回true时接收视频被移除（取消收藏等）的事件
     */
    protected boolean subscribeVideoRemovedEvent()
    {
        // The value must stay the same between onCreate and onDestroy, because both register and
        // unregister depend on it.
        return false;
    }

    /**
     * 由宿主提供的滚动控件（列表嵌在宿主的滚动布局中时），为null时用本列表自己判断滑到底部
     */
    @Nullable
    protected View provideScrollingView()
    {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (subscribeVideoRemovedEvent())
        {
            SDEventManager.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.qk_frag_base_video_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        view_pull_to_refresh = (SDPullToRefreshView) view.findViewById(R.id.view_pull_to_refresh);
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        tv_empty = view.findViewById(R.id.tv_empty);

        // The adapter starts empty; data arrives through updateAdapter.
        mAdapter = new QKTabSmallVideoAdapter(new ArrayList<QKSmallVideoListModel>(), getActivity());
        rv_content.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rv_content.setAdapter(mAdapter);

        initPullToRefresh();
        initLoadMore();
        // The first page is requested once the views exist, so fillData has an adapter and an
        // empty view to update.
        refreshData();
    }

    private void initPullToRefresh()
    {
        view_pull_to_refresh.setHeaderView(new QKRefreshLoadingView(getActivity()));
        view_pull_to_refresh.setOnRefreshCallback(new SDPullToRefreshView.OnRefreshCallback()
        {
            @Override
            public void onRefreshingFromHeader(SDPullToRefreshView view)
            {
                refreshData();
            }
        });
    }

    private void initLoadMore()
    {
        View scrollingView = provideScrollingView();
        // Without a host view, or when the host is the list itself, the list watches its own
        // scrolling.
        if (scrollingView == null || scrollingView == rv_content)
        {
            rv_content.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    // dy > 0 means scrolling down, and canScrollVertically(1) returning false
                    // means the bottom is reached.
                    if (dy > 0 && !recyclerView.canScrollVertically(1))
                    {
                        loadMoreData();
                    }
                }
            });
        } else
        {
            // 列表随宿主的滚动控件一起滚动，宿主滑到底部时加载下一页
            rv_content.setNestedScrollingEnabled(false);
            // setOnScrollChangeListener exists only from API 23; below that, this branch sets no
            // bottom listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                scrollingView.setOnScrollChangeListener(new View.OnScrollChangeListener()
                {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                    {
                        if (scrollY > oldScrollY && !v.canScrollVertically(1))
                        {
                            loadMoreData();
                        }
                    }
                });
            }
        }
    }

    /**
     * 从第一页重新加载
     */
    protected void refreshData()
    {
        // A refresh does not wait for a running load more: it resets page and asks again, so after
        // page 3 the next request is page 1.
        mIsLoading = true;
        page = 1;
        requestData(false);
    }

    private void loadMoreData()
    {
        if (mHasNext == 1 && !mIsLoading)
        {
            mIsLoading = true;
            // page is raised before the request so that requestData reads the page it must fetch,
            // for example 1 becomes 2.
            page++;
            requestData(true);
        }
    }

    /**
     * 刷新时替换列表，加载更多时追加到列表末尾
     */
    protected void fillData(boolean isLoadMore, List<QKSmallVideoListModel> list, int has_next)
    {
        mHasNext = has_next;
        if (!isLoadMore)
        {
            // A refresh answer replaces everything; a null list then leaves the list empty.
            mListModel.clear();
        }
        if (list != null)
        {
            mListModel.addAll(list);
        }
        updateAdapter();
    }

    /**
     * 结束下拉刷新和加载状态
     */
    protected void onRefreshComplete()
    {
        // Clearing the flag here is what lets loadMoreData run again and lets the empty text
        // appear.
        mIsLoading = false;
        if (view_pull_to_refresh != null)
        {
            view_pull_to_refresh.stopRefreshing();
        }
        updateEmptyView();
    }

    /**
     * 从列表中移除这些视频
     */
    protected void removeVideoList(List<String> weiboIds)
    {
        if (weiboIds == null || weiboIds.isEmpty())
        {
            return;
        }
        // Matches are collected first and removed after the loop, since removing while iterating
        // mListModel with for-each would throw ConcurrentModificationException.
        List<QKSmallVideoListModel> removed = new ArrayList<>();
        for (QKSmallVideoListModel model : mListModel)
        {
            if (weiboIds.contains(model.getWeibo_id()))
            {
                removed.add(model);
            }
        }
        if (!removed.isEmpty())
        {
            mListModel.removeAll(removed);
            updateAdapter();
        }
    }

    private void updateAdapter()
    {
        if (mAdapter != null)
        {
            // Passes a new list, so the adapter never receives mListModel itself, which fillData
            // and removeVideoList change in place.
            mAdapter.updateData(new ArrayList<>(mListModel));
        }
        updateEmptyView();
    }

    private void updateEmptyView()
    {
        if (tv_empty == null)
        {
            return;
        }
        // The empty text shows only once loading has ended with no items, so during the first load
        // it stays hidden.
        if (mListModel.isEmpty() && !mIsLoading)
        {
            SDViewUtil.show(tv_empty);
        } else
        {
            SDViewUtil.hide(tv_empty);
        }
    }

    @Override
    public void onDestroy()
    {
        if (subscribeVideoRemovedEvent())
        {
            SDEventManager.unregister(this);
        }
        super.onDestroy();
    }
}
