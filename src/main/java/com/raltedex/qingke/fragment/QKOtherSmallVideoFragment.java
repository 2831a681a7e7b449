/*
 * Lists another user's small videos. The user id is taken from the fragment arguments in onCreate
 * and sent with every page request. It also points the base class at a scrolling view that lives
 * in the host activity's layout.
 */
package com.raltedex.qingke.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.qingke.common.QKCommonInterface;
import com.raltedex.qingke.model.QKTabSmallVideoModel;

/**
 * 其他主播的小视频界面
 */
public class QKOtherSmallVideoFragment extends QKBaseVideoListFragment {
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced directly. A missing key yields "", and that empty id is sent in the request
        // as is.
        userId = getArguments().getString("extra_user_id", "");
    }

    @Override
    protected void requestData(final boolean isLoadMore) {
        // userId is set in onCreate, so requests assume onCreate has already run.
        QKCommonInterface.requestOtherSmallVideoList(page, userId, new AppRequestCallback<QKTabSmallVideoModel>() {
            @Override
            protected void onSuccess(SDResponse resp) {
                if (actModel.isOk()) {
                    synchronized (QKOtherSmallVideoFragment.this) {
                        // fillData runs only for an ok response. onRefreshComplete below runs in
                        // both outcomes.
                        fillData(isLoadMore, actModel.getList(), actModel.getHas_next());
                    }
                }
                onRefreshComplete();
            }

            @Override
            protected void onError(SDResponse resp) {
                onRefreshComplete();
                super.onError(resp);
            }
        });
    }

    @Nullable
    @Override
    protected View provideScrollingView() {
        return getActivity().findViewById(R.id.lsv);
    }

    @Override
    protected boolean subscribeVideoRemovedEvent() {
        return true;
    }
}
