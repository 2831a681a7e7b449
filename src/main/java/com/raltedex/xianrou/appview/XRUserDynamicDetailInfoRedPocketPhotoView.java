/*
 * Displays one user dynamic with a red-pocket photo: the poster's avatar, an optional
 * authentication badge, name, time, text, the like, comment and red-pocket counts, and either one
 * image or a three-column grid of blurred thumbnails. setInfoBean stores the bean and rebinds
 * every view through initData. updateRedPocketPhoto and updateCommentCount change that stored bean
 * in place and refresh the affected views. Clicks on the bound views and on grid thumbnails go to
 * a callback, together with the current bean; the callback is a no-op until setCallback supplies
 * one. updateRedPocketPhoto, getPhotoImageModels and updateCommentCount dereference mInfoBean, so
 * setInfoBean must run first.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.utils.SDTypeParseUtil;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRUserDynamicPhotoListAdapter;
import com.raltedex.xianrou.interfaces.XRUserDynamicDetailInfoView;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.model.XRDynamicImagesBean;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel.InfoBean;
import com.raltedex.xianrou.util.ViewUtil;
import com.raltedex.xianrou.widget.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态详情信息显示视图
 */
public class XRUserDynamicDetailInfoRedPocketPhotoView extends SDAppView implements XRUserDynamicDetailInfoView
{
    private ImageView userHeadImageView; // 用户头像
    private ImageView userAuthenticationImageView; // 用户认证图标

    private ImageView singlePhotoImageView; // 单张图片
    private RecyclerView photosRecyclerView; // 多张图片

    private ImageButton moreButton; // 更多按钮
    private ImageView commentImageView; // 评论按钮
    private SparkButton mFavoriteSparkButton; // 点赞按钮

    private TextView userNameTextView; // 用户名
    private TextView publishTimeTextView; // 发布时间
    private TextView contentTextView; // 内容
    private TextView favoriteNumTextView; // 点赞人数
    private TextView commentNumTextView; // 评论人数
    private TextView redPocketNumTextView; // 红包人数

    /**
     * The dynamic currently shown, null until setInfoBean. updateRedPocketPhoto and
     * updateCommentCount mutate this same object, so whoever passed it in sees those changes.
     */
    private InfoBean mInfoBean;

    /**
     * Created lazily by getPhotoListAdapter and reused across rebinds, so the grid keeps a single
     * adapter.
     */
    private XRUserDynamicPhotoListAdapter photoListAdapter;

    public XRUserDynamicDetailInfoRedPocketPhotoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public XRUserDynamicDetailInfoRedPocketPhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public XRUserDynamicDetailInfoRedPocketPhotoView(Context context)
    {
        super(context);
        init();
    }

    /**
     * Inflates the layout and looks up the views before binding. At construction mInfoBean is
     * still null, so initData(false) binds nothing and the views keep their layout defaults until
     * setInfoBean.
     */
    protected void init()
    {
        setContentView(R.layout.xr_frag_user_dynamic_detail_info_red_pocket_photo);
        initView();
        initData(false);
    }

