/*
 * Lists the user's collected small videos, fetching them page by page through the base list
 * fragment. Collection-change events record the ids of videos that were uncollected elsewhere. On
 * the next onResume those ids are removed from the list with removeVideoList, and the pending set
 * is cleared.
 */
package com.raltedex.qingke.fragment;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.qingke.common.QKCommonInterface;
import com.raltedex.qingke.event.QKVideoCollectionChangedEvent;
import com.raltedex.qingke.model.QKTabSmallVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏小视频界面
 */
public class QKCollectionSmallVideoFragment extends QKBaseVideoListFragment {

    /**
     * Holds ids waiting to be removed, without duplicates. It is created lazily by
     * getDiscollectedVideoId, so always access it through that getter.
     */
    private List<String> mDiscollectedVideoId;

    @Override
    protected void requestData(final boolean isLoadMore) {
        // This list reads getItems from the response, while the other small-video lists read
        // getList.
        QKCommonInterface.requestCollectionSmallVideoList(page, new AppRequestCallback<QKTabSmallVideoModel>() {
            @Override
            protected void onSuccess(SDResponse resp) {
                // fillData runs only on an ok response. onRefreshComplete runs in both outcomes so
                // the refresh indicator always stops.
                if (actModel.isOk()) {
                    synchronized (QKCollectionSmallVideoFragment.this) {
                        fillData(isLoadMore, actModel.getItems(), actModel.getHas_next());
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

    @Override
    public void onResume() {
        super.onResume();
        // Removal is deferred to resume, so the list changes when the user returns to this screen.
        if (!getDiscollectedVideoId().isEmpty()) {
            removeVideoList(getDiscollectedVideoId());
            getDiscollectedVideoId().clear();
        }
    }

    private List<String> getDiscollectedVideoId() {
        if (mDiscollectedVideoId == null) {
            mDiscollectedVideoId = new ArrayList<>();
        }
        return mDiscollectedVideoId;
    }

    @Override
    protected boolean subscribeVideoRemovedEvent() {
        return true;
    }

    /**
     * The last event wins for each id. For example, flag 0 and then 1 for the same id adds it and
     * then removes it, so that video stays listed.
     */
    public void onEventMainThread(QKVideoCollectionChangedEvent event) {
        String weiboId = event.getWeiboId();
        if (event.getHasCollected() == 0) {
            if (!getDiscollectedVideoId().contains(weiboId))
                getDiscollectedVideoId().add(weiboId);
        } else {
            if (getDiscollectedVideoId().contains(weiboId)) {
                getDiscollectedVideoId().remove(weiboId);
            }
        }
    }
}
