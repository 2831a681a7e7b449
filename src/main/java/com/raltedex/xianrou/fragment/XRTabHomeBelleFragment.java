/*
 * Shows the main home list as a header plus a paged list of items, filled from the index request
 * for the current page. On a refresh, the banner, first items and invite info go to the header,
 * and the list replaces what is shown. On a load-more, the new items are added to the end of the
 * items already held. The page number, the loading flag and the refresh spinner come from the base
 * fragment, and the two callbacks here update them.
 */
package com.raltedex.xianrou.fragment;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.live.model.LiveBannerModel;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.model.XRHomeItemModel;
import com.raltedex.xianrou.model.XRIndexIndexActModel;
import com.raltedex.xianrou.model.XRIndexIndexInviteInfoModel;

import java.util.ArrayList;
import java.util.List;

public class XRTabHomeBelleFragment extends XRTabHomeBaseFragment {

    public static final String TAG = "XRTabHomeBelleFragment";

    @Override
    public String getFragTag() {
        return TAG;
    }

    /**
     * Holds every item loaded so far, so a load-more can hand the adapter the whole list and not
     * only the newest page.
     */
    protected List<XRHomeItemModel> mListModel = new ArrayList<XRHomeItemModel>();

    @Override
    protected void requestInterface(final boolean isLoadMore) {
        super.requestInterface(isLoadMore);
        XRCommonInterface.requestIndexIndex(page, new AppRequestCallback<XRIndexIndexActModel>() {
            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // Reset here rather than in onSuccess, so a response that is not ok still stops
                // the spinner and clears isLoading. A failed load-more steps the page back, so the
                // next one asks for the same page again.
                if (isLoadMore && (actModel == null || !actModel.isOk())) {
                    page--;
                }
                srl_refresh.setRefreshing(false);
                isLoading = false;
            }

            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // On a refresh, a response with an empty list leaves the earlier items and the
                // adapter untouched, so old rows stay on screen.
                if (actModel.isOk()) {
                    if (!isLoadMore) {
                        //添加头部数据
                        List<LiveBannerModel> banner = actModel.getBanner();
                        List<XRHomeItemModel> first = actModel.getFirst();
                        XRIndexIndexInviteInfoModel invite_info = actModel.getInvite_info();
                        setHeadViewData(banner, first, invite_info);
                    }
                    // Read on both refresh and load-more, so the value from the newest page
                    // decides whether another load-more may follow.
                    has_next = actModel.getHas_next();
                    List<XRHomeItemModel> listModel = actModel.getList();
                    if (!SDCollectionUtil.isEmpty(listModel)) {
                        if (isLoadMore) {
                            mListModel.addAll(listModel);
                            adpater.updateData(mListModel);
                        } else {
                            mListModel.clear();
                            mListModel.addAll(listModel);
                            // The adapter gets the response list itself, while mListModel keeps
                            // its own copy, which later load-mores append to.
                            adpater.updateData(listModel);
                        }
                    }
                }
            }
        });

    }

}
