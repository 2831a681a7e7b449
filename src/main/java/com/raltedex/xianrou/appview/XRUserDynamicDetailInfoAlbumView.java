/*
 * Shows one dynamic post's author head image, nickname, authentication badge, text and like count,
 * together with a like button. Construction inflates the layout, looks up the child views and
 * wires their clicks, but no view is filled until setInfoBean supplies a bean. That bean is the
 * shared state read by the display code, the comment counter and the click handlers. Clicks on the
 * head image or the like button are passed on, with the current bean, to a callback that falls
 * back to a do-nothing implementation when none was set.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.utils.SDTypeParseUtil;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.interfaces.XRUserDynamicDetailInfoView;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.raltedex.xianrou.widget.varunest.sparkbutton.SparkButton;

/**
 * 用户动态 相册界面.
 */
public class XRUserDynamicDetailInfoAlbumView extends SDAppView implements XRUserDynamicDetailInfoView
{
    public XRUserDynamicDetailInfoAlbumView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public XRUserDynamicDetailInfoAlbumView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public XRUserDynamicDetailInfoAlbumView(Context context)
    {
        super(context);
        init();
    }

    protected void init()
    {
        setContentView(R.layout.xr_frag_user_dynamic_detail_info_album);
        initView();
        // mInfoBean is still null during construction, so this call changes no view. setInfoBean
        // reuses the same fill path later.
        initData(false);
        // Listeners are attached after initView because they need the views it looked up.
        initListener();
    }

    private void initView()
    {
        mDynamicUserHeadImageView = (ImageView) findViewById(R
                .id.iv_user_head_xr_frag_user_dynamic_detail_info_album);
        mDynamicUserNameTextView = (TextView) findViewById(R
                .id.tv_dynamic_user_name_xr_frag_user_dynamic_detail_info_album);
        mDynamicDescriptionTextView = (TextView) findViewById(R
                .id.tv_dynamic_description_xr_frag_user_dynamic_detail_info_album);
        mDynamicUserAuthenticationImageView = (ImageView) findViewById(R
                .id.iv_user_authentication_xr_frag_user_dynamic_detail_info_album);

        mFavoriteSparkButton = (SparkButton) findViewById(R
                .id.spark_button_favorite_xr_frag_user_dynamic_detail_info_album);
        mDynamicFavoriteNumberTextView = (TextView) findViewById(R
                .id.tv_number_favorite_xr_frag_user_dynamic_detail_info_album);
    }

    private void initListener()
    {
        mDynamicUserHeadImageView.setOnClickListener(this);
        mFavoriteSparkButton.setOnClickListener(this);
    }

    private void initData(boolean forFavorite)
    {
        // A null bean leaves whatever the views showed before untouched.
        if (mInfoBean != null)
        {
            //是否认证
            ViewUtil.setViewVisibleOrGone(mDynamicUserAuthenticationImageView, mInfoBean.isAuthenticated());

            // 用户头像
            ImageLoader.load(getContext(), mInfoBean.getHead_image(), mDynamicUserHeadImageView, R
                    .drawable.xr_user_head_default_user_center, R.drawable.xr_user_head_default_user_center);

            ViewUtil.setText(mDynamicUserNameTextView, mInfoBean.getNick_name());

            ViewUtil.setText(mDynamicDescriptionTextView, mInfoBean.getContent());

            ViewUtil.setText(mDynamicFavoriteNumberTextView, mInfoBean.getDigg_count());

            // The like state is always synced from has_digg == 1. The animation plays only when
            // the caller passes forFavorite and the post is now liked, so the first fill (false)
            // and an unlike change the state silently.
            mFavoriteSparkButton.setChecked(mInfoBean.getHas_digg() == 1);
            if (forFavorite && mInfoBean.getHas_digg()
                    == 1)
            {
                mFavoriteSparkButton.playAnimation();
            }
        }
    }


    @Override
    public int updateCommentCount(boolean add)
    {
        // mInfoBean is read without a null check, so a non-null bean must already have been given
        // to setInfoBean. The count is kept as a string in the bean and is parsed here.
        int currentCount = SDTypeParseUtil.getInt(mInfoBean.getComment_count());
        int count = add ? currentCount + 1 : currentCount - 1;
        // The count is clamped at zero: "0" with add false gives -1, which is stored as "0". "3"
        // with add true stores "4" and returns 4. Only the bean changes, because this view has no
        // comment count text.
        if (count < 0){
            count = 0;
        }
        mInfoBean.setComment_count(""+count);
        return count;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == mDynamicUserHeadImageView)
        {
            // The bean passed on is whatever setInfoBean last stored, which is still null if it
            // was never called.
            getCallback().onDynamicUserHeadClick(v, mInfoBean);
        } else if (v == mFavoriteSparkButton)
        {
            getCallback().onDynamicFavoriteClick(v, mInfoBean);
        }
    }


    @Override
    public void setInfoBean(XRUserDynamicDetailResponseModel.InfoBean infoBean, boolean forFavorite)
    {
        mInfoBean = infoBean;
        initData(forFavorite);
    }

    @Override
    public XRUserDynamicDetailResponseModel.InfoBean getInfoBean()
    {
        return mInfoBean;
    }

    private XRUserDynamicDetailInfoAlbumViewCallback getCallback()
    {
        if (mCallback == null)
        {
            // The lazily created no-op callback means clicks before setCallback are ignored
            // instead of dereferencing null. It is cached, and a later setCallback replaces it.
            mCallback = new XRUserDynamicDetailInfoAlbumViewCallback()
            {
                @Override
                public void onDynamicUserHeadClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {

                }

                @Override
                public void onDynamicFavoriteClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
                {

                }
            };
        }
        return mCallback;
    }

    public void setCallback(XRUserDynamicDetailInfoAlbumViewCallback callback)
    {
        this.mCallback = callback;
    }


    //头像
    private ImageView mDynamicUserHeadImageView;
    //用户昵称
    private TextView mDynamicUserNameTextView;
    //描述
    private TextView mDynamicDescriptionTextView;
    //认证
    private ImageView mDynamicUserAuthenticationImageView;
    //喜欢按钮
    private SparkButton mFavoriteSparkButton;
    //喜欢数量
    private TextView mDynamicFavoriteNumberTextView;

    private XRUserDynamicDetailResponseModel.InfoBean mInfoBean;
    private XRUserDynamicDetailInfoAlbumViewCallback mCallback;

    public interface XRUserDynamicDetailInfoAlbumViewCallback
    {
        void onDynamicUserHeadClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        void onDynamicFavoriteClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

    }


}
