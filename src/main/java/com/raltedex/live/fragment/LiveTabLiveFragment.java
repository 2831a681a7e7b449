/*
 * Shows the server's live rooms in a paged list, with pull-to-refresh and load-more at the bottom.
 * init wires the adapter, the scroll listener and the refresh listener, then loads page 1. Both
 * refreshData and the scroll listener go through requestData, which shares page, mHasNext and
 * mIsLoading with them. onFinish rolls back a failed load-more, clears the loading flag and the
 * spinner, and shows the empty text when the adapter has no rows. A tap on a row opens the user's
 * home, not the room.
 */
package com.raltedex.live.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.adapter.LiveTabLiveAdapter;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.Index_indexActModel;
import com.raltedex.live.model.LiveRoomModel;
import com.raltedex.qingke.common.QKActivitylauncher;

import org.xutils.view.annotation.ViewInject;

/**
 * 直播TAB：服务端的直播间列表，点击进入主播的主页
 */
public class LiveTabLiveFragment extends BaseFragment
{
    @ViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srl_refresh;
    @ViewInject(R.id.rv_content)
    private SDRecyclerView rv_content;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    private LiveTabLiveAdapter mAdapter;
    /**
     * Page to request next; refreshData sets it to 1, and the scroll listener raises it by one
     * before each load-more.
     */
    private int page = 1;
    /**
     * has_next of the last ok answer; load-more runs only while it is 1.
     */
    private int mHasNext;
    /**
     * True from the start of a request until its onFinish, so the scroll listener cannot start a
     * second load-more while one is running.
     */
    private boolean mIsLoading;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.live_frag_tab_live;
    }

    @Override
    protected void init()
    {
        super.init();
        mAdapter = new LiveTabLiveAdapter(getActivity());
        mAdapter.setItemClickCallback(new SDItemClickCallback<LiveRoomModel>()
        {
            @Override
            public void onItemClick(int position, LiveRoomModel item, View view)
            {
                QKActivitylauncher.launchUserHome(getActivity(), item.getUser_id());
            }
        });
        rv_content.setAdapter(mAdapter);
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Fires only on a downward scroll that has reached the bottom
                // (canScrollVertically(1) is false). For example, with page 2 loaded, has_next 1
                // and no request running, page becomes 3 and is requested.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && mHasNext == 1 && !mIsLoading)
                {
                    page++;
                    requestData(true);
                }
            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refreshData();
            }
        });
        refreshData();
    }

    private void refreshData()
    {
        page = 1;
        requestData(false);
    }

    private void requestData(final boolean isLoadMore)
    {
        mIsLoading = true;
        CommonInterface.requestLiveIndex(page, new AppRequestCallback<Index_indexActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // A non-ok answer changes neither the rows nor mHasNext.
                if (actModel.isOk())
                {
                    mHasNext = actModel.getHas_next();
                    if (isLoadMore)
                    {
                        mAdapter.appendData(actModel.getList());
                    } else
                    {
                        mAdapter.updateData(actModel.getList());
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                // A failed load-more steps the page back, so the next one asks for it again.
                if (isLoadMore && (actModel == null || !actModel.isOk()))
                {
                    page--;
                }
                mIsLoading = false;
                srl_refresh.setRefreshing(false);
                // Runs after both success and failure, so a failed first load that leaves no rows
                // still shows the empty text.
                if (mAdapter.getItemCount() == 0)
                {
                    SDViewUtil.show(tv_empty);
                } else
                {
                    SDViewUtil.hide(tv_empty);
                }
            }
        });
    }
}
