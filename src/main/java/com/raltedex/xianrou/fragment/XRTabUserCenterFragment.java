/*
 * Runs the logged-in user's own profile tab. It places a title fragment and a dynamics-list
 * fragment, with a header info view on top of the list. requestDynamics loads one page of the
 * user-center response, which carries both the user's details and their dynamics, and a page
 * helper tracks the paging. Opening the edit or authentication screens sets mShouldRefresh, so the
 * next onResume reloads until a load succeeds. The onEventMainThread handlers patch the header or
 * list in place. Photo uploads go to OSS first and then to the server, which returns the stored
 * images.
 */
package com.raltedex.xianrou.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cocosw.bottomsheet.BottomSheet;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveUserEditActivity;
import com.raltedex.live.activity.LiveUserSettingActivity;
import com.raltedex.live.common.AliyunOssManage;
import com.raltedex.xianrou.activity.XRBuyerListActivity;
import com.raltedex.xianrou.activity.XRPublishWeiXinActivity;
import com.raltedex.xianrou.activity.XRUserPurchaseActivity;
import com.raltedex.xianrou.appview.XRUserCenterInfoSelfView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.dialog.XRUserChatPriceSettingDialog;
import com.raltedex.xianrou.event.EAlbumPhotoPaySuccessEvent;
import com.raltedex.xianrou.event.EOnUserCenterPhotoForShowcasePickedEvent;
import com.raltedex.xianrou.event.EOnUserCenterPhotoForTopBackgroundPickedEvent;
import com.raltedex.xianrou.event.ERedPocketPhotoPaySuccessEvent;
import com.raltedex.xianrou.event.EShowImageDeletedEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemChangedEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemRemovedEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemStickTopEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemUserBlackListChangedEvent;
import com.raltedex.xianrou.event.EUserDynamicListRefreshEvent;
import com.raltedex.xianrou.event.EUserFocusCountChangedEvent;
import com.raltedex.xianrou.event.EUserWechatSellStateChangedEvent;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.model.XRCommonActionRequestResponseModel;
import com.raltedex.xianrou.model.XRSimplePhotoModel;
import com.raltedex.xianrou.model.XRUploadShowImageResponseModel;
import com.raltedex.xianrou.model.XRUserCenterResponseModel;
import com.raltedex.xianrou.model.XRUserCenterUserModel;
import com.raltedex.xianrou.model.XRUserDynamicsModel;
import com.scottsu.stateslayout.StatesLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

/**
 * 个人中心tab
 */
public class XRTabUserCenterFragment extends XRBaseUserDynamicRequestFragment {

    /**
     * Header view, built once in getInfoView; initData hands the same instance to the dynamics
     * fragment as its list header.
     */
    private XRUserCenterInfoSelfView mInfoView;
    /**
     * Bound lazily by getStatesLayout; switches the page between loading, content and error views.
     */
    private StatesLayout mStatesLayout;

    /**
     * Created lazily by getDynamicsFragment so initData, the requests and every event handler
     * share one instance.
     */
    private XRUserCenterDynamicsFragment mDynamicsFragment;
    private XRUserCenterTitleFragment mTitleFragment;

    /**
     * Stays null until a successful response includes a user; isUserDataReady guards every read of
     * it.
     */
    private XRUserCenterUserModel mUserModel;

    /**
     * Set before leaving for screens that can change profile data; only a successful user-center
     * response clears it.
     */
    private boolean mShouldRefresh = false;

    @Override
    protected void onViewFirstTimeCreated() {
        super.onViewFirstTimeCreated();

        initData();
        requestDynamics(true, false);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.xr_frag_user_center;
    }

