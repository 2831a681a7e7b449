/*
 * Shows a single, unpaged list fetched with XRCommonInterface.requestUserLevelDescription.
 * onCreate commits the display fragment and then sends the one request. The fragment's retry
 * buttons send it again, while its swipe and load-more callbacks are left empty and no page state
 * is kept. The fragment is created lazily, so one instance receives the transaction, the callback
 * and every state change.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.fragment.XRUserLevelDescriptionDisplayFragment;
import com.raltedex.xianrou.model.XRUserLevelDescriptionModel;
import com.raltedex.xianrou.model.XRUserLevelDescriptionResponseModel;

public class XRUserLevelDescriptionActivity extends BaseTitleActivity
{

    private XRUserLevelDescriptionDisplayFragment mDescriptionDisplayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_user_level_description);
        initTitle();
        initData();
        // Sent after initData so the fragment is already committed when onStart calls showLoading
        // on it.
        requestUserLevel(true);
    }

    /**
     * Every call site passes true, so a non-1 status always ends in the error state. onError shows
     * the error state whatever refresh is.
     */
    private void requestUserLevel(final boolean refresh)
    {
        XRCommonInterface.requestUserLevelDescription(new AppRequestCallback<XRUserLevelDescriptionResponseModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                getDescriptionDisplayFragment().showLoading();
            }

            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                // Status 1 replaces the whole list with the response list; there is no append
                // path.
                if (actModel.getStatus() == 1)
                {
                    getDescriptionDisplayFragment().setListData(actModel.getList());
                } else
                {
                    if (refresh)
                    {
                        getDescriptionDisplayFragment().showError();
                    } else
                    {
                        getDescriptionDisplayFragment().showContent();
                    }
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                getDescriptionDisplayFragment().showError();
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
            }
        });
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.title_user_level_description));
    }

    private void initData()
    {
        // commitNow applies the replace synchronously instead of posting it, which the request
        // sent right after in onCreate relies on.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_xr_act_user_level_description, getDescriptionDisplayFragment()).commitNow();
    }

    /**
     * Built once. Both retry callbacks send the request with refresh true, so a failed retry
     * leaves the error state shown for another try.
     */
    private XRUserLevelDescriptionDisplayFragment getDescriptionDisplayFragment()
    {
        if (mDescriptionDisplayFragment == null)
        {
            mDescriptionDisplayFragment = new XRUserLevelDescriptionDisplayFragment();
            mDescriptionDisplayFragment.setCallback(new XRUserLevelDescriptionDisplayFragment.XRUserLevelDescriptionDisplayFragmentCallback()
            {
                @Override
                public void onItemClick(View itemView, XRUserLevelDescriptionModel entity, int position)
                {
                    // 不做任何点击处理
                }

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
                    requestUserLevel(true);
                }

                @Override
                public void onErrorRetryClick(View view)
                {
                    requestUserLevel(true);
                }
            });
        }
        return mDescriptionDisplayFragment;
    }
}
