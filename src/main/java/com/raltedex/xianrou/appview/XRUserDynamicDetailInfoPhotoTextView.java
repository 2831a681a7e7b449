/*
 * Displays a dynamic post that mixes text and photos: the author's head image, badge, nickname,
 * publish time, content, like and comment counts, and either one large image or a three-column
 * grid. Construction inflates the layout and wires every clickable child to onClick. setInfoBean
 * then stores the bean and fills all the views from it, and that bean is the shared state for
 * clicks, the comment counter and photo lookups. Grid thumbnails come from a lazily created
 * adapter, fed with models converted from the bean's image list. All user actions leave through
 * one callback, which is replaced by a no-op one when none is set.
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
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.raltedex.xianrou.widget.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户动态 图文混排界面.
 */
public class XRUserDynamicDetailInfoPhotoTextView extends SDAppView implements XRUserDynamicDetailInfoView
{

    public XRUserDynamicDetailInfoPhotoTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initXRUserDynamicDetailInfoPhotoTextView();
    }

    public XRUserDynamicDetailInfoPhotoTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initXRUserDynamicDetailInfoPhotoTextView();
    }

    public XRUserDynamicDetailInfoPhotoTextView(Context context)
    {
        super(context);
        initXRUserDynamicDetailInfoPhotoTextView();
    }

    private void initXRUserDynamicDetailInfoPhotoTextView()
    {
        setContentView(R.layout.xr_frag_user_dynamic_detail_info_photo_text);
        initView();
        // mInfoBean is null during construction, so this fill does nothing. Real data arrives
        // later through setInfoBean.
        initData(false);
    }

    //控件初始化
    private void initView()
    {
        //用户头像
        userHeadImageView = (ImageView) findViewById(R
                .id.iv_user_head_xr_frag_user_dynamic_detail_info_photo_text);

        // 用户认证
        userAuthenticationImageView = (ImageView) findViewById(R
                .id.iv_user_authentication_xr_frag_user_dynamic_detail_info_photo_text);

        //单张照片
        singlePhotoImageView = (ImageView) findViewById(R
                .id.iv_photo_single_xr_frag_user_dynamic_detail_info_photo_text);

        // 更多按钮
        moreButton = (ImageButton) findViewById(R
                .id.imgbtn_more_xr_frag_user_dynamic_detail_info_photo_text);

        mFavoriteSparkButton = (SparkButton) findViewById(R
                .id.spark_button_favorite_xr_frag_user_dynamic_detail_info_photo_text);
        // 评论图标
        commentImageView = (ImageView) findViewById(R
                .id.iv_comment_xr_frag_user_dynamic_detail_info_photo_text);

        //用户昵称
        userNameTextView = (TextView) findViewById(R
                .id.tv_user_name_xr_frag_user_dynamic_detail_info_photo_text);

        //动态发布时间
        publishTimeTextView = (TextView) findViewById(R
                .id.tv_publish_time_xr_frag_user_dynamic_detail_info_photo_text);

        //动态内容
        contentTextView = (TextView) findViewById(R
                .id.tv_content_xr_frag_user_dynamic_detail_info_photo_text);

        // 喜欢数量
        favoriteNumTextView = (TextView) findViewById(R
                .id.tv_number_favorite_xr_frag_user_dynamic_detail_info_photo_text);

        // 评论数量
        commentNumTextView = (TextView) findViewById(R
                .id.tv_number_comment_xr_frag_user_dynamic_detail_info_photo_text);

        //相册列表
        photosRecyclerView = (RecyclerView) findViewById(R
                .id.recycler_view_photos_xr_frag_user_dynamic_detail_info_photo_text);


        // All eight clickable views share this view as their listener, and onClick tells them
        // apart by identity.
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
     * 点击回调方法.
     */
    @Override
    public void onClick(View view)
    {
        super.onClick(view);

        //头像、昵称点击
        if (view == userHeadImageView || view == userNameTextView)
        {
            // The head image and the nickname both lead to onUserHeadClick.
            getCallback().onUserHeadClick(view, mInfoBean);
        }
        //单图点击
        else if (view == singlePhotoImageView)
        {
            // A tap on the single photo reports the first image's url at position 0, the same
            // shape the grid uses. This needs a bean with at least one image, which holds when
            // initData showed the single image.
            getCallback().onPhotoTextPhotoThumbClick(view, mInfoBean.getImages().get(0).getUrl(), 0, mInfoBean);
        }
        //更多点击
        else if (view == moreButton)
        {
            getCallback().onMoreClick(view, mInfoBean);
        }
        //喜欢数量
        else if (view == favoriteNumTextView)
        {
            // Tapping the like count and tapping the like button both lead to onFavoriteClick.
            // Only the view argument tells the receiver which one was tapped.
            getCallback().onFavoriteClick(view, mInfoBean);
        }
        //喜欢
        else if (view == mFavoriteSparkButton)
        {
            getCallback().onFavoriteClick(view, mInfoBean);
        }
        //评论数量
        else if (view == commentNumTextView)
        {
            // Likewise, the comment count text and the comment icon both lead to onCommentClick.
            getCallback().onCommentClick(view, mInfoBean);
        }
        //评论
        else if (view == commentImageView)
        {
            getCallback().onCommentClick(view, mInfoBean);
        }
    }


    /**
     * 初始化界面数据.
     */
    private void initData(boolean forFavorite)
    {
        // A null bean skips the whole fill. The badge is shown only when is_authentication is
        // exactly the string "2". Its v_icon image is loaded only when the visibility call returns
        // true.
        if (mInfoBean != null)
        {
            //是否认证
            if (ViewUtil.setViewVisibleOrGone(userAuthenticationImageView, mInfoBean.getIs_authentication()
                    .equals("2")))
            {
                //加载图标
                ImageLoader.load(getContext(), mInfoBean.getV_icon(), userAuthenticationImageView);
            }
            //用户头像
            ImageLoader.load(getActivity(), mInfoBean.getHead_image(), userHeadImageView);
            //用户昵称
            ViewUtil.setText(userNameTextView, mInfoBean.getNick_name());
            //发布时间
            ViewUtil.setText(publishTimeTextView, mInfoBean.getLeft_time());

            // The content, like count and comment count are shown as the raw strings from the
            // bean.
            ViewUtil.setText(contentTextView, mInfoBean.getContent());
            //点赞数量
            ViewUtil.setText(favoriteNumTextView, mInfoBean.getDigg_count());
            //评论数量
            ViewUtil.setText(commentNumTextView, mInfoBean.getComment_count());


            // The like state is always synced from has_digg == 1. The animation runs only for a
            // favorite-triggered refresh that ends liked.
            mFavoriteSparkButton.setChecked(mInfoBean.getHas_digg() == 1);
            if (forFavorite && mInfoBean.getHas_digg()
                    == 1)
            {
                mFavoriteSparkButton.playAnimation();
            }


            //相册图片
            if (mInfoBean.getImages() != null)
            {
                //单张
                if (mInfoBean.getImages_count() == 1)
                {
                    // The choice between single image and grid goes by images_count, not by the
                    // list's size. A count of 1 shows the first list entry large and hides the
                    // grid. Any other count, 0 included, shows the grid.
                    ViewUtil.setViewVisible(singlePhotoImageView);
                    ViewUtil.setViewGone(photosRecyclerView);
                    //图片
                    ImageLoader.load(getContext(), mInfoBean.getImages().get(0).getUrl(), singlePhotoImageView);
                }
                // 多张
                else
                {
                    ViewUtil.setViewVisible(photosRecyclerView);
                    ViewUtil.setViewGone(singlePhotoImageView);

                    // A new three-column vertical GridLayoutManager is set on every fill, so
                    // repeated setInfoBean calls replace the previous manager.
                    photosRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager
                            .VERTICAL, false));


                    // The same adapter instance is reused across fills. Only its data list is
                    // swapped before it is attached.
                    getPhotoListAdapter().setDataList(convertPhotoModelList(mInfoBean.getImages()));
                    photosRecyclerView.setAdapter(getPhotoListAdapter());
                }
            }
        }
    }

    @Override
    public void setInfoBean(XRUserDynamicDetailResponseModel.InfoBean infoBean, boolean forFavorite)
    {
        mInfoBean = infoBean;
        initData(forFavorite);
    }

    //相册图片转换
    private List<XRCommentNetworkImageModel> convertPhotoModelList(List<XRDynamicImagesBean> models)
    {
        List<XRCommentNetworkImageModel> list = new ArrayList<>();
        // Each image bean becomes one model carrying its url and orginal_url, in the same order,
        // so grid positions match the bean's image indexes. initData checks the list for null
        // before calling this.
        for (XRDynamicImagesBean bean : models)
        {
            XRCommentNetworkImageModel model = new XRCommentNetworkImageModel(bean.getUrl(), bean
                    .getOrginal_url());
            list.add(model);
        }
        return list;
    }

    private XRUserDynamicPhotoTextInfoFragmentCallback getCallback()
    {
        if (callback == null)
        {
            // The lazily cached no-op callback lets clicks before setCallback do nothing instead
            // of dereferencing null.
            callback = new XRUserDynamicPhotoTextInfoFragmentCallback()
            {
                @Override
                public void onUserHeadClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {

                }

                @Override
                public void onMoreClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {

                }

                @Override
                public void onFavoriteClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {

                }

                @Override
                public void onCommentClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {

                }

                @Override
                public void onPhotoTextPhotoThumbClick(View view, String imgPath, int position,
                        XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {

                }
            };
        }
        return callback;
    }

    //相册适配器
    private XRUserDynamicPhotoListAdapter photoListAdapter;

    public XRUserDynamicPhotoListAdapter getPhotoListAdapter()
    {
        if (photoListAdapter == null)
        {
            // The adapter subclass passes a thumbnail tap on to the view callback together with
            // mInfoBean. mInfoBean is read at tap time, so the bean passed is the one from the
            // latest setInfoBean.
            photoListAdapter = new XRUserDynamicPhotoListAdapter(getActivity())
            {
                @Override
                public void onPhotoThumbClick(View view, XRCommentNetworkImageModel model, int position)
                {
                    getCallback().onPhotoTextPhotoThumbClick(view, model.getImgPath(), position, mInfoBean);
                }
            };
        }
        return photoListAdapter;
    }

    public ArrayList<XRCommentNetworkImageModel> getPhotoImageModels()
    {
        ArrayList<XRCommentNetworkImageModel> list = null;
        // For a single image this builds a fresh one-element list from the first image's url and
        // orginal_url. Otherwise it returns the adapter's data list cast to ArrayList, which holds
        // whatever the last grid fill gave the adapter. Both paths read mInfoBean directly, so a
        // bean must be set first.
        if (mInfoBean.getImages_count() == 1)
        {
            list = new ArrayList<>();
            list.add(new XRCommentNetworkImageModel(mInfoBean.getImages().get(0).getUrl(), mInfoBean
                    .getImages().get(0).getOrginal_url()));
        } else
        {
            list = (ArrayList<XRCommentNetworkImageModel>) getPhotoListAdapter().getDataList();
        }
        return list;
    }


    @Override
    public int updateCommentCount(boolean add)
    {
        // This needs a non-null bean from setInfoBean. For example, "5" with add false stores and
        // shows "4" and returns 4, while "0" with add false is clamped and stays "0".
        int currentCount = SDTypeParseUtil.getInt(mInfoBean.getComment_count());
        int count = add ? currentCount + 1 : currentCount - 1;
        if (count < 0)
        {
            count = 0;
        }

        mInfoBean.setComment_count("" + count);
        // The displayed comment count is rewritten too, so the text stays in step with the bean's
        // stored value.
        ViewUtil.setText(commentNumTextView, ""+count);
        return count;
    }

    @Override
    public XRUserDynamicDetailResponseModel.InfoBean getInfoBean()
    {
        return mInfoBean;
    }

    //用户头像
    private ImageView userHeadImageView;
    // 用户认证
    private ImageView userAuthenticationImageView;
    //用户昵称
    private TextView userNameTextView;
    //单张照片
    private ImageView singlePhotoImageView;
    // 更多按钮
    private ImageButton moreButton;
    // 喜欢图标
    private SparkButton mFavoriteSparkButton;
    // 评论图标
    private ImageView commentImageView;
    //动态时间
    private TextView publishTimeTextView;
    //动态内容
    private TextView contentTextView;
    // 喜欢数量
    private TextView favoriteNumTextView;
    // 评论数量
    private TextView commentNumTextView;
    private RecyclerView photosRecyclerView;

    private XRUserDynamicDetailResponseModel.InfoBean mInfoBean;


    private XRUserDynamicPhotoTextInfoFragmentCallback callback;

    /**
     * This replaces any earlier callback, including the cached no-op one, so clicks from then on
     * reach the new receiver.
     */
    public void setCallback(XRUserDynamicPhotoTextInfoFragmentCallback callback)
    {
        this.callback = callback;
    }

    public interface XRUserDynamicPhotoTextInfoFragmentCallback
    {
        void onUserHeadClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        /**
         * The single image reports images[0].url at position 0. The grid reports the adapter
         * model's image path at its zero-based position.
         */
        void onPhotoTextPhotoThumbClick(View view, String imgPath, int position, XRUserDynamicDetailResponseModel
                .InfoBean infoBean);

        void onMoreClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        void onFavoriteClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        void onCommentClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);
    }
}