    /**
     * The header is set before the dynamics fragment is committed. commitNow runs each transaction
     * at once, so both children are attached when this returns. OSS parameters are requested up
     * front so later uploads can use them.
     */
    private void initData() {
        AliyunOssManage.getInstance().requestInitOssParams();
        getDynamicsFragment().setHeader(getInfoView());
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container_title_xr_frag_user_center, getTitleFragment())
                .commitNow();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container_dynamics_xr_frag_user_center, getDynamicsFragment())
                .commitNow();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending refresh is retried on every resume until one load succeeds.
        if (mShouldRefresh) {
            refresh();
        }
    }

    /**
     * Reloads from the first page with firstTime false, so the content stays visible instead of
     * switching to the loading view; requestDynamics also resets paging whenever loadMore is
     * false.
     */
    private void refresh() {
        getPageRequestStateHelper().resetStates();
        requestDynamics(false, false);
    }

    private StatesLayout getStatesLayout() {
        if (mStatesLayout == null) {
            mStatesLayout = (StatesLayout) findViewById(R.id.states_layout);
            // Retry from either the empty or the error view counts as a first-time load, so the
            // loading view shows again.
            mStatesLayout.setCallback(new StatesLayout.StatesLayoutCallback() {
                @Override
                public void onEmptyClick(View view) {
                    requestDynamics(true, false);
                }

                @Override
                public void onErrorClick(View view) {
                    requestDynamics(true, false);
                }
            });
        }
        return mStatesLayout;
    }

    private XRUserCenterTitleFragment getTitleFragment() {
        if (mTitleFragment == null) {
            mTitleFragment = new XRUserCenterTitleFragment();
            // The profit action goes to goToUserProfit; settings opens the settings screen
            // directly.
            mTitleFragment.setCallback(new XRUserCenterTitleFragment.XRUserCenterTitleFragmentCallback() {
                @Override
                public void onTitleProfitClick(View view) {
                    goToUserProfit();
                }

                @Override
                public void onTitleSettingsClick(View view) {
                    startActivity(new Intent(getActivity(), LiveUserSettingActivity.class));
                }
            });
        }
        return mTitleFragment;
    }

    private XRUserCenterInfoSelfView getInfoView() {
        if (mInfoView == null) {
            mInfoView = new XRUserCenterInfoSelfView(getActivity());
            mInfoView.setCallback(new XRUserCenterInfoSelfView.XRUserCenterInfoViewCallback() {
                @Override
                public void onPhotoDeleteClick(View v, XRSimplePhotoModel photo, int position) {
                }

                @Override
                public void onPhotoClick(final View view, XRSimplePhotoModel photo, final int position) {
                    Observable.fromIterable(mInfoView.getDisplayPhotos())
                            .map(new Function<XRSimplePhotoModel, XRCommentNetworkImageModel>() {
                                @Override
                                public XRCommentNetworkImageModel apply(@NonNull XRSimplePhotoModel xrSimplePhotoModel) throws Exception {
                                    return new XRCommentNetworkImageModel(xrSimplePhotoModel.getPathThumb(), xrSimplePhotoModel.getPathHD(), false);
                                }
                            }).toList()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<XRCommentNetworkImageModel>>() {
                                           @Override
                                           public void accept(@NonNull List<XRCommentNetworkImageModel> xrCommentNetworkImageModels)
                                                   throws Exception {
                                               // The cast relies on RxJava's toList collecting into
                                               // an ArrayList by default. The gallery index is
                                               // position minus one, so a click at position 1 opens
                                               // the first photo.
                                               goToGallery((ArrayList<XRCommentNetworkImageModel>) xrCommentNetworkImageModels, position - 1, view, true);
                                           }
                                       }
                            );
                }

                @Override
                public void onAddPhotoClick(View v) {
                    pickShowcaseImage();
                }

                @Override
                public void onUserHeadClick(View view) {
                    goToUserInfoEdit();
                }


                @Override
                public void onChatClick(View view) {
                    // Ignored until user data has loaded; the dialog is prefilled with the current
                    // price string.
                    if (isUserDataReady()) {
                        showUserChatPriceSettingDialog(mUserModel.getWeibo_chat_price());
                    }
                }

                @Override
                public void onUserPurchaseClick(View view) {
                    goToUserPurchase();
                }

                @Override
                public void onBuyerListClick(View view) {
                    goToBuyerList();
                }

                @Override
                public void onSellWechatClick(View view) {
                    goToSellWechat();
                }

                @Override
                public void onTopBackgroundClick(View view) {
                    uploadTopBackground(view);

                }

                @Override
                public void onFansClick(View view) {
                    XRActivityLauncher.launchFansActivity(getActivity(), "");
                }

                @Override
                public void onFocusClick(View view) {
                    XRActivityLauncher.launchFocusActivity(getActivity(), "");
                }

                @Override
                public void onDynamicsClick(View view) {
                    XRActivityLauncher.launchUserDynamicsSelfActivity(getActivity());
                }

                @Override
                public void onUserAuthenticationClick(View view) {
                    // Before any profile has loaded, the click does nothing.
                    if (!isUserDataReady()) {
                        return;
                    }
                    // The authentication screen opens only when the state is "3" or "0"; any other
                    // value ignores the click.
                    boolean canClick = mUserModel.getIs_authentication().equals("3") || mUserModel.getIs_authentication().equals("0");
                    if (canClick) {
                        goToUserAuthenticationActivity();
                    }
                }
            });
        }
        return mInfoView;
    }

    /**
     * Flags a refresh so the profile reloads when the user comes back to this tab.
     */
    private void goToUserAuthenticationActivity() {
        XRActivityLauncher.launchUserAuthenticationActivity(getActivity());
        mShouldRefresh = true;
    }


    private void uploadTopBackground(View view) {
        // Sheet item ids are 1 and 2, and the listener receives the id. Only 1 opens the picker; 2
        // just closes the sheet.
        new BottomSheet.Builder(getActivity()).sheet(1, "选择上传背景图").sheet(2, getString(R.string.cancel)).listener(new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    pickTopBackgroundImage();
                }
            }
        }).show();
    }

    private void goToUserInfoEdit() {
        // The flag is set before leaving so onResume reloads any edited profile data.
        mShouldRefresh = true;
        startActivity(new Intent(getActivity(), LiveUserEditActivity.class));
    }

    private void pickShowcaseImage() {
        // Allows up to 9 photos, with camera and GIFs, started from the hosting activity with
        // request code 1000.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(getActivity(), 1000);
    }

    private void pickTopBackgroundImage() {
        // Same picker limited to one photo, with request code 1001 so the result can be told apart
        // from a showcase pick.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(getActivity(), 1001);
    }

    @Override
    protected boolean isInUserCenterSelf() {
        // Tells the base request fragment that this list belongs to the current user's own center.
        return true;
    }

    @Override
    protected List<XRUserDynamicsModel> filterDynamics(@android.support.annotation.NonNull List<XRUserDynamicsModel> dynamics) {
        List<XRUserDynamicsModel> result;
        if (getBlockUserIds().isEmpty() || dynamics.isEmpty()) {
            result = dynamics;
        } else {
            result = new ArrayList<>();
            for (XRUserDynamicsModel model : dynamics) {
                boolean blocked = false;
                for (String id : getBlockUserIds()) {
                    if (id.equals(model.getUser_id())) {
                        blocked = true;
                        break;
                    }
                }
                if (!blocked) {
                    result.add(model);
                }
            }
        }

        return result;
    }

    @Override
    protected XRUserCenterDynamicsFragment getDynamicsFragment() {
        if (mDynamicsFragment == null) {
            mDynamicsFragment = new XRUserCenterDynamicsFragment();
        }
        return mDynamicsFragment;
    }

    private void showUserChatPriceSettingDialog(String price) {
        // Anonymous subclass so a confirmed price goes straight into the server request.
        XRUserChatPriceSettingDialog dialog = new XRUserChatPriceSettingDialog(getActivity(), price) {
            @Override
            protected void onPriceConfirmed(double legalPrice) {
                requestSetUserChatPrice(legalPrice);
            }
        };
        dialog.show();
    }

    private void requestSetUserChatPrice(final double legalPrice) {
        // The price is sent as String.valueOf(double); for example 5 becomes "5.0". mUserModel is
        // non-null here because the dialog opens only once user data is ready.
        XRCommonInterface.requestSetUserChatPrice(String.valueOf(legalPrice),
                new AppRequestCallback<XRCommonActionRequestResponseModel>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(SDResponse sdResponse) {

                        // The server's message is shown whether or not the call succeeded.
                        Toast.makeText(getContext(), actModel.getError(), Toast.LENGTH_SHORT).show();
                        if (actModel.isOk()) {
                            // The local model is updated only on success, so the next dialog opens
                            // with the accepted price.
                            mUserModel.setWeibo_chat_price(String.valueOf(legalPrice));
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        // Closes the loading dialog opened in onStart.
                        dismissLoadingDialog();
                    }
                });
    }

    private void goToSellWechat() {
        startActivity(new Intent(getActivity(), XRPublishWeiXinActivity.class));
    }


    private void goToUserPurchase() {
        //购买记录
        startActivity(new Intent(getActivity(), XRUserPurchaseActivity.class));
    }

    private void goToBuyerList() {
        //购买列表
        startActivity(new Intent(getActivity(), XRBuyerListActivity.class));
    }


    /**
     * 请求个人中心信息,一些数据也是这里返回。
     */
    @Override
    public void requestDynamics(final boolean firstTime, final boolean loadMore) {
        // Without a logged-in user nothing is requested and the page state is left as it is.
        if (!checkUserLogin()) {
            return;
        }

        // A non-paging load always starts over from the first page.
        if (!loadMore) {
            getPageRequestStateHelper().resetStates();
        }

        // When paging past the last page, no request is made; the list's refresh indicator is
        // stopped so it does not spin forever.
        if (loadMore && !getPageRequestStateHelper().hasNextPage()) {
            getDynamicsFragment().stopRefreshing();
            return;
        }

        // Requests the current user's center for the page the helper holds; a reset helper gives
        // the first page.
        XRCommonInterface.requestUserCenter(getCurrentLoginUserModel().getUser_id(), getPageRequestStateHelper().getCurrentPage(),
                new AppRequestCallback<XRUserCenterResponseModel>() {
                    @Override
                    protected void onStart() {
                        super.onStart();

                        // Only first-time loads cover the page with the loading view; refresh and
                        // load-more rely on the list's own indicator.
                        if (firstTime) {
                            getStatesLayout().showLoading();
                        }
                    }

                    @Override
                    protected void onSuccess(SDResponse sdResponse) {
                        // Status 1 is success. User info is applied only when present, while the
                        // list is replaced or appended depending on loadMore.
                        if (actModel.getStatus() == 1) {
                            if (actModel.getUser() != null) {
                                setUpUserInfo(actModel.getUser());
                            }
                            setUpUserDynamics(actModel.getList(), loadMore);

                            // The helper moves to the next page only when the server reports more;
                            // otherwise it is marked as the last page, so later load-more calls
                            // stop early.
                            if (actModel.hasNext()) {
                                getPageRequestStateHelper().turnToNextPage();
                            } else {
                                getPageRequestStateHelper().setLastPage();
                            }
                            getStatesLayout().showContent();
                            // Clearing the flag only here means a failed refresh is retried on the
                            // next resume.
                            mShouldRefresh = false;
                        } else {
                            // A non-1 status shows the error view even for refreshes and
                            // load-more, unlike the network-error path below.
                            Toast.makeText(getActivity(), actModel.getError(), Toast.LENGTH_SHORT).show();
                            getStatesLayout().showError();
                        }
                    }

                    @Override
                    protected void onError(SDResponse resp) {
                        super.onError(resp);
                        // Network errors replace the page with the error view only on a first-time
                        // load; otherwise the current content stays.
                        if (firstTime) {
                            getStatesLayout().showError();
                        }
                    }

                    @Override
                    protected void onFinish(SDResponse resp) {
                        super.onFinish(resp);
                        // Stops the list's refresh indicator after every outcome, success or
                        // failure.
                        getDynamicsFragment().stopRefreshing();
                        Log.e("===>userCenter", resp.getResult());
                    }
                });
    }

    private void setUpUserInfo(XRUserCenterUserModel userModel) {
        // The stored model feeds the chat-price and authentication clicks as well as the header.
        mUserModel = userModel;
        getInfoView().setInfoEntity(userModel);
    }

    private void setUpUserDynamics(List<XRUserDynamicsModel> models, boolean loadMore) {
        // A null list leaves the current dynamics untouched, even on a full reload.
        if (models != null) {
            if (loadMore) {
                appendDynamics(models);
            } else {
                setDynamics(models);
            }
        }
    }

    /**
     * 用户中心动态刷新
     */
    public void onEventMainThread(EUserDynamicListRefreshEvent event) {
        // Runs the same first-page reload used after returning from edit screens.
        refresh();
    }

    public void onEventMainThread(EOnUserCenterPhotoForShowcasePickedEvent event) {
        // Uploads the showcase photos the user picked.
        requestUpLoadShowPhotos(event.photoPathList);
    }

    /**
     * Uploads the picked background, which the upload method reads as its first path.
     */
    public void onEventMainThread(EOnUserCenterPhotoForTopBackgroundPickedEvent event) {
        requestUpLoadTopBackgroundPhoto(event.photoPathList);

    }

    public void onEventMainThread(EUserWechatSellStateChangedEvent event) {
        // Updates the sell-WeChat state shown in the header.
        XRUserCenterInfoSelfView view = getInfoView();
        view.updateSellWechatState(event.onSell);
    }

    public void onEventMainThread(EUserDynamicListItemRemovedEvent event) {
        // The next four handlers pass the changed dynamic's id and fields straight to the list
        // fragment, with no reload.
        getDynamicsFragment().removeDynamic(event.dynamicId);
    }

    public void onEventMainThread(EUserDynamicListItemChangedEvent event) {
        getDynamicsFragment().updateDynamicSimpleInfo(event.dynamicId, event.has_digg, event.favoriteCount, event.commentCount, event.videoPlayCount);
    }

    public void onEventMainThread(ERedPocketPhotoPaySuccessEvent event) {
        getDynamicsFragment().unlockRedPocketPhoto(event.dynamicId, event.images);
    }

    public void onEventMainThread(EUserDynamicListItemStickTopEvent event) {
        // The final true is passed through unchanged to the list fragment.
        getDynamicsFragment().setDynamicStaticTop(event.dynamicId, event.isTop, true);
    }

    public void onEventMainThread(EAlbumPhotoPaySuccessEvent event) {
        getDynamicsFragment().unlockAlbumPhoto(event.dynamicId, event.images);
    }

    public void onEventMainThread(EShowImageDeletedEvent event) {
        // Photos are matched by HD url when removed from the header.
        getInfoView().removePhoto(event.urlHd);
    }

    public void onEventMainThread(EUserFocusCountChangedEvent event) {
        // Updates the follow count shown in the header.
        getInfoView().setFocusCount(event.focusCount);
    }

    public void onEventMainThread(EUserDynamicListItemUserBlackListChangedEvent event) {
        // Value 1 adds the user to the block set and removes their loaded dynamics; 0 only
        // unblocks for later filtering, so removed items return only on reload. Other values are
        // ignored.
        if (event.isInBlackList == 1) {
            addBlockUserId(event.userId);
            getDynamicsFragment().removeDynamicsByUserId(event.userId);
        } else if (event.isInBlackList == 0) {
            removeBlockUserId(event.userId);
        }
    }

    private void requestUpLoadShowPhotos(final List<String> photoPathList) {
        // Flow: OSS upload, then the returned remote paths go to the server, then the server's
        // stored show images are appended to the header.
        showLoadingDialog("正在上传图片");

        // The listener is set on the shared OSS manager before upLoadPic starts, so the completion
        // callbacks reach this request.
        AliyunOssManage.getInstance().setUpLoadPicListener(new AliyunOssManage.UpLoadPicListener() {
            @Override
            public void onAsyUploadList(List<String> list) {
                //上传到服务器
                XRCommonInterface.requestUserDoPublishImg(
                        list,
                        new AppRequestCallback<XRUploadShowImageResponseModel>() {
                            @Override
                            protected void onSuccess(SDResponse sdResponse) {
                                if (actModel.isOk()) {
                                    // Photos are appended only when the server accepts them; on
                                    // failure the header is left unchanged.
                                    getInfoView().appendDisplayPhotos(actModel.getShow_image());
                                }
                            }

                            @Override
                            protected void onFinish(SDResponse resp) {
                                super.onFinish(resp);
                                // The loading dialog closes here after the server call, or in
                                // onAsyUploadListError if the OSS step fails.
                                dismissLoadingDialog();
                            }
                        });
            }

            @Override
            public void onAsyUploadListError() {
                dismissLoadingDialog();
            }
        });
        AliyunOssManage.getInstance().upLoadPic(photoPathList);
    }

    private void requestUpLoadTopBackgroundPhoto(final List<String> photoPathList) {
        // Same two-step flow as the showcase upload, but only the first uploaded path is sent to
        // the server.
        showLoadingDialog("正在上传图片");

        AliyunOssManage.getInstance().setUpLoadPicListener(new AliyunOssManage.UpLoadPicListener() {
            @Override
            public void onAsyUploadList(List<String> list) {
                //上传到服务器
                String url = list.get(0);
                XRCommonInterface.requestUploadUserTopBackground(
                        url,
                        new AppRequestCallback<BaseActModel>() {
                            @Override
                            protected void onSuccess(SDResponse sdResponse) {
                                // On success the header shows the local picked file rather than
                                // the remote url, which avoids downloading the image again.
                                if (actModel.isOk()) {
                                    //设置背景
                                    getInfoView().loadTopBackground(photoPathList.get(0));
                                }
                            }

                            @Override
                            protected void onFinish(SDResponse resp) {
                                super.onFinish(resp);
                                dismissLoadingDialog();
                            }
                        });
            }

            @Override
            public void onAsyUploadListError() {
                dismissLoadingDialog();
            }
        });
        AliyunOssManage.getInstance().upLoadPic(photoPathList);

    }

    private boolean isUserDataReady() {
        // True once any response has supplied a user model; it never returns to false.
        return mUserModel != null;
    }
}
