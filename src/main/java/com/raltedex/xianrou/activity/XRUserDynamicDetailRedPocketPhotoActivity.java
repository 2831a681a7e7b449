/*
 * Shows one red-pocket photo dynamic as a header above a paged comment list, with a comment
 * publish box. The header holds an info view and a row of heads of users who favorited it. onInit
 * sets the title, places the comment fragment, the publish view and the header, then asks for the
 * first page. Each reply fills the info, favorites and comments, and moves the inherited page
 * helper forward. Tapping an image with is_model 1 opens a pay dialog; once paid, an unlock
 * request posts ERedPocketPhotoPaySuccessEvent, and onEventMainThread swaps in the unlocked images
 * when the dynamic id matches.
 */
package com.raltedex.xianrou.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.xianrou.appview.XRUserDynamicDetailCommentPublishView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailFavoriteUserHeadsView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailInfoRedPocketPhotoView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailRedPocketPhotoHeaderView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailShareView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.dialog.XRPayForRedPocketPhotoDialog;
import com.raltedex.xianrou.event.ERedPocketPhotoPaySuccessEvent;
import com.raltedex.xianrou.fragment.XRUserDynamicCommentDisplayFragment;
import com.raltedex.xianrou.interfaces.XRSimpleCallback1;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.model.XRCommonUserModel;
import com.raltedex.xianrou.model.XRDynamicImagesBean;
import com.raltedex.xianrou.model.XRRedPocketPhotoPaySuccessResponseModel;
import com.raltedex.xianrou.model.XRUserDynamicCommentModel;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.scottsu.stateslayout.StatesLayout;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each child view and the fragment is built lazily by its getter and kept in a field, so the
 * header, callbacks and replies all work on the same instances.
 */
public class XRUserDynamicDetailRedPocketPhotoActivity extends XRBaseUserDynamicDetailActivity
{

    /** states layout **/
    private StatesLayout mStatesLayout;
    /** 动态id **/
    private String mDynamicId;
    /** 头部 **/
    private XRUserDynamicDetailRedPocketPhotoHeaderView mHeaderView;
    /** 图片信息 **/
    private XRUserDynamicDetailInfoRedPocketPhotoView mInfoView;
    /** 喜欢的人的头像 */
    private XRUserDynamicDetailFavoriteUserHeadsView mFavoriteUserHeadsView;
    /** 评论显示 **/
    private XRUserDynamicCommentDisplayFragment mCommentDisplayFragment;
    /** 评论发表 **/
    private XRUserDynamicDetailCommentPublishView mCommentPublishView;

    @Override
    protected int getContentLayout()
    {
        return R.layout.xr_act_user_dynamic_detail_red_pocket_photo;
    }

