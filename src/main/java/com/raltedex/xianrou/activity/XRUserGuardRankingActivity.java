/*
 * Shows a paged guard ranking for the user whose id comes from the launching intent. A display
 * fragment shows the list, and its callbacks turn refresh, load more and retry into calls to
 * requestUserGuardRanking with different flags. A lazily created XRPageRequestStateHelper holds
 * the page number. It is reset on each first load or refresh and advanced or marked last after
 * each status 1 reply. Tapping an entry opens that user's center.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.fragment.XRUserGuardRankingDisplayFragment;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.manager.XRPageRequestStateHelper;
import com.raltedex.xianrou.model.XRUserGuardRankingModel;
import com.raltedex.xianrou.model.XRUserGuardRankingResponseModel;

public class XRUserGuardRankingActivity extends XRBaseTitleActivity
{
    /**
     * 其他用户id
     **/
    private String mUserId;
    /** 显示的fragment */
    private XRUserGuardRankingDisplayFragment mDisplayFragment;
    /** 分页状态 **/
    private XRPageRequestStateHelper mRequestPageStateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_user_guard_ranking);
        // Read once in onCreate, before the first request, because each request sends this id.
        mUserId = getIntent().getStringExtra("KEY_EXTRA_USER_ID");
        initTitle();
        initData();
        requestUserGuardRanking(true, false);
    }

    private void initData()
    {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container_display_xr_act_user_guard_ranking, getDisplayFragment()).commitNow();
    }


    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.user_guard_ranking));
    }

    private XRUserGuardRankingDisplayFragment getDisplayFragment()
    {
        if (mDisplayFragment == null)
        {
            mDisplayFragment = new XRUserGuardRankingDisplayFragment();
            // Swipe refresh reloads page one quietly, pull-up asks for the next page, and both
            // retry buttons redo a full first load with the loading page.
            mDisplayFragment.setCallback(new XRUserGuardRankingDisplayFragment.XRUserGuardRankingDisplayFragmentCallback()
            {
                @Override
                public void onItemClick(View view, XRUserGuardRankingModel userGuardRankingModel, int index)
                {
                    // Appending an empty string turns the model's user id into the String the
                    // launcher takes.
                    XRActivityLauncher.launchUserCenterOthers(XRUserGuardRankingActivity.this, userGuardRankingModel.getUser_id() + "");

                }

                @Override
                public void onListSwipeToRefresh()
                {
                    requestUserGuardRanking(false, false);
                }

                @Override
                public void onListPullToLoadMore()
                {
                    requestUserGuardRanking(false, true);
                }

                @Override
                public void onEmptyRetryClick(View clickView)
                {
                    requestUserGuardRanking(true, false);
                }

                @Override
                public void onErrorRetryClick(View clickView)
                {
                    requestUserGuardRanking(true, false);
                }
            });
        }
        return mDisplayFragment;
    }

    private XRPageRequestStateHelper getRequestPageStateHelper()
    {
        if (mRequestPageStateHelper == null)
        {
            mRequestPageStateHelper = new XRPageRequestStateHelper();
        }
        return mRequestPageStateHelper;
    }

    private void requestUserGuardRanking(final boolean isFirstTime, final boolean isLoadMore)
    {
        if (!isLoadMore)
        {
            // A first load or refresh starts paging over from the first page.
            getRequestPageStateHelper().resetStates();
        }

        // Once the last page is marked, a load more sends no request and only stops the fragment's
        // refresh indicator.
        if (isLoadMore && !getRequestPageStateHelper().hasNextPage())
        {
            getDisplayFragment().stopRefreshing();
            return;
        }

        XRCommonInterface.requestUserGuardRanking(mUserId, getRequestPageStateHelper().getCurrentPage(), new AppRequestCallback<XRUserGuardRankingResponseModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                if (isFirstTime)
                {
                    // Only a first load or retry shows the loading page; a refresh or load more
                    // keeps the list on screen.
                    getDisplayFragment().showLoading();
                }
            }

            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.getStatus() == 1)
                {
                    if (isLoadMore)
                    {
                        getDisplayFragment().appendListData(actModel.getList());
                    } else
                    {
                        getDisplayFragment().setListData(actModel.getList());
                    }

                    // has_next equal to 1 moves to the next page; any other value marks the last
                    // page, which ends further load more requests.
                    if (actModel.getHas_next() == 1)
                    {
                        getRequestPageStateHelper().turnToNextPage();
                    } else
                    {
                        getRequestPageStateHelper().setLastPage();
                    }
                } else
                {
                    // A non-1 status shows the error page only on a first load or retry; otherwise
                    // the existing list stays and showContent is called.
                    if (isFirstTime)
                        getDisplayFragment().showError();
                    else
                        getDisplayFragment().showContent();
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                // A failed refresh or load more keeps the list and stops the refresh indicator.
                // Only the first load shows the error page.
                if (isFirstTime)
                    getDisplayFragment().showError();
                else
                    getDisplayFragment().showContent();
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
            }
        });
    }
}
