/*
 * Shows another user's profile page: a header view with their profile data sits above a paged list
 * of their posts, and both come from one user-center request keyed by mUserId. requestDynamics
 * drives the flow: it resets or advances the page state, fills the header and list from the
 * response, and switches the states layout between loading, content and error. Header taps open
 * galleries, rankings, follow requests and the multi-step add-WeChat payment. Chat, grant,
 * user-update and blacklist outcomes are passed to the host through a callback that defaults to a
 * no-op. Event-bus handlers keep the list in step with changes made on other screens.
 */
package com.raltedex.xianrou.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_followActModel;
import com.raltedex.xianrou.activity.XRUserLevelDescriptionActivity;
import com.raltedex.xianrou.appview.XRUserCenterInfoOthersView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.dialog.XRAddWechatStep1Dialog;
import com.raltedex.xianrou.dialog.XRAddWechatStep2Dialog;
import com.raltedex.xianrou.dialog.XRPaymentType1Dialog;
import com.raltedex.xianrou.event.EAlbumPhotoPaySuccessEvent;
import com.raltedex.xianrou.event.ERedPocketPhotoPaySuccessEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemChangedEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemRemovedEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemStickTopEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemUserBlackListChangedEvent;
import com.raltedex.xianrou.event.EUserDynamicListRefreshEvent;
import com.raltedex.xianrou.event.EUserFocusCountChangedEvent;
import com.raltedex.xianrou.interfaces.XRSimpleDragCallback;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.model.XRSimplePhotoModel;
import com.raltedex.xianrou.model.XRUserCenterResponseModel;
import com.raltedex.xianrou.model.XRUserCenterUserModel;
import com.raltedex.xianrou.model.XRUserDynamicsModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.scottsu.stateslayout.StatesLayout;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

