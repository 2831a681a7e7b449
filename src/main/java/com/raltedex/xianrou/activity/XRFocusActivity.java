/*
 * Shows a user list titled 关注, filled from CommonInterface.requestUser_follow into the adapter and
 * paging state kept by XRFocusFansBaseActivity. The base class triggers requestData for refresh
 * and load-more; this class builds the request and applies each page of results.
 */
package com.raltedex.xianrou.activity;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_focus_follow_ActModel;
import com.raltedex.live.model.UserModel;

import java.util.List;

/**
 * 关注页面
 */
public class XRFocusActivity extends XRFocusFansBaseActivity
{
    public static final String TAG = "XRFocusActivity";

    @Override
    protected void init()
    {
        // super.init must run first: it resolves to_user_id, builds the adapter and attaches the
        // listeners before the title is set.
        super.init();
        initTitle();
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop("关注");
    }

    @Override
    void requestData(final boolean isLoadMore)
    {
        CommonInterface.requestUser_follow(page, to_user_id, new AppRequestCallback<App_focus_follow_ActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // If the response is not ok, the list and has_next stay unchanged; onFinish still
                // resets the loading flags.
                if(actModel.isOk())
                {
                    has_next = actModel.getHas_next();
                    List<UserModel> listModel = actModel.getList();
                    // A load-more page is appended to the list, while a refresh replaces all rows
                    // with page 1.
                    if(isLoadMore)
                    {
                        adapter.addDataList(listModel);
                    }else
                    {
                        adapter.setDataList(listModel);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                // Reset after both success and failure; otherwise loadMoreViewer would treat the
                // list as still loading and never request another page.
                isLoading = false;
                srl_refresh.setRefreshing(false);
            }
        });
    }
}
