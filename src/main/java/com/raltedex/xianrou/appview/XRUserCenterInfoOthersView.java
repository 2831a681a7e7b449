/*
 * Renders another user's profile header from an XRUserCenterUserModel: head and top background
 * images, name, gender, level icon, verification text, fan, follow and post counts, distance from
 * the device's location, and a horizontal strip of showcase photos. Construction inflates the
 * layout, looks up the views, builds the photo strip and registers click listeners, in that order.
 * setInfoEntity stores the model and fills the views from it, and the isSelf flag decides whether
 * the follow and add-WeChat buttons appear. Later clicks read the stored model and are passed to
 * the callback set by setCallback, or to a do-nothing default, and are dropped whenever
 * ViewUtil.isFastClick() reports true.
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

import com.raltedex.hybrid.map.tencent.SDTencentMapManager;
import com.raltedex.library.utils.SDTypeParseUtil;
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

public class XRUserCenterInfoOthersView extends SDAppView
{
    /**
     * Extends the photo-strip callback so one object receives both profile and photo events;
     * initListener forwards the strip's photo and add-photo taps to it.
     */
    public interface XRUserCenterInfoOtherViewCallback extends XRSimplePhotoDisplayView.XRSimplePhotoDisplayViewCallback
    {
        /**
         * 等级标志被点击
         *
         * @param view
         */
        void onUserLevelClick(View view);

        /**
         * 用户守护被点击
         *
         * @param view
         */
        void onUserGuardClick(View view, XRUserCenterUserModel userModel);

        /**
         * 点击添加微信
         *
         * @param view
         */
        void onAddWechatClick(View view, XRUserCenterUserModel userModel);

        /**
         * 关注按钮被点击
         *
         * @param view
         */
        void onFollowClick(View view, XRUserCenterUserModel userModel);

        /**
         * 粉丝布局被点击
         *
         * @param view
         */
        void onFansClick(View view);

        /**
         * 关注布局被点击
         *
         * @param view
         */
        void onFocusClick(View view);

        /**
         * Fired only when the stored model's top background URL is non-null and non-empty, and url
         * is that same URL.
         */
        void onTopBackground(View view, String url);
    }

    private TextView mUserNameTextView;
    private TextView mUserAuthenticationTextView;
    private TextView mFansTextView;
    private TextView mFocusTextView;
    private TextView mAddWechatTextView;
    private TextView mFollowTextView;
    private TextView mDynamicsTextView;
    private TextView mUserDistanceTextView;

    private View mFansLayout;
    private View mFocusLayout;
    private View mAddWechatButton;
    /**
     * Shown and hidden together with mAddWechatButton by setAddWechatButtonVisibility.
     */
    private View mAddWechatDivider;
    private View mFollowButton;

    private ImageView mTopBackgroundImageView;
    private ImageView mUserGuardImageView;
    private ImageView mUserHeadImageView;
    private ImageView mUserGenderImageView;
    private ImageView mUserAuthenticationImageView;
    private ImageView mUserLevelImageView;//用户等级

    /**
     * Starts empty; setDisplayPhotos adds mPhotoDisplayView into it the first time the user has
     * photos.
     */
    private FrameLayout mPhotoDisplayContainer;
    private XRSimplePhotoDisplayView mPhotoDisplayView;

    /**
     * Set by setInfoEntity; onClick hands it to the guard, add-WeChat and follow callbacks and
     * reads its top background URL, so those clicks rely on setInfoEntity having run first.
     */
    private XRUserCenterUserModel mUserModel;

    private XRUserCenterInfoOtherViewCallback mCallback;

    public XRUserCenterInfoOthersView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initUserCenterInfoView();
    }

    public XRUserCenterInfoOthersView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUserCenterInfoView();
    }

    public XRUserCenterInfoOthersView(Context context)
    {
        super(context);
        initUserCenterInfoView();
    }

    private void initUserCenterInfoView()
    {
        setContentView(R.layout.xr_layout_user_center_info_others);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Order matters: initListener registers on views found by initView and calls setCallback
        // on the photo view built by initData, so running it earlier would dereference null
        // fields.
        initView();
        initData();
        initListener();
    }

    private void initView()
    {
        mTopBackgroundImageView = (ImageView) findViewById(R.id.iv_top_background_frag_user_center_info_others);
        mUserGuardImageView = (ImageView) findViewById(R.id.iv_user_guard_frag_user_center_info_others);
        mUserHeadImageView = (ImageView) findViewById(R.id.iv_user_head_xr_layout_user_center_info_others);
        mUserGenderImageView = (ImageView) findViewById(R.id.iv_user_gender_xr_layout_user_center_info_others);
        mUserAuthenticationImageView = (ImageView) findViewById(R.id.iv_user_authentication_xr_layout_user_center_info_others);
        mUserLevelImageView = (ImageView) findViewById(R.id.iv_user_level_frag_user_center_info);//用户等级图标
        mUserDistanceTextView = (TextView) findViewById(R.id.tv_user_distance_xr_layout_user_center_info_others);
        mUserNameTextView = (TextView) findViewById(R.id.tv_user_name_xr_layout_user_center_info_others);
        mUserAuthenticationTextView = (TextView) findViewById(R.id.tv_user_authentication_xr_layout_user_center_info_others);
        mFansTextView = (TextView) findViewById(R.id.tv_fans_xr_layout_user_center_info_others);
        mFocusTextView = (TextView) findViewById(R.id.tv_focus_xr_layout_user_center_info_others);
        mAddWechatTextView = (TextView) findViewById(R.id.tv_add_wechat_state_xr_layout_user_center_info_others);
        mFollowTextView = (TextView) findViewById(R.id.tv_follow_xr_layout_user_center_info_others);
        mDynamicsTextView = (TextView) findViewById(R.id.tv_dynamics_xr_layout_user_center_info_others);

        mFansLayout = findViewById(R.id.ll_fans_xr_layout_user_center_info_others);
        mFocusLayout = findViewById(R.id.ll_focus_xr_layout_user_center_info_others);
        mAddWechatButton = findViewById(R.id.fl_button_add_wechat_xr_layout_user_center_info_others);
        mFollowButton = findViewById(R.id.fl_button_follow_xr_layout_user_center_info_others);

        mAddWechatDivider = findViewById(R.id.divider_add_wechat_xr_layout_user_center_info_others);

        mPhotoDisplayContainer = (FrameLayout) findViewById(R.id.fl_container_photos_xr_layout_user_center_info_others);
    }

    private void initData()
    {
        // The strip is created here but not attached to any parent yet. Its overrides make it a
        // single horizontal row with no photo limit and with neither add nor delete buttons.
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
                // Integer.MAX_VALUE means every showcase image the model carries is shown.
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
                return false;
            }
        };
    }

    private void initListener()
    {
        // The head image gets a listener but matches no branch in onClick, so its taps only reach
        // super.onClick.
        mUserHeadImageView.setOnClickListener(this);
        mUserLevelImageView.setOnClickListener(this);
        mAddWechatButton.setOnClickListener(this);
        mFollowButton.setOnClickListener(this);
        mUserGuardImageView.setOnClickListener(this);

        mFansLayout.setOnClickListener(this);
        mFocusLayout.setOnClickListener(this);

        mTopBackgroundImageView.setOnClickListener(this);

        // Photo and add-photo taps are forwarded to the outer callback; delete taps are dropped.
        mPhotoDisplayView.setCallback(new XRSimplePhotoDisplayView.XRSimplePhotoDisplayViewCallback()
        {
            @Override
            public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position)
            {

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

    @Override
    public void onClick(View v)
    {
        // super.onClick runs for every click, before the fast-click check.
        super.onClick(v);
        // When this check reports a fast click, none of the callbacks below fire for that tap.
        if (!ViewUtil.isFastClick())
        {
            if (v == mUserLevelImageView)
            {
                getCallback().onUserLevelClick(v);
            } else if (v == mAddWechatButton)
            {
                getCallback().onAddWechatClick(v, mUserModel);
            } else if (v == mFollowButton)
            {
                getCallback().onFollowClick(v, mUserModel);
            } else if (v == mUserGuardImageView)
            {
                getCallback().onUserGuardClick(v, mUserModel);
            } else if (v == mFansLayout)
            {
                getCallback().onFansClick(v);
            } else if (v == mFocusLayout)
            {
                getCallback().onFocusClick(v);
            } else if (v == mTopBackgroundImageView)
            {
                // Blocks the callback for a null or empty URL, so onTopBackground never receives
                // an empty string.
                if (mUserModel.getWeibo_photo_img() != null && !mUserModel.getWeibo_photo_img().isEmpty())
                {
                    getCallback().onTopBackground(v, mUserModel.getWeibo_photo_img());
                }
            }
        }
    }

    public void setCallback(XRUserCenterInfoOtherViewCallback callback)
    {
        mCallback = callback;
    }

    /**
     * 获得当前显示的展示照片
     *
     * @return
     */
    public List<XRSimplePhotoModel> getDisplayPhotos()
    {
        // Reads from the photo view, which setInfoEntity fills with the current user's photos.
        return mPhotoDisplayView.getPhotoModels();
    }

    /**
     * 设置展示信息实体类
     *
     * @param userModel
     */
    public void setInfoEntity(@NonNull XRUserCenterUserModel userModel, boolean isSelf)
    {
        // Stored first so every click after this call carries this user.
        mUserModel = userModel;

        // Follow appears only on someone else's profile; add-WeChat additionally needs a non-zero
        // WeChat price, checked in setAddWechatButtonVisibility.
        setFollowButtonVisibility(!isSelf);
        setAddWechatButtonVisibility(isSelf, userModel);

        setUserLevelIcon(userModel.getUser_level());

        // The label switches between the positive and negative follow strings according to
        // hasFocused.
        ViewUtil.setText(mFollowTextView, userModel.hasFocused() ? getActivity().getString(R.string.follow_state_positive) : getActivity().getString(R.string.follow_state_negative));

        ImageLoader.load(getContext(), userModel.getHead_image(), mUserHeadImageView);
        ImageLoader.load(getContext(), userModel.getWeibo_photo_img(), mTopBackgroundImageView, R.drawable.xr_bg_top_user_center_default, R.drawable.xr_bg_top_user_center_default);
        ViewUtil.setText(mUserNameTextView, userModel.getNick_name());
        // Any model for which isMale is false gets the female icon.
        mUserGenderImageView.setImageResource(userModel.isMale() ? R.drawable.xr_ic_gender_male : R.drawable.xr_ic_gender_female);

        // Only "2" shows the badge. "2" writes "认证:" plus the verification type, while "1", "0"
        // and "3" map to their string resources. Any other value leaves the text as an earlier
        // call or the layout set it. A null value throws here, since equals is called on it.
        ViewUtil.setViewVisibleOrGone(mUserAuthenticationImageView, userModel.getIs_authentication().equals("2"));  //是否认证
        if (userModel.getIs_authentication().equals("2"))
        {
            ViewUtil.setText(mUserAuthenticationTextView, "认证:" + userModel.getAuthentication_type());
        } else if (userModel.getIs_authentication().equals("1"))
        {
            ViewUtil.setText(mUserAuthenticationTextView, getContext().getString(R.string.user_authentication_description_authenticating));
        } else if (userModel.getIs_authentication().equals("0"))
        {
            ViewUtil.setText(mUserAuthenticationTextView, getContext().getString(R.string.user_authentication_description_unauthenticate));
        } else if (userModel.getIs_authentication().equals("3"))
        {
            ViewUtil.setText(mUserAuthenticationTextView, getContext().getString(R.string.user_authentication_description_authenticate_rejected));
        }

        ViewUtil.setText(mFansTextView, userModel.getFans_count());
        ViewUtil.setText(mFocusTextView, userModel.getFocus_count());
        ViewUtil.setText(mDynamicsTextView, userModel.getWeibo_count());

        // Passes the y point before the x point; parseDistance treats the result as meters.
        double distance = SDTencentMapManager.getInstance().getDistanceFromMyLocation(userModel.getYpoint(), userModel.getXpoint());
        ViewUtil.setText(mUserDistanceTextView, parseDistance(distance));
        // show_image must not be null, since convertShowImages iterates it directly.
        setDisplayPhotos(userModel.getShow_image());
    }

    /**
     * 对用户距离的文本进行处理
     *
     * @param distanceMeter
     * @return
     */
    private String parseDistance(double distanceMeter)
    {
        // Switches to kilometres at 1000 m or more, always with one decimal place: 1534 gives
        // 1.534 and prints "1.5km", 850 prints "850.0m", and 1000 prints "1.0km".
        boolean isKM = distanceMeter >= 1000;
        double value = isKM ? distanceMeter / 1000 : distanceMeter;
        String unit = isKM ? "km" : "m";
        String parseValue = new DecimalFormat("0.0").format(value);
        return parseValue + unit;
    }

    private void setDisplayPhotos(List<XRDynamicImagesBean> show_images)
    {
        // An empty list hides the container and empties the photo view.
        mPhotoDisplayView.setDisplayPhotos(convertShowImages(show_images));
        // The returned flag gates the add, and the child count check attaches the strip only once,
        // since adding a view that already has a parent throws IllegalStateException.
        if (ViewUtil.setViewVisibleOrGone(mPhotoDisplayContainer, !show_images.isEmpty()))
        {
            if (mPhotoDisplayContainer.getChildCount() == 0)
            {
                mPhotoDisplayContainer.addView(mPhotoDisplayView);
            }
        }

    }

    private List<XRSimplePhotoModel> convertShowImages(List<XRDynamicImagesBean> show_images)
    {
        // Builds a new list in the same order as show_images; an empty input gives an empty list.
        List<XRSimplePhotoModel> models = new ArrayList<>();
        for (XRDynamicImagesBean imagesBean : show_images)
        {
            // Pairs each bean's url with its orginal url in one XRSimplePhotoModel.
            XRSimplePhotoModel model = new XRSimplePhotoModel(imagesBean.getUrl(), imagesBean.getOrginal_url());
            models.add(model);
        }

        return models;
    }

    public XRUserCenterUserModel getInfoEntity()
    {
        return mUserModel;
    }

    /**
     * 设置用户等级icon
     *
     * @param user_level
     */
    private void setUserLevelIcon(String user_level)
    {
        // Parses the level string into an int, and anything outside 1 to 6 keeps the level 1 icon:
        // "4" picks the level 4 icon, while "9" falls back to level 1.
        int level = SDTypeParseUtil.getInt(user_level);
        int iconRes = R.drawable.xr_ic_user_level_1;
        if (level == 1)
        {
            iconRes = R.drawable.xr_ic_user_level_1;
        } else if (level == 2)
        {
            iconRes = R.drawable.xr_ic_user_level_2;
        } else if (level == 3)
        {
            iconRes = R.drawable.xr_ic_user_level_3;
        } else if (level == 4)
        {
            iconRes = R.drawable.xr_ic_user_level_4;
        } else if (level == 5)
        {
            iconRes = R.drawable.xr_ic_user_level_5;
        } else if (level == 6)
        {
            iconRes = R.drawable.xr_ic_user_level_6;
        }

        mUserLevelImageView.setImageResource(iconRes);
    }

    private XRUserCenterInfoOtherViewCallback getCallback()
    {
        if (mCallback == null)
        {
            // Lazily installed do-nothing implementation, so clicks before setCallback, or after
            // setCallback(null), are ignored instead of failing on a null reference.
            mCallback = new XRUserCenterInfoOtherViewCallback()
            {
                @Override
                public void onUserLevelClick(View view)
                {

                }

                @Override
                public void onUserGuardClick(View view, XRUserCenterUserModel userModel)
                {

                }

                @Override
                public void onAddWechatClick(View view, XRUserCenterUserModel userModel)
                {

                }

                @Override
                public void onFollowClick(View view, XRUserCenterUserModel userModel)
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
                public void onTopBackground(View view, String url)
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


    private void setFollowButtonVisibility(boolean show)
    {
        ViewUtil.setViewVisibleOrGone(mFollowButton, show);
    }

    private void setAddWechatButtonVisibility(boolean self, @NonNull XRUserCenterUserModel userModel)
    {
        // Shown only when viewing someone else and the price is non-zero: isSelf false with "30"
        // shows it, while "0", "0.00" or an empty string hides it together with its divider.
        boolean show = !self && !isZeroMoney(userModel.getWeixin_price());
        ViewUtil.setViewVisibleOrGone(mAddWechatButton, show);
        ViewUtil.setViewVisibleOrGone(mAddWechatDivider, show);
    }

    private boolean isZeroMoney(String money)
    {
        // Empty or null counts as zero before parsing; a non-numeric string such as "abc" makes
        // Double.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(money) || Double.valueOf(money) == 0;
    }

}