public class XRUserCenterOtherFragment extends
        XRBaseUserDynamicRequestFragment
{
    /**
     * Defaults to an empty string, so setUserId must be called before the view is first created,
     * because onViewFirstTimeCreated reads it for the button check and the first request.
     */
    private String mUserId = "";

    /**
     * Stays null until setCallback is called; it is always read through getCallback, which fills
     * in a no-op default.
     */
    private XRUserCenterOtherFragmentCallback mCallback;

    private View mFloatingButton;
    private XRUserCenterDynamicsFragment mDynamicsFragment;
    private XRUserCenterInfoOthersView mInfoView;
    private StatesLayout mStatesLayout;

    private View mChatButton;
    private View mGrantButton;
    /**
     * Created lazily by getPayForAddingWechatDialog and reused for every add-WeChat purchase from
     * this fragment.
     */
    private XRPaymentType1Dialog mPayForAddingWechatDialog;
    // 用户资料
    private XRUserCenterUserModel mUserCenterModel;

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.xr_frag_user_center_others;
    }

    @Override
    protected void onViewFirstTimeCreated()
    {
        super.onViewFirstTimeCreated();
        // The floating buttons are hidden when the profile shown belongs to the logged-in user.
        ViewUtil.setViewVisibleOrGone(getFloatingButton(), !isCurrentLoginUser(mUserId));
        // commitNow runs the transaction synchronously, so the dynamics fragment is already
        // attached when the header is set and the first request starts on the next lines.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container_dynamics_xr_frag_user_center_others, getDynamicsFragment()).commitNow();
        getDynamicsFragment().setHeader(getInfoView());
        // firstTime is true and loadMore is false, so the loading state is shown and paging starts
        // from a reset.
        requestDynamics(true, false);
        getChatButton().setOnClickListener(this);
        getGrantButton().setOnClickListener(this);
    }

    private View getChatButton()
    {
        if (mChatButton == null)
        {
            mChatButton = findViewById(R.id.fl_button_chat_floating_xr_frag_user_center_others);
        }
        return mChatButton;
    }

    private View getGrantButton()
    {
        if (mGrantButton == null)
        {
            mGrantButton = findViewById(R.id.fl_button_grant_floating_xr_frag_user_center_others);
        }
        return mGrantButton;
    }

    private View getFloatingButton()
    {
        if (mFloatingButton == null)
        {
            mFloatingButton = findViewById(R.id.fl_button_floating_xr_frag_user_center_others);
        }
        return mFloatingButton;
    }

    private XRPaymentType1Dialog getPayForAddingWechatDialog()
    {
        if (mPayForAddingWechatDialog == null)
        {
            mPayForAddingWechatDialog = new XRPaymentType1Dialog(getActivity());
            // Only a successful payment is handled: it closes the dialog and shows a toast. Every
            // other outcome leaves the dialog as it is.
            mPayForAddingWechatDialog.setPayResultListner(new PayResultListner()
            {
                @Override
                public void onNetWork()
                {
                }

                @Override
                public void onOther()
                {
                }

                @Override
                public void onSuccess()
                {
                    mPayForAddingWechatDialog.dismiss();
                    SDToast.showToast("微信购买成功!");
                }

                @Override
                public void onFail()
                {
                }

                @Override
                public void onCancel()
                {
                }

                @Override
                public void onDealing()
                {
                }
            });
        }
        return mPayForAddingWechatDialog;
    }

    public void setUserId(String userId)
    {
        mUserId = userId;
    }

    @Override
    protected boolean isInUserCenterSelf()
    {
        return false;
    }

    /**
     * Posts are shown as returned, with no filtering.
     */
    @Override
    protected List<XRUserDynamicsModel> filterDynamics(@NonNull List<XRUserDynamicsModel> dynamics)
    {
        return dynamics;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == getChatButton())
        {
            // mUserCenterModel is still null until a successful response has carried a user, so a
            // tap before that passes null to the host.
            getCallback().onChatClick(v, mUserCenterModel);
        } else if (v == getGrantButton())
        {
            getCallback().onGrantClick(v, mUserCenterModel);
        }
    }

    @NonNull
    @Override
    protected XRUserCenterDynamicsFragment getDynamicsFragment()
    {
        if (mDynamicsFragment == null)
        {
            mDynamicsFragment = new XRUserCenterDynamicsFragment();
            // Dragging the list slides the floating button away, and releasing it slides the
            // button back.
            getDynamicsFragment().setDragCallback(new XRSimpleDragCallback()
            {
                @Override
                public void onDragging()
                {
                    hideFloatingButton();
                }

                @Override
                public void onDragReleased()
                {
                    showFloatingButton();
                }
            });
        }
        return mDynamicsFragment;
    }

    private void hideFloatingButton()
    {
        // Moves the button down by its bottom edge offset in the parent. For example, a bottom of
        // 1800 px gives translationY 1800, which pushes it below that edge.
        getFloatingButton().animate().translationY(getFloatingButton().getBottom()).setDuration(400).setInterpolator(new AccelerateInterpolator()).start();
    }

    private void showFloatingButton()
    {
        getFloatingButton().animate().translationY(0).setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    @Override
    public void requestDynamics(final boolean firstTime, final boolean loadMore)
    {
        // Any non-paging request, whether first load, pull-to-refresh or reload, restarts paging
        // from the helper's initial page.
        if (!loadMore)
        {
            getPageRequestStateHelper().resetStates();
        }
        // When paging but no next page is recorded, no request is sent and only the refresh
        // indicator is stopped.
        if (loadMore && (!getPageRequestStateHelper().hasNextPage()))
        {
            getDynamicsFragment().stopRefreshing();
        } else
        {
            // The current page from the helper is sent. After each successful response the helper
            // either advances, so a later loadMore fetches the next page, or is marked as on its
            // last page.
            XRCommonInterface.requestUserCenter(mUserId, getPageRequestStateHelper().getCurrentPage(), new AppRequestCallback<XRUserCenterResponseModel>()
            {
                @Override
                protected void onStart()
                {
                    super.onStart();
                    // Only the first load covers the screen with the loading state. Refreshes and
                    // paging keep the current content visible.
                    if (firstTime)
                    {
                        getStatesLayout().showLoading();
                    }
                }

                @Override
                protected void onSuccess(SDResponse sdResponse)
                {
                    // Status 1 means success. The user block is optional, so a response without it
                    // updates only the list and leaves the header and mUserCenterModel unchanged.
                    if (actModel.getStatus() == 1)
                    {
                        if (actModel.getUser() != null)
                        {
                            // The header is rendered before mUserCenterModel is replaced and the
                            // host is notified, so the host sees a model that is already
                            // displayed.
                            setUpUserInfo(actModel.getUser(), isCurrentLoginUser(mUserId));
                            mUserCenterModel = actModel.getUser();
                            getCallback().onUserModelUpdated(mUserCenterModel);
                        }
                        setUpUserDynamics(actModel.getList(), loadMore);
                        if (actModel.hasNext())
                        {
                            getPageRequestStateHelper().turnToNextPage();
                        } else
                        {
                            getPageRequestStateHelper().setLastPage();
                        }
                        getStatesLayout().showContent();
                    } else
                    {
                        // 有黑名单返回字段且是1
                        if (actModel.getIs_black() == 1)
                        {
                            // 只在第一次请求显示回调,加载下一页直接忽略
                            if (!loadMore)
                            {
                                getCallback().onBlockBlackListUser(true);
                            }
                        } else
                        {
                            // 默认错误处理
                            SDToast.showToast(actModel.getError());
                            // Only the first load switches to the error screen. Failed refreshes
                            // or pages just show the toast over the existing list.
                            if (firstTime)
                            {
                                getStatesLayout().showError();
                            }
                        }
                    }
                }

                @Override
                protected void onError(SDResponse resp)
                {
                    super.onError(resp);
                    // On a network failure, content already loaded stays visible unless this was
                    // the first load.
                    if (firstTime)
                    {
                        getStatesLayout().showError();
                    }
                }

                @Override
                protected void onFinish(SDResponse resp)
                {
                    super.onFinish(resp);
                    // Stops the refresh indicator in every outcome, failed refreshes included.
                    getDynamicsFragment().stopRefreshing();
                }
            });
        }
    }

    private void setUpUserInfo(XRUserCenterUserModel userModel, boolean isSelf)
    {
        // isSelf is passed on so the header view can render the logged-in user's own profile
        // differently.
        getInfoView().setInfoEntity(userModel, isSelf);
    }

    private void setUpUserDynamics(List<XRUserDynamicsModel> models, boolean loadMore)
    {
        // A null list leaves the current items untouched. A non-null list is appended when paging
        // and replaces the items otherwise.
        if (models != null)
        {
            if (loadMore)
            {
                getDynamicsFragment().appendListData(models);
            } else
            {
                getDynamicsFragment().setListData(models);
            }
        }
    }

    private XRUserCenterInfoOthersView getInfoView()
    {
        if (mInfoView == null)
        {
            // Built once and used as the list header. Its callback turns header taps into
            // navigation, gallery or network actions.
            mInfoView = new XRUserCenterInfoOthersView(getActivity());
            mInfoView.setCallback(new XRUserCenterInfoOthersView.XRUserCenterInfoOtherViewCallback()
            {
                @Override
                public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position)
                {

                }

                @Override
                public void onPhotoClick(View view, XRSimplePhotoModel photo, int position)
                {
                    // Every displayed photo is converted so the gallery can swipe through all of
                    // them, and the tapped position picks the opening image.
                    ArrayList<XRCommentNetworkImageModel> models = new ArrayList<>();
                    List<XRSimplePhotoModel> photos = mInfoView.getDisplayPhotos();
                    for (XRSimplePhotoModel photoModel : photos)
                    {
                        XRCommentNetworkImageModel model = new XRCommentNetworkImageModel(photoModel.getPathThumb(), photoModel.getPathHD(), false);
                        models.add(model);
                    }
                    goToGallery(models, position, view, false);
                }

                @Override
                public void onAddPhotoClick(View v)
                {
                }

                @Override
                public void onUserLevelClick(View view)
                {
                    goToUserUserLevelDescription(view);
                }

                @Override
                public void onUserGuardClick(View view, XRUserCenterUserModel userModel)
                {
                    // Uses the stored mUserCenterModel rather than the model passed in, so it
                    // needs a successful response to have set that field.
                    goToUserGuardRanking(view, String.valueOf(mUserCenterModel.getUser_id()));
                }

                @Override
                public void onAddWechatClick(View view, XRUserCenterUserModel userModel)
                {
                    showAddWechatDialog(userModel);
                }

                @Override
                public void onFollowClick(View view, XRUserCenterUserModel userModel)
                {
                    requestFollow(userModel.getId());
                }

                @Override
                public void onFansClick(View view)
                {
                    XRActivityLauncher.launchFansActivity(getActivity(), mUserId);
                }

                @Override
                public void onFocusClick(View view)
                {
                    XRActivityLauncher.launchFocusActivity(getActivity(), mUserId);
                }

                @Override
                public void onTopBackground(View view, String url)
                {
                    ArrayList<XRCommentNetworkImageModel> models = new ArrayList<>();
                    // The background image opens on its own as a single-item gallery at index 0.
                    models.add(new XRCommentNetworkImageModel(url, false));
                    goToGallery(models, 0, view, false);
                }
            });
        }
        return mInfoView;
    }

    private void requestFollow(String userId)
    {
        CommonInterface.requestFollow(userId, 0, new AppRequestCallback<App_followActModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {
                    // The header's current entity is updated in place with the new focus state and
                    // fans count, then re-rendered as someone else's profile.
                    XRUserCenterUserModel model = getInfoView().getInfoEntity();
                    model.setHas_focus(actModel.getHas_focus());
                    model.setFans_count("" + actModel.getFans_count());
                    setUpUserInfo(model, false);
                    // The follow response also carries the current user's focus count, which is
                    // broadcast so other screens can update it.
                    EUserFocusCountChangedEvent event = new EUserFocusCountChangedEvent();
                    event.focusCount = actModel.getFocus_count();
                    SDEventManager.post(event);
                } else
                {
                    Toast.makeText(getContext(), actModel.getError(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                // Runs after success or failure, so the loading dialog opened in onStart is always
                // closed.
                dismissLoadingDialog();
            }
        });
    }

    private void showAddWechatDialog(final XRUserCenterUserModel userModel)
    {
        // The add-WeChat flow has three steps: step 1 shows the price, step 2 collects the buyer's
        // account, and confirming that configures and shows the shared payment dialog from the
        // bottom.
        new XRAddWechatStep1Dialog(getActivity(), Double.valueOf(userModel.getWeixin_price()))
        {
            @Override
            public void onConfirmClick(View v, double price)
            {
                dismiss();
                new XRAddWechatStep2Dialog(getActivity())
                {
                    @Override
                    public void onConfirmClick(View v, String account)
                    {
                        dismiss();
                        // The payment uses the target user's id, the price from the user model and
                        // the account typed in step 2.
                        getPayForAddingWechatDialog().setRequestToUserIdWXParams(userModel.getId(), userModel.getWeixin_price(), account);
                        getPayForAddingWechatDialog().showBottom(true);
                    }
                }.show();
            }
        }.show();
    }

    private void goToUserGuardRanking(View view, String userId)
    {
        XRActivityLauncher.launchUserGuardRankingActivity(getActivity(), userId);
    }

    private void goToUserUserLevelDescription(View view)
    {
        startActivity(new Intent(getActivity(), XRUserLevelDescriptionActivity.class));
    }

    public void onEventMainThread(EUserDynamicListRefreshEvent event)
    {
        // A refresh posted elsewhere is handled as if the user had pulled to refresh the list.
        getDynamicsFragment().onListSwipeToRefresh();
    }

    public void onEventMainThread(EUserDynamicListItemRemovedEvent event)
    {
        getDynamicsFragment().removeDynamic(event.dynamicId);
    }

    public void onEventMainThread(EUserDynamicListItemChangedEvent event)
    {
        // Only changes made on a detail screen are applied. Other changes are ignored here.
        if (event.fromDetail)
        {
            getDynamicsFragment().updateDynamicSimpleInfo(event.dynamicId, event.has_digg, event.favoriteCount, event.commentCount, event.videoPlayCount);
        }
    }

    public void onEventMainThread(ERedPocketPhotoPaySuccessEvent event)
    {
        getDynamicsFragment().unlockRedPocketPhoto(event.dynamicId, event.images);
    }

    public void onEventMainThread(EUserDynamicListItemStickTopEvent event)
    {
        // After a post is stuck to the top, the whole first page is reloaded, since the order has
        // changed. firstTime is false, so no loading screen appears.
        requestDynamics(false, false);
    }

    public void onEventMainThread(EAlbumPhotoPaySuccessEvent event)
    {
        getDynamicsFragment().unlockAlbumPhoto(event.dynamicId, event.images);
    }

    public void onEventMainThread(EUserDynamicListItemUserBlackListChangedEvent event)
    {
        // 1 means the user was just blacklisted and 0 means they were removed from it. Any other
        // value is ignored.
        if (event.isInBlackList == 1)
        {// 进入黑名单
            getCallback().onBlockBlackListUser(false);
        } else if (event.isInBlackList == 0)
        {// 移出黑名单
            removeBlockUserId(event.userId);
        }
    }

    private XRUserCenterOtherFragmentCallback getCallback()
    {
        // Falls back to a no-op implementation so callers never need a null check. Calling
        // setCallback(null) also brings back the default on the next access.
        if (mCallback == null)
        {
            mCallback = new XRUserCenterOtherFragmentCallback()
            {
                @Override
                public void onUserModelUpdated(XRUserCenterUserModel userModel)
                {
                }

                @Override
                public void onChatClick(View view, XRUserCenterUserModel userModel)
                {
                }

                @Override
                public void onGrantClick(View view, XRUserCenterUserModel userModel)
                {
                }

                @Override
                public void onBlockBlackListUser(boolean onEnter)
                {
                }
            };
        }
        return mCallback;
    }

    private StatesLayout getStatesLayout()
    {
        if (mStatesLayout == null)
        {
            mStatesLayout = (StatesLayout) findViewById(R.id.states_layout);
            mStatesLayout.setCallback(new StatesLayout.StatesLayoutCallback()
            {
                @Override
                public void onEmptyClick(View view)
                {
                    // Tapping the empty or error screen retries as a first load, which shows the
                    // loading state again and resets paging.
                    requestDynamics(true, false);
                }

                @Override
                public void onErrorClick(View view)
                {
                    requestDynamics(true, false);
                }

            });
        }
        return mStatesLayout;
    }

    public void setCallback(XRUserCenterOtherFragmentCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Implemented by the host to react to profile data and to actions that need screens outside
     * this fragment.
     */
    public interface XRUserCenterOtherFragmentCallback
    {
        void onUserModelUpdated(XRUserCenterUserModel userModel);

        void onChatClick(View view, XRUserCenterUserModel userModel);

        void onGrantClick(View view, XRUserCenterUserModel userModel);

        /**
         * onEnter is true when the profile request reports the user as blacklisted, and false when
         * a blacklist event reports they were just added.
         */
        void onBlockBlackListUser(boolean onEnter);
    }
}
