/*
 * Shows an album post. A header made of a gallery, author info and a share panel sits above a
 * paged comment list, and a comment box is added below. One paged detail request feeds the screen:
 * a fresh load fills everything, while later pages only append comments, with an inherited helper
 * tracking the page number. Tapping a locked photo opens a payment dialog. After payment, the
 * unlocked images are fetched and posted as an event, and this screen's handler applies them to
 * the gallery when the post id matches. Views and the comment fragment are created lazily by their
 * getters.
 */
package com.raltedex.xianrou.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.appview.XRSimpleGalleryView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailAlbumHeaderView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailCommentPublishView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailInfoAlbumView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailShareView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.dialog.XRPayForAlbumPhotoDialog;
import com.raltedex.xianrou.event.EAlbumPhotoPaySuccessEvent;
import com.raltedex.xianrou.fragment.XRUserDynamicCommentDisplayFragment;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.model.XRDynamicImagesBean;
import com.raltedex.xianrou.model.XRRedPocketPhotoPaySuccessResponseModel;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.scottsu.stateslayout.StatesLayout;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情,相册:可翻页的图片、作者和描述、喜欢,下面是评论;私密照片付费后解锁
 */
public class XRUserDynamicDetailAlbumActivity extends XRBaseUserDynamicDetailActivity
{
    /**
     * These are created or looked up on first use by their getters; read them through the getters
     * so each exists only once.
     */
    private StatesLayout mStatesLayout;
    private String mDynamicId;
    private XRUserDynamicDetailAlbumHeaderView mHeaderView;
    private XRSimpleGalleryView mGalleryView;
    private XRUserDynamicDetailInfoAlbumView mInfoView;
    private XRUserDynamicDetailShareView mShareView;
    private XRUserDynamicCommentDisplayFragment mCommentDisplayFragment;
    private XRUserDynamicDetailCommentPublishView mCommentPublishView;

    @Override
    protected int getContentLayout()
    {
        return R.layout.xr_act_user_dynamic_detail_album;
    }

    @Override
    protected void onInit()
    {
        mTitle.setMiddleTextTop("动态详情");
        // The comment fragment is committed synchronously so it is attached before setHeader and
        // the first request use it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_comment_xr_act_user_dynamic_detail_album, getCommentDisplayFragment()).commitNow();
        FrameLayout frameLayoutContainerPublish = (FrameLayout) findViewById(R.id.fl_container_comment_publish_xr_act_user_dynamic_detail_album);
        frameLayoutContainerPublish.addView(getCommentPublishView());
        getCommentDisplayFragment().setHeader(getHeaderView());
        // firstTime true with loadMore false resets paging, shows the loading state and fills the
        // header on success.
        requestDynamicDetail(true, false);
    }

    private XRUserDynamicDetailAlbumHeaderView getHeaderView()
    {
        if (mHeaderView == null)
        {
            // The header asks for its three parts through the lazy getters, so it holds the same
            // instances that the update code later fills.
            mHeaderView = new XRUserDynamicDetailAlbumHeaderView(this)
            {
                @Override
                public View provideGalleryView()
                {
                    return getGalleryView();
                }

                @Override
                public View provideInfoView()
                {
                    return getInfoView();
                }

                @Override
                public View provideShareView()
                {
                    return getShareView();
                }
            };
        }
        return mHeaderView;
    }

    @Override
    public StatesLayout getStatesLayout()
    {
        if (mStatesLayout == null)
        {
            // Looked up once from the layout and cached.
            mStatesLayout = (StatesLayout) findViewById(R.id.states_layout_xr_act_user_dynamic_detail_album);
        }
        return mStatesLayout;
    }

    @Override
    protected String getDynamicId()
    {
        if (mDynamicId == null)
        {
            // Read lazily from the intent; if the extra is missing the value stays null and is
            // read again on each call.
            mDynamicId = getIntent().getStringExtra(XRActivityLauncher.KEY_EXTRA_DYNAMIC_ID);
        }
        return mDynamicId;
    }

