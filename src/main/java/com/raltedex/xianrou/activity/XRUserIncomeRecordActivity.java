/*
 * Hosts a buyer list fragment and fills it page by page from
 * XRCommonInterface.requestUserBuyerList. onCreate commits the fragment and sends the first
 * request, and every later request comes from the fragment's callback. The fragment and the
 * XRPageRequestStateHelper are created lazily and shared by the request code and that callback, so
 * each request sends the page that the last success left. Tapping a row opens a trade detail
 * screen for that row's notice id.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.fragment.XRBuyerListDisplayFragment;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.manager.XRPageRequestStateHelper;
import com.raltedex.xianrou.model.XRUserBuyerListModel;
import com.raltedex.xianrou.model.XRUserBuyerListResponseModel;

public class XRUserIncomeRecordActivity extends XRBaseTitleActivity
{

    private XRBuyerListDisplayFragment mBuyerListDisplayFragment;
    private XRPageRequestStateHelper mPageRequestStateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_user_income_record);
        initTitle();
        initData();
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.income_record));
    }

    private void initData()
    {
        // commitNow applies the replace synchronously, so the fragment is already in the container
        // when the request below reaches onStart and calls showLoading.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_xr_act_user_income_record, getBuyerListDisplayFragment()).commitNow();
        requestBuyerList(true, false);
    }

    /**
     * loadMore chooses between appending the next page and starting the list over. refresh only
     * chooses how a failure looks: the error state when true, the current content when false.
     */
    private void requestBuyerList(final boolean refresh, final boolean loadMore)
    {
        if (!loadMore)
        {
            getPageRequestStateHelper().resetStates();
        }

        // With no next page, a load-more sends nothing. stopRefreshing ends the fragment's pending
        // pull so it does not wait for a response.
        if (loadMore && !getPageRequestStateHelper().hasNextPage())
        {
            getBuyerListDisplayFragment().stopRefreshing();
        } else
        {
            XRCommonInterface.requestUserBuyerList(getPageRequestStateHelper().getCurrentPage(), new AppRequestCallback<XRUserBuyerListResponseModel>()
            {
                @Override
                protected void onStart()
                {
                    super.onStart();
                    getBuyerListDisplayFragment().showLoading();
                }

                @Override
                protected void onSuccess(SDResponse sdResponse)
                {
                    // Only status 1 changes the list or the page state; any other status follows
                    // the same refresh rule as onError.
                    if (actModel.getStatus() == 1)
                    {
                        if (loadMore)
                        {
                            getBuyerListDisplayFragment().appendListData(actModel.getList());
                        } else
                        {
                            getBuyerListDisplayFragment().setListData(actModel.getList());
                        }

                        // The helper advances only here, after a successful page, so a failed
                        // load-more leaves it in place and the next pull asks for the same page. A
                        // has_next other than 1 marks the last page instead.
                        if (actModel.getHas_next() == 1)
                        {
                            getPageRequestStateHelper().turnToNextPage();
                        } else
                        {
                            getPageRequestStateHelper().setLastPage();
                        }
                    } else
                    {
                        if (refresh)
                        {
                            getBuyerListDisplayFragment().showError();
                        } else
                        {
                            getBuyerListDisplayFragment().showContent();
                        }
                    }
                }

                @Override
                protected void onError(SDResponse resp)
                {
                    super.onError(resp);
                    // Network failures during swipe or load-more go back to the list unchanged.
                    if (refresh)
                    {
                        getBuyerListDisplayFragment().showError();
                    } else
                    {
                        getBuyerListDisplayFragment().showContent();
                    }
                }

                @Override
                protected void onFinish(SDResponse resp)
                {
                    super.onFinish(resp);
                }
            });
        }
    }

    /**
     * Lazily created and kept for the activity's life, so every request path resets and advances
     * one shared page state.
     */
    private XRPageRequestStateHelper getPageRequestStateHelper()
    {
        if (mPageRequestStateHelper == null)
        {
            mPageRequestStateHelper = new XRPageRequestStateHelper();
        }
        return mPageRequestStateHelper;
    }

    /**
     * Built once, with its callback wired. Error-retry is the only path with refresh true; swipe
     * and empty-retry pass false, so their failures return to the shown content. Pull-to-load-more
     * is the only path with loadMore true.
     */
    private XRBuyerListDisplayFragment getBuyerListDisplayFragment()
    {
        if (mBuyerListDisplayFragment == null)
        {
            mBuyerListDisplayFragment = new XRBuyerListDisplayFragment();
            mBuyerListDisplayFragment.setCallback(new XRBuyerListDisplayFragment.XRBuyerListDisplayFragmentCallback()
            {
                @Override
                public void onItemClick(View itemView, XRUserBuyerListModel entity, int position)
                {
                    goToTradeDetail(itemView, entity, position);
                }

                @Override
                public void onListSwipeToRefresh()
                {
                    requestBuyerList(false, false);
                }

                @Override
                public void onListPullToLoadMore()
                {
                    requestBuyerList(false, true);
                }

                @Override
                public void onEmptyRetryClick(View view)
                {
                    requestBuyerList(false, false);
                }

                @Override
                public void onErrorRetryClick(View view)
                {
                    requestBuyerList(true, false);
                }
            });
        }
        return mBuyerListDisplayFragment;
    }

    private void goToTradeDetail(View itemView, XRUserBuyerListModel entity, int position)
    {
        XRActivityLauncher.launchBuyerTradeDetailActivity(this, entity.getNotice_id());
    }

}
