/*
 * Shows one video entry's author, badge, description and counters, and reports taps on its
 * controls to a Callback. Each constructor sets the layout, then runs initData and initListener.
 * initData does nothing until setInfoBean supplies a model, so content first appears when
 * setInfoBean is called. Child views are found by id on first use and cached in fields. Clicks go
 * through onClick to the matching Callback method, and a no-op Callback stands in when none was
 * set.
 */
package com.raltedex.qingke.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.raltedex.xianrou.util.ViewUtil;

public class QKVideoDetailInfoView extends SDAppView implements View.OnTouchListener {
    public QKVideoDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initQKVideoDetailInfoView();
    }

    public QKVideoDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initQKVideoDetailInfoView();
    }

    public QKVideoDetailInfoView(Context context) {
        super(context);
        initQKVideoDetailInfoView();
    }

    /**
     * Each method gets the tapped view and the current mInfoBean, which is null if setInfoBean has
     * not been called yet.
     */
    public interface Callback {
        void onVideoThumbClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        void onAvatarClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        void onThumbUpClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        void onThumbDownClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        void onPlay_PauseClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);

        void onFullScreenClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean);
    }

    private ImageView mImageViewVideoThumb;

    private ImageView mImageViewAvatar;

    private ImageView mImageViewUserAuthentication;

    private ImageView mImageViewThumbUp;

    private ImageView mImageViewThumbDown;

    private TextView mTextViewUserName;

    private TextView mTextViewVideoDescription;

    private TextView mTextViewVideoPlayCount;

    private TextView mTextViewThumbUpCount;

    private TextView mTextViewDThumbDownCount;

    /**
     * The play/pause and fullscreen controls, bound to the player control ids in the layout.
     */
    private ImageView play_pause;
    private ImageView fullscreen;

    /**
     * Stays null until setCallback is called or getCallback installs the no-op default.
     */
    private Callback mCallback;

    /**
     * Stays null until setInfoBean; initData skips all work while it is null.
     */
    private XRUserDynamicDetailResponseModel.InfoBean mInfoBean;

    /**
     * The layout must be set before the other two calls, because both look up child views by id.
     * At construction mInfoBean is still null, so initData changes nothing here.
     */
    private void initQKVideoDetailInfoView() {
        setContentView(R.layout.qk_view_video_detail_info);
        initData();
        initListener();
    }

    /**
     * Every view registered here reports to this view's onClick, which tells them apart by
     * identity.
     */
    private void initListener() {
        getImageViewAvatar().setOnClickListener(this);
        getImageViewVideoThumb().setOnClickListener(this);
        getImageViewThumbUp().setOnClickListener(this);
        getImageViewThumbDown().setOnClickListener(this);
        getFullscreen().setOnClickListener(this);
        getPlay_pause().setOnClickListener(this);
    }

    private void initData() {
        if (mInfoBean != null) {
            // The badge shows only when the value is exactly the string "2", and any other value
            // hides it. The value must be non-null, because equals is called on it. The icon is
            // loaded only when the helper call returns true.
            boolean is_authentication = mInfoBean.getIs_authentication().equals("2");
            if (ViewUtil.setViewVisibleOrGone(getImageViewUserAuthentication(), is_authentication)) {
                ImageLoader.load(getContext(), mInfoBean.getV_icon(), getImageViewUserAuthentication());
            }
            ImageLoader.load(getContext(), mInfoBean.getHead_image(), getImageViewAvatar(), R.drawable.xr_user_head_default_user_center, R.drawable.xr_user_head_default_user_center);
            ImageLoader.load(getContext(), mInfoBean.getPhoto_image(), getImageViewVideoThumb());
            ViewUtil.setText(getTextViewUserName(), mInfoBean.getNick_name());
            // Joins the localized label, a colon and the content. For example, label "Intro" and
            // content "abc" give "Intro:abc".
            ViewUtil.setText(getTextViewVideoDescription(), getContext().getString(R.string.video_introduce) + ":" + mInfoBean.getContent());
            ViewUtil.setText(getTextViewVideoPlayCount(), mInfoBean.getVideo_count());
            ViewUtil.setText(getTextViewThumbUpCount(), mInfoBean.getDigg_count());
            ViewUtil.setText(getTextViewDThumbDownCount(), mInfoBean.getUnlike_count());
            // A flag of exactly 1 selects the icon and count; any other number clears them.
            setThumbUpState(mInfoBean.getHas_digg() == 1);
            setThumbDownState(mInfoBean.getHas_unlike() == 1);
        }
    }

    /**
     * super.onClick runs first. The tapped view is compared by reference with the cached children,
     * and a view that matches none of them triggers no callback.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == getImageViewVideoThumb()) {
            getCallback().onVideoThumbClick(v, mInfoBean);
        } else if (v == getImageViewAvatar()) {
            getCallback().onAvatarClick(v, mInfoBean);
        } else if (v == getImageViewThumbUp()) {
            getCallback().onThumbUpClick(v, mInfoBean);
        } else if (v == getImageViewThumbDown()) {
            getCallback().onThumbDownClick(v, mInfoBean);
        } else if (v == getFullscreen()) {
            getCallback().onFullScreenClick(v, mInfoBean);
        } else if (v == getPlay_pause()) {
            getCallback().onPlay_PauseClick(v, mInfoBean);
        }
    }

    /**
     * Every touch event on the thumbnail calls onVideoThumbClick, not just a completed tap, so one
     * gesture can produce several calls. It returns true for any view, which consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == getImageViewVideoThumb()) {
            getCallback().onVideoThumbClick(v, mInfoBean);
        }
        return true;
    }

    /**
     * The lazy getters below follow one pattern: look up by id on first call and cache the result.
     * A null lookup is not cached, so it is retried on the next call.
     */
    private ImageView getPlay_pause() {
        if (play_pause == null) {
            play_pause = (ImageView) findViewById(R.id.TXCloudVideoView_pause_play);

        }
        return play_pause;
    }

    private ImageView getFullscreen() {
        if (fullscreen == null) {
            fullscreen = (ImageView) findViewById(R.id.TXCloudVideoView_fullscreen);
        }
        return fullscreen;
    }

    private ImageView getImageViewVideoThumb() {
        if (mImageViewVideoThumb == null) {
            mImageViewVideoThumb = (ImageView) findViewById(R.id.iv_thumb_video);
        }
        return mImageViewVideoThumb;
    }

    private ImageView getImageViewAvatar() {
        if (mImageViewAvatar == null) {
            mImageViewAvatar = (ImageView) findViewById(R.id.iv_avatar);
        }
        return mImageViewAvatar;
    }

    private ImageView getImageViewUserAuthentication() {
        if (mImageViewUserAuthentication == null) {
            mImageViewUserAuthentication = (ImageView) findViewById(R.id.iv_user_authentication);
        }
        return mImageViewUserAuthentication;
    }

    private ImageView getImageViewThumbUp() {
        if (mImageViewThumbUp == null) {
            mImageViewThumbUp = (ImageView) findViewById(R.id.iv_thumb_up);
        }
        return mImageViewThumbUp;
    }

    private ImageView getImageViewThumbDown() {
        if (mImageViewThumbDown == null) {
            mImageViewThumbDown = (ImageView) findViewById(R.id.iv_thumb_down);
        }
        return mImageViewThumbDown;
    }

    private TextView getTextViewUserName() {
        if (mTextViewUserName == null) {
            mTextViewUserName = (TextView) findViewById(R.id.tv_user_name);
        }
        return mTextViewUserName;
    }

    private TextView getTextViewVideoDescription() {
        if (mTextViewVideoDescription == null) {
            mTextViewVideoDescription = (TextView) findViewById(R.id.tv_video_description);
        }
        return mTextViewVideoDescription;
    }

    private TextView getTextViewVideoPlayCount() {
        if (mTextViewVideoPlayCount == null) {
            mTextViewVideoPlayCount = (TextView) findViewById(R.id.tv_video_play_count);
        }
        return mTextViewVideoPlayCount;
    }

    private TextView getTextViewThumbUpCount() {
        if (mTextViewThumbUpCount == null) {
            mTextViewThumbUpCount = (TextView) findViewById(R.id.tv_thumb_up_count);
        }
        return mTextViewThumbUpCount;
    }

    private TextView getTextViewDThumbDownCount() {
        if (mTextViewDThumbDownCount == null) {
            mTextViewDThumbDownCount = (TextView) findViewById(R.id.tv_thumb_down_count);
        }
        return mTextViewDThumbDownCount;
    }

    /**
     * Replaces the model and redraws from it. Passing null leaves the previous contents on screen,
     * because initData skips a null model.
     */
    public void setInfoBean(XRUserDynamicDetailResponseModel.InfoBean infoBean) {
        mInfoBean = infoBean;
        initData();
    }

    /**
     * The icon and its count are selected together. The count text itself is not changed, so
     * callers update it separately or through setInfoBean.
     */
    public void setThumbUpState(boolean has_digg) {
        getImageViewThumbUp().setSelected(has_digg);
        getTextViewThumbUpCount().setSelected(has_digg);
    }

    public void setThumbDownState(boolean has_unlike) {
        getImageViewThumbDown().setSelected(has_unlike);
        getTextViewDThumbDownCount().setSelected(has_unlike);
    }

    public XRUserDynamicDetailResponseModel.InfoBean getInfoBean() {
        return mInfoBean;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Returns the callback set by setCallback. If none was set, it stores an empty implementation,
     * so onClick and onTouch never need a null check. setCallback can still replace that default
     * later.
     */
    private Callback getCallback() {
        if (mCallback == null) {
            mCallback = new Callback() {
                @Override
                public void onVideoThumbClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean) {
                }

                @Override
                public void onAvatarClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean) {
                }

                @Override
                public void onThumbUpClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean) {
                }

                @Override
                public void onThumbDownClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean) {
                }

                @Override
                public void onPlay_PauseClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean) {

                }

                @Override
                public void onFullScreenClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean) {

                }
            };
        }
        return mCallback;
    }
}
