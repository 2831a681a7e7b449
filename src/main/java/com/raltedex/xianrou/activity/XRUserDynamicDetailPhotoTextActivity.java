/*
 * Shows a photo-and-text dynamic. A header holding the info view and a row of users who liked the
 * dynamic sits above a comment list fragment, with a comment publish view below. One paged request
 * fills all of this: a non-load-more response also stores the response model and fills the info
 * and likes, while load-more responses only append comments. Paging state lives in the helper from
 * getRequestPageStateHelper; it is reset on each non-load-more request and advanced or closed
 * after each status-1 response. Taps in the info and likes views open the gallery, user pages, the
 * full likes list or the more menu, or toggle a like and update the heads row in place.
 */
package com.raltedex.xianrou.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.xianrou.appview.XRUserDynamicDetailCommentPublishView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailFavoriteUserHeadsView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailInfoPhotoTextView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailPhotoTextHeaderView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailShareView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.fragment.XRUserDynamicCommentDisplayFragment;
import com.raltedex.xianrou.interfaces.XRSimpleCallback1;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.model.XRCommonUserModel;
import com.raltedex.xianrou.model.XRUserDynamicCommentModel;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.scottsu.stateslayout.StatesLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情，图文
 */
public class XRUserDynamicDetailPhotoTextActivity extends XRBaseUserDynamicDetailActivity
{
    /**
     * Built once by getHeaderView and set as the comment list's header; it asks this activity for
     * the info view and the liked-users view.
     */
    private XRUserDynamicDetailPhotoTextHeaderView mHeaderView;

    private XRUserDynamicCommentDisplayFragment mCommentDisplayFragment;
    private XRUserDynamicDetailCommentPublishView mCommentPublishView;
    private XRUserDynamicDetailInfoPhotoTextView mInfoView;
    private XRUserDynamicDetailFavoriteUserHeadsView mFavoriteUserHeadsView;

    private StatesLayout mStatesLayout;
    private String mDynamicId;

    @Override
    protected int getContentLayout()
    {
        return R.layout.xr_act_user_dynamic_detail_photo_text;
    }

