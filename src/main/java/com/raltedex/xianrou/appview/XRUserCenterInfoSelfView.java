/*
 * Shows a user-center profile header: avatar, cover image, name, gender icon, authentication
 * status, today's and total earnings, fan, focus and dynamic counts, and a horizontal photo strip
 * with an add button at its head. Construction inflates the layout, looks up the views, builds the
 * photo strip, then makes this view the click listener for ten targets. onClick and the photo
 * strip both pass events to an XRUserCenterInfoViewCallback fetched through getCallback when each
 * event happens, so a callback set after construction still receives them. setInfoEntity fills
 * every field from one model and keeps that model, which setFocusCount later updates.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRDynamicImagesBean;
import com.raltedex.xianrou.model.XRSimplePhotoModel;
import com.raltedex.xianrou.model.XRUserCenterUserModel;
import com.raltedex.xianrou.util.ViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class XRUserCenterInfoSelfView extends SDAppView
{
    private ImageView mUserHeadImageView;
    private ImageView mUserGenderImageView;
    private ImageView mUserAuthenticationImageView;
    private ImageView mChatImageView;
    private ImageView mTopBackgroundImageView;

    private TextView mUserNameTextView;
    private TextView mUserAuthenticationTextView;
    private TextView mProfitTotalTextView;
    private TextView mProfitTodayTextView;
    private TextView mFansTextView;
    private TextView mFocusTextView;
    private TextView mDynamicsTextView;
    private TextView mSellWechatStateTextView;

    private View mPurchaseButton;
    private View mBuyerListButton;
    private View mSellWechatButton;
    private View mFansLayout;
    private View mFocusLayout;
    private View mDynamicsLayout;

    /**
     * Created once by getPhotoDisplayView during initData; getDisplayPhotos, removePhoto and
     * setDisplayPhotos read this field directly and rely on construction having set it.
     */
    private XRSimplePhotoDisplayView mPhotoDisplayView;

    /**
     * Null until setInfoEntity runs; setFocusCount writes into it, so it needs setInfoEntity to
     * have been called first.
     */
    private XRUserCenterUserModel mUserCenterUserModel;

    /**
     * Null until setCallback; getCallback may fill it with a do-nothing default.
     */
    private XRUserCenterInfoViewCallback mCallback;

    public XRUserCenterInfoSelfView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initUserCenterInfoView();
    }

    public XRUserCenterInfoSelfView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUserCenterInfoView();
    }

    public XRUserCenterInfoSelfView(Context context)
    {
        super(context);
        initUserCenterInfoView();
    }

    private void initUserCenterInfoView()
    {
        // The layout must be inflated first, because initView's findViewById calls search the
        // inflated content.
        setContentView(R.layout.xr_layout_user_center_info_self);
        // Full parent width, height wrapped to the content.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        initView();
        // initData creates and attaches the photo strip, so the methods that use mPhotoDisplayView
        // directly work as soon as construction ends.
        initData();
        initListener();
    }

    private void initView()
    {
        mUserHeadImageView = (ImageView) findViewById(R.id.iv_user_head_xr_layout_user_center_info_self);
        mUserGenderImageView = (ImageView) findViewById(R.id.iv_user_gender_xr_layout_user_center_info_self);
        mUserAuthenticationImageView = (ImageView) findViewById(R.id.iv_user_authentication_xr_layout_user_center_info_self);
        mChatImageView = (ImageView) findViewById(R.id.iv_chat_xr_layout_user_center_info_self);
        mTopBackgroundImageView = (ImageView) findViewById(R.id.iv_top_background_frag_user_center_info);

        mUserNameTextView = (TextView) findViewById(R.id.tv_user_name_xr_layout_user_center_info_self);
        mUserAuthenticationTextView = (TextView) findViewById(R.id.tv_user_authentication_xr_layout_user_center_info_self);
        mProfitTotalTextView = (TextView) findViewById(R.id.tv_profit_total_xr_layout_user_center_info_self);
        mProfitTodayTextView = (TextView) findViewById(R.id.tv_profit_today_xr_layout_user_center_info_self);
        mFansTextView = (TextView) findViewById(R.id.tv_fans_xr_layout_user_center_info_self);
        mFocusTextView = (TextView) findViewById(R.id.tv_focus_xr_layout_user_center_info_self);
        mDynamicsTextView = (TextView) findViewById(R.id.tv_dynamics_xr_layout_user_center_info_self);
        mSellWechatStateTextView = (TextView) findViewById(R.id.tv_sell_wechat_state_state_xr_layout_user_center_info_self);

        mPurchaseButton = findViewById(R.id.ll_button_my_purchase_xr_layout_user_center_info_self);
        mBuyerListButton = findViewById(R.id.ll_button_buyer_list_xr_layout_user_center_info_self);
        mSellWechatButton = findViewById(R.id.fl_button_sell_wechat_xr_layout_user_center_info_self);

        mFansLayout = findViewById(R.id.ll_fans_xr_layout_user_center_info_self);
        mFocusLayout = findViewById(R.id.ll_focus_xr_layout_user_center_info_self);
        mDynamicsLayout = findViewById(R.id.ll_dynamics_xr_layout_user_center_info_self);
    }

    /**
     * This first call of getPhotoDisplayView is the one that creates the strip before adding it to
     * its container.
     */
    private void initData()
    {
        ((FrameLayout) findViewById(R.id.fl_container_photos_xr_layout_user_center_info_self)).addView(getPhotoDisplayView());
    }

    private void initListener()
    {
        // Every target uses this view as listener, so all clicks reach onClick below, which tells
        // them apart by reference.
        mUserHeadImageView.setOnClickListener(this);
        mChatImageView.setOnClickListener(this);
        mPurchaseButton.setOnClickListener(this);
        mBuyerListButton.setOnClickListener(this);
        mSellWechatButton.setOnClickListener(this);
        mTopBackgroundImageView.setOnClickListener(this);
        mFansLayout.setOnClickListener(this);
        mFocusLayout.setOnClickListener(this);
        mDynamicsLayout.setOnClickListener(this);
        mUserAuthenticationTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The base class handler runs for every click before the dispatch below.
        super.onClick(v);

        // Matched by identity against the fields from initView; a view outside this chain gets
        // only the base handling. getCallback never returns null, so each branch works with or
        // without setCallback.
        if (v == mUserHeadImageView)
        {
            getCallback().onUserHeadClick(v);
        } else if (v == mChatImageView)
        {
            getCallback().onChatClick(v);
        } else if (v == mPurchaseButton)
        {
            getCallback().onUserPurchaseClick(v);
        } else if (v == mBuyerListButton)
        {
            getCallback().onBuyerListClick(v);
        } else if (v == mSellWechatButton)
        {
            getCallback().onSellWechatClick(v);
        } else if (v == mTopBackgroundImageView)
        {
            getCallback().onTopBackgroundClick(v);
        } else if (v == mFansLayout)
        {
            getCallback().onFansClick(v);
        } else if (v == mFocusLayout)
        {
            getCallback().onFocusClick(v);
        } else if (v == mDynamicsLayout)
        {
            getCallback().onDynamicsClick(v);
        } else if (v == mUserAuthenticationTextView)
        {
            getCallback().onUserAuthenticationClick(v);
        }
    }

    /**
     * Loads the path with no extra image arguments, unlike setInfoEntity, which passes default
     * resources for the cover.
     */
    public void loadTopBackground(String path)
    {
        ImageLoader.load(getContext(), path, mTopBackgroundImageView);
    }

    /**
     * Each bean becomes a model from its url and original url, order kept, and the batch goes to
     * appendPhotos; an empty list appends an empty batch.
     */
    public void appendDisplayPhotos(@NonNull List<XRDynamicImagesBean> images)
    {
        List<XRSimplePhotoModel> dataList = new ArrayList<>();
        for (XRDynamicImagesBean image :
                images)
        {
            XRSimplePhotoModel photoModel = new XRSimplePhotoModel(image.getUrl(), image.getOrginal_url());
            dataList.add(photoModel);
        }

        getPhotoDisplayView().appendPhotos(dataList);
    }

    /**
     * Lazy creation: the first call builds and configures the strip, later calls return the same
     * instance.
     */
    private XRSimplePhotoDisplayView getPhotoDisplayView()
    {
        if (mPhotoDisplayView == null)
        {
            // Configures a horizontal list with no practical photo limit (Integer.MAX_VALUE), the
            // add button first, and no delete buttons.
            mPhotoDisplayView = new XRSimplePhotoDisplayView(getContext())
            {
                @Override
                public RecyclerView.LayoutManager getLayoutManager()
                {
                    return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                }

                @Override
                public int getDisplayType()
                {
                    return DISPLAY_TYPE_LINEAR_HORIZONTAL;
                }

                @Override
                public int getMaxPhotoCount()
                {
                    return Integer.MAX_VALUE;
                }

                @Override
                public int getAddButtonPosition()
                {
                    return ADD_BUTTON_POSITION_HEAD;
                }

                @Override
                public boolean showDeleteButton()
                {
                    return false;
                }

                @Override
                public boolean hasAddButton()
                {
                    return true;
                }
            };
            // The forwarders call getCallback on each event rather than capturing a callback now,
            // so a later setCallback still takes effect.
            mPhotoDisplayView.setCallback(new XRSimplePhotoDisplayView.XRSimplePhotoDisplayViewCallback()
            {
                @Override
                public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position)
                {
                    getCallback().onPhotoDeleteClick(view, photo, position);
                }

                @Override
                public void onPhotoClick(View view, XRSimplePhotoModel photo, int position)
                {
                    getCallback().onPhotoClick(view, photo, position);
                }

                @Override
                public void onAddPhotoClick(View v)
                {
                    getCallback().onAddPhotoClick(v);
                }
            });
        }
        return mPhotoDisplayView;
    }

    public List<XRSimplePhotoModel> getDisplayPhotos()
    {
        // Delegates to the strip built during construction.
        return mPhotoDisplayView.getPhotoModels();
    }

    public void removePhoto(String url)
    {
        mPhotoDisplayView.removePhoto(url);
    }

    /**
     * Passing null brings back the do-nothing default at the next event, because getCallback
     * refills an empty field.
     */
    public void setCallback(XRUserCenterInfoViewCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Keeps the model, loads avatar and cover, then sets text, icons and visibility from its
     * fields, and last hands its show images to the strip.
     */
    public void setInfoEntity(@NonNull XRUserCenterUserModel userModel)
    {
        mUserCenterUserModel = userModel;
        ImageLoader.load(getContext(), userModel.getHead_image(), mUserHeadImageView);
        // The cover gets the default top background resource for both extra arguments, which the
        // avatar load does not pass.
        ImageLoader.load(getContext(), userModel.getWeibo_photo_img(), mTopBackgroundImageView, R.drawable.xr_bg_top_user_center_default, R.drawable.xr_bg_top_user_center_default);

        mUserNameTextView.setText(userModel.getNick_name());
        // isMale true gives the male icon; any other value gives the female icon.
        mUserGenderImageView.setImageResource(userModel.isMale() ? R.drawable.xr_ic_gender_male : R.drawable.xr_ic_gender_female);

        // Status "2" shows the badge and text "认证:" plus the type; "1" shows the authenticating
        // string; "0" and "3" both show the apply string; any other value leaves the previous text
        // as it was.
        ViewUtil.setViewVisibleOrGone(mUserAuthenticationImageView, userModel.getIs_authentication().equals("2"));
        if (userModel.getIs_authentication().equals("2"))
        {
            ViewUtil.setText(mUserAuthenticationTextView, "认证:" + userModel.getAuthentication_type());
        } else if (userModel.getIs_authentication().equals("1"))
        {
            ViewUtil.setText(mUserAuthenticationTextView, getContext().getString(R.string.user_authentication_description_authenticating));
        } else if (userModel.getIs_authentication().equals("0"))
        {
            ViewUtil.setText(mUserAuthenticationTextView, getContext().getString(R.string.user_authentication_description_apply));
        } else if (userModel.getIs_authentication().equals("3"))
        {
            ViewUtil.setText(mUserAuthenticationTextView, getContext().getString(R.string.user_authentication_description_apply));
        }

        // The sell label is shown only for a nonzero price: "" or "0" hides it, "9.9" shows it.
        ViewUtil.setViewVisibleOrGone(mSellWechatStateTextView, !isZeroMoney(userModel.getWeixin_price()));
        // The chat icon follows the same "2" status as the badge.
        ViewUtil.setViewVisibleOrGone(mChatImageView, userModel.getIs_authentication().equals("2"));

        // Formats to two decimals, so "12.5" shows "12.50" and "3" shows "3.00"; parseDouble
        // throws NumberFormatException on non-numeric text and NullPointerException on null.
        mProfitTodayTextView.setText(new DecimalFormat("0.00").format(Double.parseDouble(userModel.getToday_money())));
        mProfitTotalTextView.setText(new DecimalFormat("0.00").format(Double.parseDouble(userModel.getMoney())));
        // Counts are shown exactly as the model's strings, with no formatting.
        mFansTextView.setText(userModel.getFans_count());
        mFocusTextView.setText(userModel.getFocus_count());
        mDynamicsTextView.setText(userModel.getWeibo_count());

        // Goes through setDisplayPhotos on the strip, whereas appendDisplayPhotos calls
        // appendPhotos.
        setDisplayPhotos(userModel.getShow_image());
    }

    /**
     * Only toggles visibility; the kept model's price is left unchanged.
     */
    public void updateSellWechatState(boolean onSell)
    {
        ViewUtil.setViewVisibleOrGone(mSellWechatStateTextView, onSell);
    }

    /**
     * Stores the count as a string (5 becomes "5") in the kept model, then shows the model's
     * value, so model and view agree; throws if setInfoEntity has not run, since the model is
     * still null.
     */
    public void setFocusCount(int count)
    {
        mUserCenterUserModel.setFocus_count("" + count);
        ViewUtil.setText(mFocusTextView, mUserCenterUserModel.getFocus_count());
    }

    private boolean isZeroMoney(String money)
    {
        // TextUtils.isEmpty treats null and "" as zero; otherwise the text is parsed, so "0" and
        // "0.00" are zero, while text that does not parse throws NumberFormatException.
        return TextUtils.isEmpty(money) || Double.valueOf(money) == 0;
    }

    private void setDisplayPhotos(List<XRDynamicImagesBean> show_images)
    {
        mPhotoDisplayView.setDisplayPhotos(convertShowImages(show_images));
    }

    /**
     * Same bean-to-model mapping as appendDisplayPhotos, in input order; an empty input gives an
     * empty list.
     */
    private List<XRSimplePhotoModel> convertShowImages(List<XRDynamicImagesBean> show_images)
    {
        List<XRSimplePhotoModel> models = new ArrayList<>();
        for (XRDynamicImagesBean imagesBean :
                show_images)
        {
            XRSimplePhotoModel model = new XRSimplePhotoModel(imagesBean.getUrl(), imagesBean.getOrginal_url());
            models.add(model);
        }

        return models;
    }

    /**
     * Installs a do-nothing callback on first use and stores it, so clicks before setCallback are
     * ignored without a null check in each caller.
     */
    private XRUserCenterInfoViewCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new XRUserCenterInfoViewCallback()
            {
                @Override
                public void onUserHeadClick(View view)
                {

                }

                @Override
                public void onChatClick(View view)
                {

                }

                @Override
                public void onUserPurchaseClick(View view)
                {

                }

                @Override
                public void onBuyerListClick(View view)
                {

                }

                @Override
                public void onSellWechatClick(View view)
                {

                }

                @Override
                public void onTopBackgroundClick(View view)
                {

                }

                @Override
                public void onFansClick(View view)
                {

                }

                @Override
                public void onFocusClick(View view)
                {

                }

                @Override
                public void onDynamicsClick(View view)
                {

                }

                @Override
                public void onUserAuthenticationClick(View view)
                {

                }

                @Override
                public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position)
                {

                }

                @Override
                public void onPhotoClick(View view, XRSimplePhotoModel photo, int position)
                {

                }

                @Override
                public void onAddPhotoClick(View v)
                {

                }
            };
        }
        return mCallback;
    }

    /**
     * Extends the photo strip callback, so one implementation receives both the header clicks and
     * the photo add, click and delete events.
     */
    public interface XRUserCenterInfoViewCallback extends XRSimplePhotoDisplayView.XRSimplePhotoDisplayViewCallback
    {
        void onUserHeadClick(View view);

        void onChatClick(View view);

        void onUserPurchaseClick(View view);

        void onBuyerListClick(View view);

        void onSellWechatClick(View view);

        void onTopBackgroundClick(View view);

        void onFansClick(View view);

        void onFocusClick(View view);

        void onDynamicsClick(View view);

        void onUserAuthenticationClick(View view);
    }
}
