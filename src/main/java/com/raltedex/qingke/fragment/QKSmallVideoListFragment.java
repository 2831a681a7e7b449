/*
 * Loads the small-video list one page at a time through the common request interface and passes
 * each successful page to fillData. The refresh indicator is ended after every response, whether
 * it succeeds, is rejected or fails.
 */
package com.raltedex.qingke.fragment;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.qingke.common.QKCommonInterface;
import com.raltedex.qingke.model.QKTabSmallVideoModel;

public class QKSmallVideoListFragment extends QKBaseVideoListFragment
{
    @Override
    protected boolean subscribeVideoRemovedEvent()
    {
        // Returns false, so this list reports that it does not subscribe to the video-removed
        // event.
        return false;
    }

    @Override
    protected void requestData(final boolean isLoadMore)
    {
        QKCommonInterface.requestSmallVideoList(page, new AppRequestCallback<QKTabSmallVideoModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    // Locks on the fragment instance, so this fillData call cannot interleave with
                    // other code that holds the same lock.
                    synchronized (QKSmallVideoListFragment.this)
                    {
                        fillData(isLoadMore, actModel.getList(), actModel.getHas_next());
                    }
                }
                // Runs even when actModel is not ok, so a rejected response still ends the refresh
                // state.
                onRefreshComplete();
            }

            @Override
            protected void onError(SDResponse resp)
            {
                onRefreshComplete();
                super.onError(resp);
            }
        });
    }
}