    private void initView()
    {
        userHeadImageView = (ImageView) findViewById(R.id.iv_user_head_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        userAuthenticationImageView = (ImageView) findViewById(R.id.iv_user_authentication_xr_frag_user_dynamic_detail_info_red_pocket_photo);

        singlePhotoImageView = (ImageView) findViewById(R.id.iv_photo_single_xr_frag_user_dynamic_detail_info_red_pocket_photo);

        moreButton = (ImageButton) findViewById(R.id.imgbtn_more_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        mFavoriteSparkButton = (SparkButton) findViewById(R.id.spark_button_favorite_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        commentImageView = (ImageView) findViewById(R.id.iv_comment_xr_frag_user_dynamic_detail_info_red_pocket_photo);

        userNameTextView = (TextView) findViewById(R.id.tv_user_name_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        publishTimeTextView = (TextView) findViewById(R.id.tv_publish_time_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        contentTextView = (TextView) findViewById(R.id.tv_content_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        favoriteNumTextView = (TextView) findViewById(R.id.tv_number_favorite_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        commentNumTextView = (TextView) findViewById(R.id.tv_number_comment_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        redPocketNumTextView = (TextView) findViewById(R.id.tv_number_red_pocket_xr_frag_user_dynamic_detail_info_red_pocket_photo);

        photosRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_photos_xr_frag_user_dynamic_detail_info_red_pocket_photo);

        // The photo grid is not registered here; its item clicks reach the callback through the
        // adapter built in getPhotoListAdapter.
        userHeadImageView.setOnClickListener(this);
        singlePhotoImageView.setOnClickListener(this);
        userNameTextView.setOnClickListener(this);
        favoriteNumTextView.setOnClickListener(this);
        commentNumTextView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        mFavoriteSparkButton.setOnClickListener(this);
        commentImageView.setOnClickListener(this);
    }

    /**
     * A click is dropped whenever ViewUtil.isFastClick() returns true. Each count label shares a
     * callback with its icon: favoriteNumTextView and the spark button both report
     * onFavoriteClick, and commentNumTextView and commentImageView both report onCommentClick.
     */
    @Override
    public void onClick(View view)
    {
        if (!ViewUtil.isFastClick())
        {
            if (view == userHeadImageView || view == userNameTextView)
            {
                getCallback().onUserHeadClick(view, mInfoBean);
            } else if (view == singlePhotoImageView)
            {
                // The single-image view always stands for the first image, so the index is fixed
                // at 0. This branch needs mInfoBean with a non-empty image list.
                getCallback().onRedPocketPhotoThumbClick(view, mInfoBean.getImages().get(0).getUrl(), 0, mInfoBean);
            } else if (view == moreButton)
            {
                getCallback().onMoreClick(view, mInfoBean);
            } else if (view == favoriteNumTextView)
            {
                getCallback().onFavoriteClick(view, mInfoBean);
            } else if (view == mFavoriteSparkButton)
            {
                getCallback().onFavoriteClick(view, mInfoBean);
            } else if (view == commentNumTextView)
            {
                getCallback().onCommentClick(view, mInfoBean);
            } else if (view == commentImageView)
            {
                getCallback().onCommentClick(view, mInfoBean);
            }
        }
    }

    /**
     * Copies mInfoBean into the views and does nothing while it is null; forFavorite only decides
     * whether the like animation plays.
     */
    private void initData(boolean forFavorite)
    {
        if (mInfoBean != null)
        {
            // 显示用户认证图标
            if (ViewUtil.setViewVisibleOrGone(userAuthenticationImageView, mInfoBean.getIs_authentication().equals("2")))
            {
                // Runs only when ViewUtil.setViewVisibleOrGone returns true for the
                // is_authentication equals "2" test; otherwise no badge image is requested.
                ImageLoader.load(getContext(), mInfoBean.getV_icon(), userAuthenticationImageView);
            }
            // 显示用户头像
            ImageLoader.load(getContext(), mInfoBean.getHead_image(), userHeadImageView,
                    R.drawable.xr_user_head_default_user_center,
                    R.drawable.xr_user_head_default_user_center);

            ViewUtil.setText(userNameTextView, mInfoBean.getNick_name());
            ViewUtil.setText(publishTimeTextView, mInfoBean.getLeft_time());
            ViewUtil.setText(contentTextView, mInfoBean.getContent());
            ViewUtil.setText(favoriteNumTextView, mInfoBean.getDigg_count());
            ViewUtil.setText(commentNumTextView, mInfoBean.getComment_count());
            ViewUtil.setText(redPocketNumTextView, mInfoBean.getRed_count());

            // Every rebind resets the checked state to has_digg == 1. The animation plays only
            // when the caller passed forFavorite and the bean reports 1, so an unlike or a plain
            // rebind stays silent.
            mFavoriteSparkButton.setChecked(mInfoBean.getHas_digg() == 1);
            if (forFavorite && mInfoBean.getHas_digg() == 1)
            {
                mFavoriteSparkButton.playAnimation();
            }

            // With a null image list, neither the single view nor the grid is touched, so their
            // visibility stays as it was.
            if (mInfoBean.getImages() != null)
            {
                // The layout is chosen by images_count, not by the list size. A count of 1 shows
                // images.get(0) alone and hides the grid. Any other count, for example 4 (giving
                // rows of 3 and 1), uses the grid with every listed image.
                if (mInfoBean.getImages_count() == 1)
                {
                    ViewUtil.setViewVisible(singlePhotoImageView);
                    ViewUtil.setViewGone(photosRecyclerView);
                    ImageLoader.load(getContext(), mInfoBean.getImages().get(0).getUrl(), singlePhotoImageView);
                } else
                {
                    ViewUtil.setViewVisible(photosRecyclerView);
                    ViewUtil.setViewGone(singlePhotoImageView);
                    // Each rebind sets a new three-column vertical GridLayoutManager. The
                    // adapter's data is replaced with freshly converted, blurred models before the
                    // adapter is attached.
                    photosRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                    getPhotoListAdapter().setDataList(convertPhotoModelList(mInfoBean.getImages()));
                    photosRecyclerView.setAdapter(getPhotoListAdapter());
                }
            }
        }
    }

    @Override
    public void setInfoBean(InfoBean infoBean, boolean forFavorite)
    {
        mInfoBean = infoBean;
        initData(forFavorite);
    }

    /**
     * Ignores a null or empty list. Otherwise it swaps the stored bean's images and rebinds
     * without animation, rebuilding the single view or the grid.
     */
    public void updateRedPocketPhoto(String dynamicId, List<XRDynamicImagesBean> images)
    {
        if (images != null && !images.isEmpty())
        {
            mInfoBean.setImages(images);
            setInfoBean(mInfoBean, false);
        }
    }

    /**
     * Maps each image, in order, to a model holding its url and orginal_url with blur turned on;
     * an empty input gives an empty list.
     */
    private List<XRCommentNetworkImageModel> convertPhotoModelList(List<XRDynamicImagesBean> images)
    {
        List<XRCommentNetworkImageModel> models = new ArrayList<>();
        for (XRDynamicImagesBean imagesBean : images)
        {
            XRCommentNetworkImageModel model = new XRCommentNetworkImageModel(imagesBean.getUrl(), imagesBean.getOrginal_url());
            model.setBlur(true);
            models.add(model);
        }
        return models;
    }

    /**
     * Built once on first use. The anonymous subclass forwards a thumbnail click with the model's
     * image path and grid position, and reads mInfoBean at click time, so later setInfoBean calls
     * are reflected.
     */
    public XRUserDynamicPhotoListAdapter getPhotoListAdapter()
    {
        if (photoListAdapter == null)
        {
            photoListAdapter = new XRUserDynamicPhotoListAdapter(getActivity())
            {
                @Override
                public void onPhotoThumbClick(View view, XRCommentNetworkImageModel model, int position)
                {
                    XRUserDynamicDetailInfoRedPocketPhotoView.this.getCallback().onRedPocketPhotoThumbClick(view, model.getImgPath(), position,
                            XRUserDynamicDetailInfoRedPocketPhotoView.this.mInfoBean);
                }
            };
        }
        return photoListAdapter;
    }

    /**
     * For images_count 1 this returns a new one-element list built from the first image, with
     * setBlur never called. Otherwise it returns the adapter's getDataList cast to ArrayList,
     * which needs the grid to have been bound by initData first.
     */
    public ArrayList<XRCommentNetworkImageModel> getPhotoImageModels()
    {
        ArrayList<XRCommentNetworkImageModel> list;
        if (mInfoBean.getImages_count() == 1)
        {
            list = new ArrayList<>();
            list.add(new XRCommentNetworkImageModel(mInfoBean.getImages().get(0).getUrl(),
                    mInfoBean.getImages().get(0).getOrginal_url()));
        } else
        {
            list = (ArrayList<XRCommentNetworkImageModel>) getPhotoListAdapter().getDataList();
        }
        return list;
    }

    /**
     * Parses the stored comment count, adds or subtracts one, and floors the result at 0: "5" with
     * add becomes 6, while "0" without add becomes 0 instead of -1. The bean and the label both
     * get the new value, which is also returned.
     */
    @Override
    public int updateCommentCount(boolean add)
    {
        int currentCount = SDTypeParseUtil.getInt(mInfoBean.getComment_count());
        int newCount = add ? currentCount + 1 : currentCount - 1;
        if (newCount < 0)
        {
            newCount = 0;
        }
        mInfoBean.setComment_count(newCount + "");
        ViewUtil.setText(commentNumTextView, String.valueOf(newCount));
        return newCount;
    }

    @Override
    public InfoBean getInfoBean()
    {
        return mInfoBean;
    }

    /**
     * Null until setCallback; getCallback fills it with a no-op implementation so the click paths
     * never call through null.
     */
    private XRUserDynamicDetailInfoRedPocketPhotoViewCallback mCallback;

    private XRUserDynamicDetailInfoRedPocketPhotoViewCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new XRUserDynamicDetailInfoRedPocketPhotoViewCallback()
            {
                @Override
                public void onUserHeadClick(View view, InfoBean infoBean)
                {
                }

                @Override
                public void onRedPocketPhotoThumbClick(View view, String photoUrl, int index, InfoBean infoBean)
                {
                }

                @Override
                public void onFavoriteClick(View view, InfoBean infoBean)
                {
                }

                @Override
                public void onCommentClick(View view, InfoBean infoBean)
                {
                }

                @Override public void onMoreClick(View view, InfoBean infoBean) {
                }
            };
        }
        return mCallback;
    }

    /**
     * Replaces the listener; passing null makes the next getCallback install a fresh no-op.
     */
    public void setCallback(XRUserDynamicDetailInfoRedPocketPhotoViewCallback callback)
    {
        this.mCallback = callback;
    }

    /**
     * Events this view raises. Each carries the clicked view and the current bean, which is null
     * if a view is clicked before setInfoBean.
     */
    public interface XRUserDynamicDetailInfoRedPocketPhotoViewCallback
    {
        void onUserHeadClick(View view, InfoBean infoBean);

        /**
         * photoUrl comes from getUrl for the single view and from the model's getImgPath for grid
         * items; index is the image position.
         */
        void onRedPocketPhotoThumbClick(View view, String photoUrl, int index, InfoBean infoBean);

        void onFavoriteClick(View view, InfoBean infoBean);

        void onCommentClick(View view, InfoBean infoBean);

        void onMoreClick(View view, InfoBean infoBean);
    }

}