    @Override
    public void requestDynamicDetail(final boolean firstTime, final boolean loadMore)
    {
        if (!loadMore)
        {
            // A fresh load resets paging, so the request below asks for the first page again.
            getRequestPageStateHelper().resetStates();
        }
        // A load-more with no next page only stops the spinner and sends nothing.
        if (loadMore && !getRequestPageStateHelper().hasNextPage())
        {
            getCommentDisplayFragment().stopRefreshing();
            return;
        }
        XRCommonInterface.requestDynamicDetail(getDynamicId(), getRequestPageStateHelper().getCurrentPage(), new AppRequestCallback<XRUserDynamicDetailResponseModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                // Only the first load swaps in the loading state; refreshes and load-more keep the
                // current content visible.
                if (firstTime)
                {
                    getStatesLayout().showLoading();
                }
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Status 1 is the success case here; any other status is treated as a failed
                // response.
                if (actModel.getStatus() == 1)
                {
                    if (loadMore)
                    {
                        // Later pages only append comments; the header keeps what the fresh load
                        // set.
                        getCommentDisplayFragment().appendListData(actModel.getComment_list());
                    } else
                    {
                        // A fresh load replaces the comments and rebuilds info, gallery (starting
                        // at page 0) and share from the same response.
                        getCommentDisplayFragment().setListData(actModel.getComment_list());
                        setDynamicDetailResponseModel(actModel);
                        getInfoView().setInfoBean(actModel.getInfo(), false);
                        setUpGallery(actModel.getInfo(), 0);
                        setUpShare(actModel.getInfo());
                        getStatesLayout().showContent();
                    }
                    // The page advances only after a successful response, so a failed page is
                    // requested again with the same number on the next load-more.
                    if (actModel.hasNext())
                    {
                        getRequestPageStateHelper().turnToNextPage();
                    } else
                    {
                        getRequestPageStateHelper().setLastPage();
                    }
                } else if (firstTime)
                {
                    // A failed status shows the error state only on the first load; later failures
                    // leave the shown content as it is.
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
                // The comment list's refresh indicator is stopped here for both the append and the
                // replace loads.
                getCommentDisplayFragment().stopRefreshing();
            }
        });
    }

    /**
     * Maps each image to a url and original-url pair, keeping their order, and opens the gallery
     * at index; without info or an image list the gallery is left unchanged.
     */
    private void setUpGallery(XRUserDynamicDetailResponseModel.InfoBean info, int index)
    {
        if (info == null || info.getImages() == null)
        {
            return;
        }
        List<XRCommentNetworkImageModel> models = new ArrayList<>();
        for (XRDynamicImagesBean image : info.getImages())
        {
            models.add(new XRCommentNetworkImageModel(image.getUrl(), image.getOrginal_url()));
        }
        getGalleryView().setGalleryImageModels(models, index);
    }

    /** The share carries the author, the text and the first photo, whose original is the link. */
    private void setUpShare(XRUserDynamicDetailResponseModel.InfoBean info)
    {
        // The share uses the first image, so a post with no images leaves the share data unset.
        if (info == null || info.getImages() == null || info.getImages().isEmpty())
        {
            return;
        }
        XRDynamicImagesBean first = info.getImages().get(0);
        getShareView().setShareData(info.getNick_name(), info.getContent(), first.getUrl(), first.getOrginal_url());
    }

    private XRSimpleGalleryView getGalleryView()
    {
        if (mGalleryView == null)
        {
            mGalleryView = new XRSimpleGalleryView(this);
            mGalleryView.setCallback(new XRSimpleGalleryView.XRSimpleGalleryViewCallback()
            {
                @Override
                public void onGalleryPageClick(View view, XRCommentNetworkImageModel photo, int position)
                {
                    // Only the position is forwarded; clickGalleryPage looks the image up again in
                    // the info view's bean.
                    clickGalleryPage(position);
                }
            });
        }
        return mGalleryView;
    }

    /**
     * 私密照片(is_model为1)先付费,其他的查看大图
     */
    private void clickGalleryPage(int position)
    {
        // The bean on the info view is the one set by the last fresh load, or updated by the
        // pay-success event.
        XRUserDynamicDetailResponseModel.InfoBean info = getInfoView().getInfoBean();
        // A position past the end of the current image list is ignored.
        if (info == null || info.getImages() == null || position >= info.getImages().size())
        {
            return;
        }
        // is_model 1 marks a locked photo that has to be paid for before viewing.
        if (info.getImages().get(position).getIs_model() == 1)
        {
            // The dialog gets the post id and the parsed price; onPaySuccess hands back the id
            // used for the unlock request.
            new XRPayForAlbumPhotoDialog(this, getDynamicId(), parsePrice(info.getPrice()))
            {
                @Override
                public void onPaySuccess(String weiboId, double price)
                {
                    requestAlbumPhotoPaySuccess(weiboId);
                }
            }.show();
        } else
        {
            // The viewer gets every image and opens at the tapped one; tapping the third of five
            // opens at position 2.
            ArrayList<XRCommentNetworkImageModel> models = new ArrayList<>();
            for (XRDynamicImagesBean image : info.getImages())
            {
                models.add(new XRCommentNetworkImageModel(image.getUrl(), image.getOrginal_url()));
            }
            XRActivityLauncher.launchGallery(this, models, position, null, false);
        }
    }

    private double parsePrice(String price)
    {
        try
        {
            // Any parse failure gives 0, e.g. "12.5" gives 12.5, while null or "abc" give 0.
            return Double.valueOf(price);
        } catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * 支付成功后取得解锁的图片
     */
    private void requestAlbumPhotoPaySuccess(final String dynamicId)
    {
        XRCommonInterface.requestRedPocketPhotoPaySuccess(dynamicId, new AppRequestCallback<XRRedPocketPhotoPaySuccessResponseModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Nothing is posted when the call fails or returns no image list.
                if (actModel.isOk() && actModel.getImages() != null)
                {
                    List<XRDynamicImagesBean> list = new ArrayList<>();
                    for (XRRedPocketPhotoPaySuccessResponseModel.ImagesBean item : actModel.getImages())
                    {
                        XRDynamicImagesBean imagesBean = new XRDynamicImagesBean();
                        // Unlocked copies are marked 0, so tapping them opens the viewer instead
                        // of the payment dialog again.
                        imagesBean.setIs_model(0);
                        imagesBean.setUrl(item.getUrl());
                        imagesBean.setOrginal_url(item.getOrginal_url());
                        list.add(imagesBean);
                    }
                    // The result goes out as an event instead of straight to the gallery;
                    // onEventMainThread below applies it.
                    EAlbumPhotoPaySuccessEvent event = new EAlbumPhotoPaySuccessEvent();
                    event.dynamicId = dynamicId;
                    event.images = list;
                    SDEventManager.post(event);
                }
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
     * Applies the images only when the event's id equals this screen's post id; the whole image
     * list is replaced and the gallery restarts at the first page.
     */
    public void onEventMainThread(EAlbumPhotoPaySuccessEvent event)
    {
        XRUserDynamicDetailResponseModel.InfoBean info = getInfoView().getInfoBean();
        if (info != null && getDynamicId() != null && getDynamicId().equals(event.dynamicId))
        {
            // Replacing the images on the info view's bean also changes what clickGalleryPage
            // reads, so the unlocked photos open in the viewer.
            info.setImages(event.images);
            setUpGallery(info, 0);
        }
    }

    @Override
    public XRUserDynamicCommentDisplayFragment getCommentDisplayFragment()
    {
        if (mCommentDisplayFragment == null)
        {
            // Created once; onInit commits this same instance into the comment container.
            mCommentDisplayFragment = new XRUserDynamicCommentDisplayFragment();
        }
        return mCommentDisplayFragment;
    }

    @Override
    public XRUserDynamicDetailCommentPublishView getCommentPublishView()
    {
        if (mCommentPublishView == null)
        {
            // Created once and added to the publish container by onInit.
            mCommentPublishView = new XRUserDynamicDetailCommentPublishView(this);
        }
        return mCommentPublishView;
    }

    @Override
    public XRUserDynamicDetailInfoAlbumView getInfoView()
    {
        if (mInfoView == null)
        {
            mInfoView = new XRUserDynamicDetailInfoAlbumView(this);
            mInfoView.setCallback(new XRUserDynamicDetailInfoAlbumView.XRUserDynamicDetailInfoAlbumViewCallback()
            {
                @Override
                public void onDynamicUserHeadClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    if (infoBean != null)
                    {
                        // Tapping the author's head opens that user's profile.
                        XRActivityLauncher.launchUserCenterOthers(XRUserDynamicDetailAlbumActivity.this, infoBean.getUser_id());
                    }
                }

                @Override
                public void onDynamicFavoriteClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {
                    // Liking is handled by the inherited requestFavorite.
                    requestFavorite(infoBean, null);
                }
            });
        }
        return mInfoView;
    }

    @Override
    protected XRUserDynamicDetailShareView getShareView()
    {
        if (mShareView == null)
        {
            // Filled by setUpShare after each fresh load.
            mShareView = new XRUserDynamicDetailShareView(this);
        }
        return mShareView;
    }
}
