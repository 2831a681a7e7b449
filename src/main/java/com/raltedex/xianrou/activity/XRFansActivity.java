/*
 * Shows a user list titled 粉丝, filled from CommonInterface.requestMy_focus into the adapter and
 * paging state kept by XRFocusFansBaseActivity. The base class decides when to load and which
 * page; this class only sends the request and writes each page of results into the list.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_focus_follow_ActModel;
import com.raltedex.live.model.UserModel;

import java.util.List;

/**
 * 粉丝页面
 */
public class XRFansActivity extends XRFocusFansBaseActivity
{
    public static final String TAG = "XRFansActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already set the layout and run init, so the title
        // is set once the shared setup is done.
        initTitle();
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop("粉丝");
    }

    @Override
    void requestData(final boolean isLoadMore)
    {
        CommonInterface.requestMy_focus(page, to_user_id, new AppRequestCallback<App_focus_follow_ActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // A response that is not ok leaves the list, page and has_next as they were;
                // onFinish still clears the loading state.
                if(actModel.isOk())
                {
                    has_next = actModel.getHas_next();
                    List<UserModel> listModel = actModel.getList();
                    // Load-more appends the next page, while a refresh (page reset to 1) replaces
                    // the whole list.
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
                // Cleared after every request, whether it succeeded or not, so loadMoreViewer in
                // the base class is allowed to send the next page request.
                isLoading = false;
                srl_refresh.setRefreshing(false);
            }
        });
    }
}
