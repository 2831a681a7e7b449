/*
 * Lists the users who liked a post, page by page, using the post id from the intent. The first
 * load and pull-to-refresh fetch page one and replace the list. Scrolling to the end appends the
 * next page, but only when one exists and no request is running. Both paths share a paging helper
 * and a loading flag, and each request's finish clears the flag and the refresh indicator.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.adapter.viewholder.XRFavoriteUsersViewHolder;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.manager.XRPageRequestStateHelper;
import com.raltedex.xianrou.model.XRDynamicDetailFavoriteUsersResponseModel;
import com.raltedex.xianrou.model.XRDynamicDetailFavoriteUsersResponseModel.XRDynamicDetailFavoriteUsers;
import com.raltedex.xianrou.widget.SwipeRefreshHelpUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 喜欢该动态的所有用户
 */
public class XRUserDynamicDetailFavoriteUsersActivity extends XRBaseTitleActivity
{
    @ViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srl_refresh;
    @ViewInject(R.id.rv_content)
    private SDRecyclerView rv_content;

    private String mDynamicId;
    /**
     * Holds the page to request and whether more pages exist; it is reset for every fresh load.
     */
    private XRPageRequestStateHelper mPageRequestStateHelper = new XRPageRequestStateHelper();
    /**
     * True while a request is in flight, so scroll callbacks during a load do not start a second
     * request.
     */
    private boolean mIsLoading;

    private XRBaseDisplayAdapter<XRDynamicDetailFavoriteUsers, XRFavoriteUsersViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_layout_srl_recyclerview);
        mTitle.setMiddleTextTop("喜欢的人");
        mDynamicId = getIntent().getStringExtra(XRActivityLauncher.KEY_EXTRA_DYNAMIC_ID);

        mAdapter = new XRBaseDisplayAdapter<XRDynamicDetailFavoriteUsers, XRFavoriteUsersViewHolder>(this)
        {
            @Override
            protected XRFavoriteUsersViewHolder createVH(ViewGroup parent, int viewType)
            {
                return new XRFavoriteUsersViewHolder(parent, R.layout.xr_view_holder_favorite_users);
            }

            @Override
            protected void bindVH(XRFavoriteUsersViewHolder holder, XRDynamicDetailFavoriteUsers entity, int position)
            {
                holder.bindData(getContext(), entity, position);
            }

            @Override
            protected void onDataListChanged()
            {
            }

            @Override
            public void onItemClick(View itemView, XRDynamicDetailFavoriteUsers entity, int position)
            {
                // Tapping a row opens that user's profile.
                XRActivityLauncher.launchUserCenterOthers(getActivity(), entity.getUser_id());
            }
        };
        rv_content.setAdapter(mAdapter);

        SwipeRefreshHelpUtils.setSwipeRefreshStyle(srl_refresh);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh reloads from the first page and replaces the list.
                requestFavoriteUsers(false);
            }
        });
        rv_content.addOnScrollListener(new XREndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                // Both checks are needed: without the flag, repeated scroll events would request
                // the same page twice before it advances; without hasNextPage, requests would go
                // on past the last page.
                if (mPageRequestStateHelper.hasNextPage() && !mIsLoading)
                {
                    requestFavoriteUsers(true);
                }
            }
        });
        // The initial load uses the same path as a refresh.
        requestFavoriteUsers(false);
    }

    private void requestFavoriteUsers(final boolean loadMore)
    {
        if (!loadMore)
        {
            // Only a fresh load resets paging; load-more keeps the current page number.
            mPageRequestStateHelper.resetStates();
        }
        // Set before the call and cleared in onFinish.
        mIsLoading = true;
        XRCommonInterface.requestDynamicFavoriteUsers(mDynamicId, mPageRequestStateHelper.getCurrentPage(), new AppRequestCallback<XRDynamicDetailFavoriteUsersResponseModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // On a failed response the list and page stay as they are, so the next load-more
                // asks for the same page again.
                if (actModel.isOk())
                {
                    if (loadMore)
                    {
                        mAdapter.addDataList(actModel.getList());
                    } else
                    {
                        mAdapter.setDataList(actModel.getList());
                    }
                    // has_next 1 means another page exists; any other value marks this page as the
                    // last, which stops load-more.
                    if (actModel.getHas_next() == 1)
                    {
                        mPageRequestStateHelper.turnToNextPage();
                    } else
                    {
                        mPageRequestStateHelper.setLastPage();
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                // Both the loading flag and the refresh indicator are cleared here, for refresh
                // and load-more requests alike.
                mIsLoading = false;
                srl_refresh.setRefreshing(false);
            }
        });
    }
}