    @Override
    protected void onInit()
    {
        // initData must run before the first request so the comment fragment is in place for
        // setListData and stopRefreshing.
        initTitle();
        initData();
        requestDynamicDetail(true, false);
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.title_user_dynamic_detail_photo_text));
    }

    private void initData()
    {
        // commitNow runs the transaction at once, so the fragment is attached before setHeader is
        // called on it a few lines below.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container_comment_xr_act_user_dynamic_detail_photo_text, getCommentDisplayFragment())
                .commitNow();

        FrameLayout frameLayoutContainerPublish = (FrameLayout) findViewById(R.id.fl_container_comment_publish_xr_act_user_dynamic_detail_photo_text);
        // The publish view is added to its own container, apart from the scrolling comment list.
        frameLayoutContainerPublish.addView(getCommentPublishView());

        getCommentDisplayFragment().setHeader(getHeaderView());
    }

    private XRUserDynamicDetailPhotoTextHeaderView getHeaderView()
    {
        if (mHeaderView == null)
        {
            mHeaderView = new XRUserDynamicDetailPhotoTextHeaderView(getActivity())
            {
                @Override
                public View provideInfoView()
                {
                    return getInfoView();
                }

                @Override
                public View provideFavouriteUsersView()
                {
                    return getFavoriteUserHeadsView();
                }
            };
        }
        return mHeaderView;
    }

    /**
     * Example: a like list of three users shows the row; removing the last like brings the count
     * to 0 and hides it again.
     */
    private void showOrHideFavoriteUsers(int count)
    {
        //顺便启动Layout动画
        animateLayoutChange(getStatesLayout(), null);
        if (count > 0)
        {
            getFavoriteUserHeadsView().setVisibility(View.VISIBLE);
        } else
        {
            getFavoriteUserHeadsView().setVisibility(View.GONE);
        }
    }

    @Override
    public StatesLayout getStatesLayout()
    {
        if (mStatesLayout == null)
        {
            mStatesLayout = (StatesLayout) findViewById(R.id.states_layout_xr_act_user_dynamic_detail_photo_text);
        }
        return mStatesLayout;
    }

    @Override
    protected String getDynamicId()
    {
        // Cached from the intent on first use; if the extra is absent the field stays null and the
        // intent is read again on each call.
        if (mDynamicId == null)
        {
            mDynamicId = getIntent().getStringExtra("KEY_EXTRA_DYNAMIC_ID");
        }
        return mDynamicId;
    }

    @Override
    public void requestDynamicDetail(final boolean firstTime, final boolean loadMore)
    {
        // Any non-load-more request starts paging over, so a reload after the last page was
        // reached asks for the first page again.
        if (!loadMore)
        {
            getRequestPageStateHelper().resetStates();
        }

        //没有下一页了 并且 是加载更多操作
        if (loadMore && !getRequestPageStateHelper().hasNextPage())
        {
            // Nothing is requested here; stopping the refresh state only ends the load-more
            // gesture.
            getCommentDisplayFragment().stopRefreshing();
        } else
        {
            XRCommonInterface.requestDynamicDetail(getDynamicId(), getRequestPageStateHelper().getCurrentPage(), new AppRequestCallback<XRUserDynamicDetailResponseModel>()
            {
                @Override
                protected void onStart()
                {
                    super.onStart();
                    if (firstTime)
                    {
                        getStatesLayout().showLoading();
                    }

                }

                @Override
                protected void onSuccess(SDResponse resp)
                {
                    // A non-1 status leaves the list, info and page state as they were; on the first
                    // load it shows the error page.
                    if (actModel.getStatus() == 1)
                    {
                        // Comments are applied inside the runnable handed to animateLayoutChange,
                        // not directly in this callback.
                        animateLayoutChange(getStatesLayout(), new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                setUpDynamicComment(actModel.getComment_list(), loadMore);
                            }
                        });
                        // Only non-load-more responses update the stored model, info, likes and
                        // content page; load-more responses change just the comments and paging.
                        if (!loadMore)
                        {
                            setDynamicDetailResponseModel(actModel);//保存该对象
                            setUpDynamicInfo(actModel.getInfo());
                            setUpDynamicFavoriteUsers(actModel.getDigg_list());

                            getStatesLayout().showContent();
                        }

                        // Example: a first page with hasNext true turns the helper to the next
                        // page, which the next load-more requests; a page with hasNext false marks
                        // the last page, and later load-more calls stop without a request.
                        if (actModel.hasNext())
                        {
                            getRequestPageStateHelper().turnToNextPage();
                        } else
                        {
                            getRequestPageStateHelper().setLastPage();
                        }
                    } else if (firstTime)
                    {
                        getStatesLayout().showError();
                    }
                }

                @Override
                protected void onError(SDResponse resp)
                {
                    super.onError(resp);
                    if (firstTime)
                    {
                        getStatesLayout().showError();
                    }
                }

                @Override
                protected void onFinish(SDResponse resp)
                {
                    super.onFinish(resp);
                    // Ends the comment list's refreshing state when the request finishes, so a
                    // pull that led to a request does not stay stuck.
                    getCommentDisplayFragment().stopRefreshing();
                }
            });
        }
    }

    private void setUpDynamicFavoriteUsers(List<XRUserDynamicDetailResponseModel.DiggListBean> diggList)
    {
        // A null or empty like list changes nothing: the row keeps its earlier users and
        // visibility, and it is hidden by default.
        if (!SDCollectionUtil.isEmpty(diggList))
        {
            List<XRCommonUserModel> list = new ArrayList<>();
            for (XRUserDynamicDetailResponseModel.DiggListBean item : diggList)
            {
                // An is_authentication of "2" becomes the model's boolean flag; the value must be
                // non-null or equals throws.
                XRCommonUserModel model = new XRCommonUserModel(item.getUser_id(), item.getNick_name(), item.getHead_image(), item.getIs_authentication().equals("2"));
                list.add(model);
            }
            getFavoriteUserHeadsView().setUserHeadsList(list);
            showOrHideFavoriteUsers(getFavoriteUserHeadsView().getCount());
        }
    }

    private void setUpDynamicComment(List<XRUserDynamicCommentModel> commentList, boolean loadMore)
    {
        // Load-more adds to the end of the shown comments; otherwise the list is replaced with
        // this page.
        if (loadMore)
        {
            getCommentDisplayFragment().appendListData(commentList);
        } else
        {
            getCommentDisplayFragment().setListData(commentList);
        }
    }

    private void setUpDynamicInfo(final XRUserDynamicDetailResponseModel.InfoBean info)
    {
        getInfoView().setInfoBean(info, false);
    }

    @Override
    public XRUserDynamicCommentDisplayFragment getCommentDisplayFragment()
    {
        if (mCommentDisplayFragment == null)
        {
            mCommentDisplayFragment = new XRUserDynamicCommentDisplayFragment();
        }
        return mCommentDisplayFragment;
    }

    @Override
    public XRUserDynamicDetailCommentPublishView getCommentPublishView()
    {
        if (mCommentPublishView == null)
        {
            mCommentPublishView = new XRUserDynamicDetailCommentPublishView(getActivity());
        }
        return mCommentPublishView;
    }

    @Override
    public XRUserDynamicDetailInfoPhotoTextView getInfoView()
    {
        if (mInfoView == null)
        {
            mInfoView = new XRUserDynamicDetailInfoPhotoTextView(this);
            mInfoView.setCallback(new XRUserDynamicDetailInfoPhotoTextView.XRUserDynamicPhotoTextInfoFragmentCallback()
            {
                @Override
                public void onPhotoTextPhotoThumbClick(View view, String purePhotoUrl, int photoIndex, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    // The gallery opens at photoIndex within the info view's image models; the URL
                    // and info bean given to this callback are not used.
                    goToSimpleGallery(mInfoView.getPhotoImageModels(), photoIndex, view);
                }

                @Override
                public void onUserHeadClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    XRActivityLauncher.launchUserCenterOthers(XRUserDynamicDetailPhotoTextActivity.this, infoBean.getUser_id());
                }

                @Override
                public void onFavoriteClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    // The like request runs first; the heads row changes only in its callback,
                    // based on the returned status.
                    requestFavorite(infoBean, new XRSimpleCallback1<Integer>()
                    {
                        @Override
                        public void onCallback(Integer status)
                        {
                            // A callback that comes as a rapid repeat is dropped entirely, so the
                            // heads row is not updated for it.
                            if (!ViewUtil.isFastClick())
                            {
                                // The current user is built from stored login data with the same
                                // "2" test used for the like list, so it looks like the other
                                // users in the row.
                                XRCommonUserModel userModel = new XRCommonUserModel(UserModelDao.getUserId(),
                                        UserModelDao.getUserNickName(),
                                        UserModelDao.getUserHeadImage(),
                                        UserModelDao.getUserAuthentication().equals("2"));

                                // Status 1 adds the current user to the row; any other status
                                // removes them.
                                if (status == 1)
                                {
                                    //加喜欢
                                    getFavoriteUserHeadsView().addOrRemoveFavoriteUser(true, userModel);
                                } else
                                {
                                    //移除喜欢
                                    getFavoriteUserHeadsView().addOrRemoveFavoriteUser(false, userModel);
                                }
                                // Recounting after the change hides the row when the last like is
                                // removed, or shows it on the first like.
                                showOrHideFavoriteUsers(getFavoriteUserHeadsView().getCount());
                            }
                        }
                    });
                }

                @Override
                public void onCommentClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {

                }

                @Override
                public void onMoreClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    // The more menu gets this screen's dynamic id, not one from the info bean.
                    popMoreMenu(view, getDynamicId());
                }
            });
        }
        return mInfoView;
    }

    @Override
    protected XRUserDynamicDetailShareView getShareView()
    {
        // This screen supplies no share view to the base class.
        return null;
    }

    public XRUserDynamicDetailFavoriteUserHeadsView getFavoriteUserHeadsView()
    {
        if (mFavoriteUserHeadsView == null)
        {
            mFavoriteUserHeadsView = new XRUserDynamicDetailFavoriteUserHeadsView(this);
            mFavoriteUserHeadsView.setCallback(new XRUserDynamicDetailFavoriteUserHeadsView.XRUserDynamicDetailFavoriteUserHeadsFragmentCallback()
            {
                @Override
                public void onUserHeadClick(View view, XRCommonUserModel userModel, int userPosition)
                {
                    // Opens the profile of the tapped liked user by that user's id.
                    XRActivityLauncher.launchUserCenterOthers(XRUserDynamicDetailPhotoTextActivity.this, userModel.getUserId());
                }

                @Override
                public void onWatchAllClick(View view)
                {
                    // Opens the full list of users who liked this dynamic, keyed by its id.
                    goToFavoriteUsers();
                }
            });
            //默认隐藏，需要根据喜欢人数再判定是否要显示
            mFavoriteUserHeadsView.setVisibility(View.GONE);
        }
        return mFavoriteUserHeadsView;
    }

    private void goToFavoriteUsers()
    {
        XRActivityLauncher.launchUserDynamicDetailFavoriteUsers(this, getDynamicId());
    }

    private void goToSimpleGallery(ArrayList<XRCommentNetworkImageModel> models, int imagePositionIndex, View clickView)
    {
        XRActivityLauncher.launchGallery(this, models, imagePositionIndex, clickView, false);
    }
}