    @Override
    protected void onInit()
    {
        initTitle();
        initData();
        // Runs after initData so the fragment and header are in place before the first reply fills
        // them.
        requestDynamicDetail(true, false);
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.title_user_dynamic_detail_red_pocket_photo));
    }

    private void initData()
    {
        // commitNow runs the transaction at once, so the fragment is already attached when
        // setHeader is called a few lines below.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_comment_xr_act_user_dynamic_detail_red_pocket_photo, getCommentDisplayFragment()).commitNow();

        // 发表框
        FrameLayout fl_container_comment_publish = (FrameLayout) findViewById(R.id.fl_container_comment_publish_xr_act_user_dynamic_detail_red_pocket_photo);
        fl_container_comment_publish.addView(getCommentPublishView());

        // 评论listview的header
        getCommentDisplayFragment().setHeader(getHeaderView());
    }

    @Override
    public StatesLayout getStatesLayout()
    {
        // The view is looked up once and cached, so later calls skip findViewById.
        if (mStatesLayout == null)
        {
            mStatesLayout = (StatesLayout) findViewById(R.id.states_layout_xr_act_user_dynamic_detail_red_pocket_photo);
        }
        return mStatesLayout;
    }

    @Override
    protected String getDynamicId()
    {
        if (mDynamicId == null)
        {
            // Read from the launching intent on first use; if the extra is absent the field stays
            // null and the lookup is repeated on each call.
            mDynamicId = getIntent().getStringExtra("KEY_EXTRA_DYNAMIC_ID");
        }
        return mDynamicId;
    }

    private XRUserDynamicDetailRedPocketPhotoHeaderView getHeaderView()
    {
        if (mHeaderView == null)
        {
            // The anonymous subclass hands the header the same info view and favorites view that
            // the reply handlers update, so updates made through the getters show inside the list
            // header.
            mHeaderView = new XRUserDynamicDetailRedPocketPhotoHeaderView(getActivity())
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
     * firstTime true shows the states layout's loading and error pages, and is used
     * for the first load only. isLoadMore false resets paging and replaces the comments.
     * isLoadMore true appends the next page.
     */
    @Override
    public void requestDynamicDetail(final boolean firstTime, final boolean isLoadMore)
    {
        if (!isLoadMore)
        {
            // A first load or refresh starts paging over from the first page.
            getRequestPageStateHelper().resetStates();
        }

        // Once the last page has been marked, a load more sends no request and only stops the
        // refresh indicator.
        if (isLoadMore && !getRequestPageStateHelper().hasNextPage())
        {
            getCommentDisplayFragment().stopRefreshing();
            return;
        }

        // The page number is read now and is advanced only after a status 1 reply, so a failed
        // request asks for the same page next time.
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
                // Only status 1 is applied. Any other status leaves the screen as it was, except
                // that the first load shows the error page.
                if (actModel.getStatus() == 1)
                {
                    animateLayoutChange(getStatesLayout(), new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            setUpDynamicComment(actModel.getComment_list(), isLoadMore);
                        }
                    });

                    // Info, favorites, the stored response model and the content page change only
                    // on a first load or refresh; a load more touches only the comments.
                    if (!isLoadMore)
                    {
                        setDynamicDetailResponseModel(actModel);
                        setUpDynamicInfo(actModel.getInfo());
                        setUpDynamicFavoriteUsers(actModel.getDigg_list());
                        getStatesLayout().showContent();
                    }

                    // setLastPage marks the end that the hasNextPage check above consults before
                    // any later load more.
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
                // onFinish stops the refresh indicator whatever the outcome, including a non-1
                // status.
                getCommentDisplayFragment().stopRefreshing();
            }
        });
    }

    /**
     * 显示喜欢的人的头像
     */
    private void setUpDynamicFavoriteUsers(List<XRUserDynamicDetailResponseModel.DiggListBean> digg_list)
    {
        // An empty list leaves the heads view and its visibility as they were: hidden from
        // construction on a first load, or with its earlier entries on a refresh.
        if (!SDCollectionUtil.isEmpty(digg_list))
        {
            List<XRCommonUserModel> list = new ArrayList<XRCommonUserModel>();
            for (XRUserDynamicDetailResponseModel.DiggListBean bean : digg_list)
            {
                // A user counts as authenticated only when is_authentication is exactly the string
                // "2".
                XRCommonUserModel model = new XRCommonUserModel(bean.getUser_id(), bean.getNick_name(), bean.getHead_image(), bean.getIs_authentication().equals("2"));
                list.add(model);
            }
            // Visibility is decided from the view's own count after the list is set, not from the
            // size of digg_list.
            getFavoriteUserHeadsView().setUserHeadsList(list);
            // 更新show or hide
            showOrHideFavoriteUsers(getFavoriteUserHeadsView().getCount());
        }
    }

    /**
     * 显示评论数据
     *
     * @param list
     * @param isLoadMore
     */
    private void setUpDynamicComment(List<XRUserDynamicCommentModel> list, boolean isLoadMore)
    {
        // Load more appends to the shown comments; a first load or refresh replaces them.
        if (isLoadMore)
        {
            getCommentDisplayFragment().appendListData(list);
        } else
        {
            getCommentDisplayFragment().setListData(list);
        }
    }

    /**
     * 显示动态数据
     */
    private void setUpDynamicInfo(XRUserDynamicDetailResponseModel.InfoBean info)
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
    public XRUserDynamicDetailInfoRedPocketPhotoView getInfoView()
    {
        if (mInfoView == null)
        {
            mInfoView = new XRUserDynamicDetailInfoRedPocketPhotoView(getActivity());
            // The callback routes image taps, head taps, favorite taps and the more menu back to
            // this activity.
            mInfoView.setCallback(new XRUserDynamicDetailInfoRedPocketPhotoView.XRUserDynamicDetailInfoRedPocketPhotoViewCallback()
            {
                @Override
                public void onRedPocketPhotoThumbClick(View thumbImageView, String thumbUrl, int position, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    // An image with is_model 1 opens the pay dialog at the dynamic's price; any
                    // other value opens the gallery at the tapped position. Images built after
                    // payment carry is_model 0 (see convertRedPhotoImages), so they open the
                    // gallery.
                    final int isModel = infoBean.getImages().get(position).getIs_model();
                    if (isModel == 1)
                    {
                        popPayForRedPocketPhotoDialog(getDynamicId(), getInfoView().getInfoBean().getPrice());
                    } else
                    {
                        goToSimpleGallery(mInfoView.getPhotoImageModels(), position, thumbImageView);
                    }
                }

                @Override
                public void onUserHeadClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    XRActivityLauncher.launchUserCenterOthers(XRUserDynamicDetailRedPocketPhotoActivity.this, infoBean.getUser_id());
                }

                @Override
                public void onFavoriteClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    // Rapid repeat taps are dropped, so one burst of taps sends one favorite
                    // request.
                    if (!ViewUtil.isFastClick())
                    {
                        requestFavorite(infoBean, new XRSimpleCallback1<Integer>()
                        {
                            @Override
                            public void onCallback(Integer isFavorite)
                            {
                                // The current user is built from stored login data. isFavorite 1
                                // adds them to the heads and any other value removes them.
                                // Example: with 0 heads, favoriting adds one, the count becomes 1
                                // and the row is shown; unfavoriting brings it back to 0 and hides
                                // it.
                                XRCommonUserModel userModel = new XRCommonUserModel(UserModelDao.getUserId(), UserModelDao.getUserNickName(), UserModelDao.getUserHeadImage(), UserModelDao
                                        .getUserAuthentication().equals("2"));
                                if (isFavorite == 1)
                                {
                                    getFavoriteUserHeadsView().addOrRemoveFavoriteUser(true, userModel);
                                } else
                                {
                                    getFavoriteUserHeadsView().addOrRemoveFavoriteUser(false, userModel);
                                }
                                showOrHideFavoriteUsers(getFavoriteUserHeadsView().getCount());
                            }
                        });
                    }
                }

                @Override
                public void onCommentClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                }

                @Override
                public void onMoreClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    popMoreMenu(view, getDynamicId());
                }
            });
        }
        return mInfoView;
    }

    @Override
    protected XRUserDynamicDetailShareView getShareView()
    {
        // This screen supplies no share view.
        return null;
    }

    /**
     * 可以得到喜欢的人的头像的view
     */
    public XRUserDynamicDetailFavoriteUserHeadsView getFavoriteUserHeadsView()
    {
        if (mFavoriteUserHeadsView == null)
        {
            mFavoriteUserHeadsView = new XRUserDynamicDetailFavoriteUserHeadsView(this);
            mFavoriteUserHeadsView.setCallback(new XRUserDynamicDetailFavoriteUserHeadsView.XRUserDynamicDetailFavoriteUserHeadsFragmentCallback()
            {
                @Override
                public void onUserHeadClick(View view, XRCommonUserModel userModel, int index)
                {
                    XRActivityLauncher.launchUserCenterOthers(XRUserDynamicDetailRedPocketPhotoActivity.this, userModel.getUserId());
                }

                @Override
                public void onWatchAllClick(View view)
                {
                    goToFavoriteUsers();
                }
            });
            // Starts hidden and is shown only when showOrHideFavoriteUsers sees a count above
            // zero.
            mFavoriteUserHeadsView.setVisibility(View.GONE);
        }
        return mFavoriteUserHeadsView;
    }

    private void goToFavoriteUsers()
    {
        XRActivityLauncher.launchUserDynamicDetailFavoriteUsers(this, getDynamicId());
    }

    private void goToSimpleGallery(ArrayList<XRCommentNetworkImageModel> imageModels, int position, View thumbImage)
    {
        XRActivityLauncher.launchGallery(this, imageModels, position, thumbImage, false);
    }

    /**
     * 根据foucs view设置是否显示foucs view
     *
     * @param count
     */
    private void showOrHideFavoriteUsers(int count)
    {
        // A count of 1 or more shows the heads row; 0 hides it.
        animateLayoutChange(getStatesLayout(), null);
        if (count > 0)
        {
            getFavoriteUserHeadsView().setVisibility(View.VISIBLE);
        } else
        {
            getFavoriteUserHeadsView().setVisibility(View.GONE);
        }
    }

    /**
     * The price string is parsed with Double.valueOf before it reaches the dialog. The dialog's
     * onPaySuccess only starts the server unlock request, with the dynamic id the dialog reports.
     */
    protected void popPayForRedPocketPhotoDialog(final String dynamic_id, String model_price)
    {
        XRPayForRedPocketPhotoDialog dialog = new XRPayForRedPocketPhotoDialog(getActivity(), dynamic_id, Double.valueOf(model_price))
        {
            @Override
            public void onPaySuccess(String dynamicId, double orderPayCoin)
            {
                // 请求支付通知服务器接口
                requestRedPocketPhotoPaySuccess(dynamicId);
            }
        };
        dialog.show();
    }

    /**
     * 请求红包图解锁接口
     *
     * @param dynamicId
     */
    private void requestRedPocketPhotoPaySuccess(final String dynamicId)
    {
        XRCommonInterface.requestRedPocketPhotoPaySuccess(dynamicId, new AppRequestCallback<XRRedPocketPhotoPaySuccessResponseModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                // The loading dialog opened here is closed in onFinish on success, refusal or
                // error alike.
                showLoadingDialog();
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // The result is posted as an event rather than applied here. This activity picks
                // it up in onEventMainThread, along with any other subscriber. A refusal (non-1
                // status, no images) only shows the server's message.
                if (!actModel.isOk())
                {
                    SDToast.showToast(actModel.getError());
                    return;
                }
                // The event carries the dynamic id so each subscriber can ignore payments for
                // other dynamics.
                ERedPocketPhotoPaySuccessEvent event = new ERedPocketPhotoPaySuccessEvent();
                event.dynamicId = dynamicId;
                event.images = convertRedPhotoImages(actModel.getImages());
                SDEventManager.post(event);
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Each returned image becomes an XRDynamicImagesBean with is_model 0 and its URL and original
     * URL copied. Example: two returned images give two beans, both of which open the gallery when
     * tapped.
     */
    private List<XRDynamicImagesBean> convertRedPhotoImages(List<XRRedPocketPhotoPaySuccessResponseModel.ImagesBean> imagesBeans)
    {
        List<XRDynamicImagesBean> list = new ArrayList<>();
        for (XRRedPocketPhotoPaySuccessResponseModel.ImagesBean item : imagesBeans)
        {
            XRDynamicImagesBean imagesBean = new XRDynamicImagesBean();
            imagesBean.setIs_model(0);
            imagesBean.setUrl(item.getUrl());
            imagesBean.setOrginal_url(item.getOrginal_url());
            list.add(imagesBean);
        }
        return list;
    }

    /**
     * Events for other dynamic ids are ignored; a match replaces the images in the info view with
     * the unlocked ones.
     */
    public void onEventMainThread(ERedPocketPhotoPaySuccessEvent event)
    {
        if (getDynamicId().equals(event.dynamicId))
        {
            getInfoView().updateRedPocketPhoto(event.dynamicId, event.images);
        }
    }
}
