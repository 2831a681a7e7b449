/*
 * Fills a purchase list fragment page by page from XRCommonInterface.requestUserPurchase. onCreate
 * adds the fragment, then sends the first request with refresh true, and every later request comes
 * from the fragment's callback. The lazily created fragment and XRPageRequestStateHelper are
 * shared between the request code and the callback, so each request sends the page that the last
 * success left. Tapping a row opens a trade detail screen for that row's notice id.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.fragment.XRUserPurchaseDisplayFragment;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.manager.XRPageRequestStateHelper;
import com.raltedex.xianrou.model.XRUserPurchaseModel;
import com.raltedex.xianrou.model.XRUserPurchaseResponseModel;

public class XRUserPurchaseActivity extends XRBaseTitleActivity
{

    private XRUserPurchaseDisplayFragment mUserPurchaseDisplayFragment;
    private XRPageRequestStateHelper mPageRequestStateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_user_purchase);
        initTitle();
        initData();
        // Sent after initData so the fragment is already added when onStart calls showLoading.
        requestUserPurchase(true, false);
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.user_purchase));
    }

    private void initData()
    {
        // Unlike replace, add leaves anything already in the container. commitNow applies it
        // before the request in onCreate starts.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container_xr_act_user_purchase, getUserPurchaseDisplayFragment()).commitNow();
    }

    /**
     * loadMore chooses between appending the next page and resetting to a fresh list. refresh only
     * chooses how a failure looks: the error state when true, the current content when false.
     */
    private void requestUserPurchase(final boolean refresh, final boolean loadMore)
    {
        if (!loadMore)
        {
            getPageRequestStateHelper().resetStates();
        }

        // A load-more with no next page sends nothing and only stops the fragment's pending pull,
        // so it does not wait on a response.
        if (loadMore && !getPageRequestStateHelper().hasNextPage())
        {
            getUserPurchaseDisplayFragment().stopRefreshing();
        } else
        {
            XRCommonInterface.requestUserPurchase(getPageRequestStateHelper().getCurrentPage(), new AppRequestCallback<XRUserPurchaseResponseModel>()
            {
                @Override
                protected void onStart()
                {
                    super.onStart();
                    getUserPurchaseDisplayFragment().showLoading();
                }

                @Override
                protected void onSuccess(SDResponse sdResponse)
                {
                    // Any status other than 1 is treated like a failed request and follows the
                    // same refresh rule as onError. Only status 1 touches the list or the page
                    // state.
                    if (actModel.getStatus() == 1)
                    {
                        if (loadMore)
                        {
                            getUserPurchaseDisplayFragment().appendListData(actModel.getList());
                        } else
                        {
                            getUserPurchaseDisplayFragment().setListData(actModel.getList());
                        }

                        // The page helper moves on only here, after a successful page. For
                        // example, a load-more that fails leaves it where it was, so the next pull
                        // requests that page again.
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
                            getUserPurchaseDisplayFragment().showError();
                        } else
                        {
                            getUserPurchaseDisplayFragment().showContent();
                        }
                    }
                }

                @Override
                protected void onError(SDResponse resp)
                {
                    super.onError(resp);
                    // Network failures during swipe or load-more go back to the list as it is.
                    if (refresh)
                    {
                        getUserPurchaseDisplayFragment().showError();
                    } else
                    {
                        getUserPurchaseDisplayFragment().showContent();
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
     * Built once, with its callback wired. Only error-retry passes refresh true; swipe and
     * empty-retry pass false, so their failures return to whatever is shown. Pull-to-load-more is
     * the sole caller with loadMore true.
     */
    private XRUserPurchaseDisplayFragment getUserPurchaseDisplayFragment()
    {
        if (mUserPurchaseDisplayFragment == null)
        {
            mUserPurchaseDisplayFragment = new XRUserPurchaseDisplayFragment();
            mUserPurchaseDisplayFragment.setCallback(new XRUserPurchaseDisplayFragment.XRUserPurchaseDisplayFragmentCallback()
            {
                @Override
                public void onItemClick(View itemView, XRUserPurchaseModel entity, int position)
                {
                    goToTradeDetail(itemView, entity, position);
                }

                @Override
                public void onListSwipeToRefresh()
                {
                    requestUserPurchase(false, false);
                }

                @Override
                public void onListPullToLoadMore()
                {
                    requestUserPurchase(false, true);
                }

                @Override
                public void onEmptyRetryClick(View view)
                {
                    requestUserPurchase(false, false);
                }

                @Override
                public void onErrorRetryClick(View view)
                {
                    requestUserPurchase(true, false);
                }
            });
        }
        return mUserPurchaseDisplayFragment;
    }

    /**
     * Lazily created and kept for the activity's life, so resets and page advances from all
     * request paths act on one state.
     */
    private XRPageRequestStateHelper getPageRequestStateHelper()
    {
        if (mPageRequestStateHelper == null)
        {
            mPageRequestStateHelper = new XRPageRequestStateHelper();
        }
        return mPageRequestStateHelper;
    }

    private void goToTradeDetail(View itemView, XRUserPurchaseModel entity, int position)
    {
        XRActivityLauncher.launchUserPurchaseTradeDetailActivity(this, entity.getNotice_id());
    }
}
