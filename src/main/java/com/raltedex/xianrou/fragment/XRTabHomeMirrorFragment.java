/*
 * Works like the main home list but fetches the select-photo index, and it only does so for a
 * logged-in user. Without a login it hides the refreshable list and puts a not-logged-in view in
 * its place. Login and logout events re-run the request, so the screen switches between the two
 * states without user action.
 */
package com.raltedex.xianrou.fragment;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.event.EUserLoginSuccess;
import com.raltedex.live.event.EUserLogout;
import com.raltedex.live.model.LiveBannerModel;
import com.raltedex.xianrou.appview.XRNotLoginView;
import com.raltedex.xianrou.common.XRAppRuntimeWorker;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.model.XRHomeItemModel;
import com.raltedex.xianrou.model.XRIndexIndexInviteInfoModel;
import com.raltedex.xianrou.model.XRIndexSelectPhotoActModel;

import java.util.List;

public class XRTabHomeMirrorFragment extends XRTabHomeBaseFragment {

    public static final String TAG = "XRTabHomeMirrorFragment";

    @Override
    protected void init() {
        // Set before super.init() so that the base initialisation already sees this type value.
        type = 1;
        super.init();
    }

    @Override
    protected String getFragTag() {
        return TAG;
    }

    @Override
    protected void requestInterface(final boolean isLoadMore) {
        super.requestInterface(isLoadMore);
        // The login check runs on every request, so refreshes and load-mores also fall back to the
        // not-logged-in view once the user is logged out.
        if (!XRAppRuntimeWorker.isLogin(getActivity())) {
            SDViewUtil.setVisible(fl_not_login);
            SDViewUtil.setGone(srl_refresh);
            XRNotLoginView xrNotLoginView = new XRNotLoginView(getActivity());
            // A new not-logged-in view is built on each call and replaces whatever fl_not_login
            // held before, so repeated calls never stack views.
            SDViewUtil.replaceView(fl_not_login, xrNotLoginView);
        } else {
            // The visibility is set back on each logged-in request, which undoes the not-logged-in
            // state after a login.
            SDViewUtil.setGone(fl_not_login);
            SDViewUtil.setVisible(srl_refresh);
            XRCommonInterface.requestIndexSelectPhoto(page, new AppRequestCallback<XRIndexSelectPhotoActModel>() {
                @Override
                protected void onFinish(SDResponse resp) {
                    super.onFinish(resp);
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if (isLoadMore && (actModel == null || !actModel.isOk())) {
                        page--;
                    }
                    isLoading = false;
                    srl_refresh.setRefreshing(false);
                }

                @Override
                protected void onSuccess(SDResponse sdResponse) {
                    if (actModel.isOk()) {
                        if (!isLoadMore) {
                            //添加头部数据
                            List<LiveBannerModel> banner = actModel.getBanner();
                            List<XRHomeItemModel> first = actModel.getFirst();
                            XRIndexIndexInviteInfoModel invite_info = actModel.getInvite_info();
                            setHeadViewData(banner, first, invite_info);
                        }
                        // Stored only when the response is ok, so a failed page keeps the earlier
                        // has_next value.
                        has_next = actModel.getHas_next();
                        List<XRHomeItemModel> listModel = actModel.getList();
                        if (!SDCollectionUtil.isEmpty(listModel)) {
                            if (isLoadMore) {
                                mListModel.addAll(listModel);
                                adpater.updateData(mListModel);
                            } else {
                                // A refresh with items drops the old rows before adding the new
                                // page. An empty list on a refresh leaves the old rows shown.
                                mListModel.clear();
                                mListModel.addAll(listModel);
                                adpater.updateData(listModel);
                            }
                        }

                    }
                }
            });
        }

    }

    /**
     * Runs on a login event and asks for a fresh first view, so the real list replaces the
     * not-logged-in placeholder.
     */
    public void onEventMainThread(EUserLoginSuccess event) {
        requestInterface(false);
    }

    /**
     * Runs on a logout event and re-runs the request, which then finds no login and shows the
     * not-logged-in view.
     */
    public void onEventMainThread(EUserLogout event) {
        requestInterface(false);
    }
}
