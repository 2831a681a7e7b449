/*
 * Lists the current user's own small videos. It fetches the current page with isLoadMore passed
 * through to the base fillData, and stops the refresh indicator whether the request succeeds or
 * fails.
 */
package com.raltedex.qingke.fragment;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.qingke.common.QKCommonInterface;
import com.raltedex.qingke.model.QKTabSmallVideoModel;

/**
 * 我的小视频界面
 */
public class QKMySmallVideoFragment extends QKBaseVideoListFragment {

    @Override
    protected void requestData(final boolean isLoadMore) {
        // This response is read with getList, unlike the collection list, which uses getItems.
        QKCommonInterface.requestMySmallVideoList(page, new AppRequestCallback<QKTabSmallVideoModel>() {
            @Override
            protected void onSuccess(SDResponse resp) {
                if (actModel.isOk()) {
                    synchronized (QKMySmallVideoFragment.this) {
                        fillData(isLoadMore, actModel.getList(), actModel.getHas_next());
                    }
                }
                onRefreshComplete();
            }

            @Override
            protected void onError(SDResponse resp) {
                // onRefreshComplete runs before the inherited error handling.
                onRefreshComplete();
                super.onError(resp);
            }
        });
    }

    @Override
    protected boolean subscribeVideoRemovedEvent() {
        return true;
    }
}
