/*
 * Small-video detail screen. It loads a post by the id from the intent, shows it in the info view,
 * plays its video in a VideoView and sends like, thumb-down and collect requests. The info view
 * reports clicks through its Callback. Each server answer updates local state (mHasCollect, the
 * thumb states) and the views, and a thumb answer loads the detail again to refresh counts. Full
 * screen only resizes the video frame, hides the title and info and turns to landscape. Back first
 * leaves full screen, onPause pauses playback and onDestroy stops it.
 */
package com.raltedex.qingke.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.qingke.appview.QKVideoDetailInfoView;
import com.raltedex.qingke.common.QKActivitylauncher;
import com.raltedex.qingke.common.QKCommonInterface;
import com.raltedex.qingke.common.QKConstant;
import com.raltedex.qingke.event.QKVideoCollectionChangedEvent;
import com.raltedex.qingke.model.QKCollectVideoResponseModel;
import com.raltedex.qingke.model.QKDiscollectVideoResponseModel;
import com.raltedex.qingke.model.QKThumbDownResponseModel;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.sunday.eventbus.SDEventManager;

import org.xutils.view.annotation.ViewInject;

/**
 * 小视频详情：播放/暂停、点赞、踩、收藏/取消收藏、全屏
 */
public class QKVideoDetailActivity extends QKBaseActivity implements QKVideoDetailInfoView.Callback
{
    @ViewInject(R.id.rl_title)
    private View rl_title;
    @ViewInject(R.id.iv_title_back)
    private ImageView iv_title_back;
    @ViewInject(R.id.tv_collect)
    private TextView tv_collect;
    @ViewInject(R.id.fl_video)
    private FrameLayout fl_video;
    @ViewInject(R.id.video_view)
    private VideoView video_view;
    @ViewInject(R.id.sv_info)
    private ScrollView sv_info;
    @ViewInject(R.id.view_video_detail_info)
    private QKVideoDetailInfoView view_video_detail_info;

    /**
     * Post id from the intent; every request of this screen sends it.
     */
    private String mWeiboId;
    /**
     * Null until the first detail answer; clickCollect ignores taps while it is null.
     */
    private XRUserDynamicDetailResponseModel.InfoBean mInfoBean;
    /**
     * URL currently set on the VideoView; while it is empty, togglePlay refuses to play.
     */
    private String mVideoUrl;
    /**
     * 1 when collected, any other value when not. It starts at 0, so the button shows the
     * uncollected text until the detail arrives.
     */
    private int mHasCollect;
    private boolean mIsFullScreen;
    /**
     * Frame height from the layout, kept to restore the frame on leaving full screen.
     */
    private int mVideoHeight;

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        setContentView(R.layout.qk_act_video_detail);
        mWeiboId = getIntent().getStringExtra(QKConstant.KEY_EXTRA_DYNAMIC_ID);
        // This is read before any full-screen change, since setFullScreen overwrites this height
        // with MATCH_PARENT.
        mVideoHeight = fl_video.getLayoutParams().height;

        iv_title_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        tv_collect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickCollect();
            }
        });
        video_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                togglePlay();
            }
        });
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // On completion the player is no longer playing, so the button returns to its
                // paused look.
                updatePlayState();
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                SDToast.showToast("视频无法播放");
                updatePlayState();
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog of its own.
                return true;
            }
        });
        view_video_detail_info.setCallback(this);
        // Shows the uncollected state until the detail answer sets mHasCollect.
        bindCollectState();
        requestDetail();
    }

    private void requestDetail()
    {
        XRCommonInterface.requestDynamicDetail(mWeiboId, 1, new AppRequestCallback<XRUserDynamicDetailResponseModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Both status 1 and a non-null info are needed. Otherwise the server's error text
                // is shown and the screen keeps what it had.
                if (actModel.getStatus() == 1 && actModel.getInfo() != null)
                {
                    bindInfo(actModel.getInfo());
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private void bindInfo(XRUserDynamicDetailResponseModel.InfoBean info)
    {
        mInfoBean = info;
        view_video_detail_info.setInfoBean(info);
        mHasCollect = info.getHas_collect();
        bindCollectState();
        String url = info.getVideo_url();
        // The path is set only for a new non-empty URL, so the reload after a thumb answer does
        // not restart a video already playing.
        if (!TextUtils.isEmpty(url) && !url.equals(mVideoUrl))
        {
            mVideoUrl = url;
            video_view.setVideoPath(url);
        }
    }

    private void bindCollectState()
    {
        tv_collect.setText(mHasCollect == 1 ? "已收藏" : "收藏");
        tv_collect.setSelected(mHasCollect == 1);
    }

    private void togglePlay()
    {
        if (TextUtils.isEmpty(mVideoUrl))
        {
            SDToast.showToast("暂无视频");
            return;
        }
        if (video_view.isPlaying())
        {
            video_view.pause();
        } else
        {
            video_view.start();
        }
        updatePlayState();
    }

    private void updatePlayState()
    {
        // The play/pause button lives inside the info view, so it is looked up by id; selected
        // means playing.
        View pause_play = view_video_detail_info.findViewById(R.id.TXCloudVideoView_pause_play);
        if (pause_play != null)
        {
            pause_play.setSelected(video_view.isPlaying());
        }
    }

    private void clickCollect()
    {
        // Taps before the detail has loaded, or without login, do nothing.
        if (mInfoBean == null || !AppRuntimeWorker.isLogin(this))
        {
            return;
        }
        // The current state picks the request: 1 sends discollect and on success sets 0, otherwise
        // collect runs and sets 1.
        if (mHasCollect == 1)
        {
            QKCommonInterface.requestDiscollectVideo(mWeiboId, new AppRequestCallback<QKDiscollectVideoResponseModel>()
            {
                @Override
                protected void onSuccess(SDResponse resp)
                {
                    if (actModel.isOk())
                    {
                        onCollectChanged(0);
                    } else
                    {
                        SDToast.showToast(actModel.getError());
                    }
                }
            });
        } else
        {
            QKCommonInterface.requestCollectVideo(mWeiboId, new AppRequestCallback<QKCollectVideoResponseModel>()
            {
                @Override
                protected void onSuccess(SDResponse resp)
                {
                    if (actModel.isOk())
                    {
                        onCollectChanged(1);
                    } else
                    {
                        SDToast.showToast(actModel.getError());
                    }
                }
            });
        }
    }

    private void onCollectChanged(int hasCollect)
    {
        mHasCollect = hasCollect;
        bindCollectState();
        SDToast.showToast(hasCollect == 1 ? "收藏成功" : "已取消收藏");
        // Posts the id with the new state so that other screens can follow the change.
        SDEventManager.post(new QKVideoCollectionChangedEvent(mWeiboId, hasCollect));
    }

    /**
     * 点赞、踩的结果：先更新选中状态，再重新读取详情刷新数量
     */
    private AppRequestCallback<QKThumbDownResponseModel> newThumbCallback()
    {
        return new AppRequestCallback<QKThumbDownResponseModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    // Both thumb states are set from each answer, since the up and down requests
                    // share this answer type with has_digg and has_unlike.
                    view_video_detail_info.setThumbUpState(actModel.getHas_digg() == 1);
                    view_video_detail_info.setThumbDownState(actModel.getHas_unlike() == 1);
                    requestDetail();
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        };
    }

    @Override
    public void onVideoThumbClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
    {
        togglePlay();
    }

    @Override
    public void onAvatarClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
    {
        if (infoBean != null)
        {
            QKActivitylauncher.launchUserHome(this, infoBean.getUser_id());
        }
    }

    @Override
    public void onThumbUpClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
    {
        // This needs a loaded detail and a logged-in user.
        if (infoBean != null && AppRuntimeWorker.isLogin(this))
        {
            QKCommonInterface.requestVideoThumbUp(mWeiboId, newThumbCallback());
        }
    }

    @Override
    public void onThumbDownClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
    {
        if (infoBean != null && AppRuntimeWorker.isLogin(this))
        {
            QKCommonInterface.requestVideoThumbDown(mWeiboId, newThumbCallback());
        }
    }

    @Override
    public void onPlay_PauseClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
    {
        togglePlay();
    }

    @Override
    public void onFullScreenClick(View view, XRUserDynamicDetailResponseModel.InfoBean infoBean)
    {
        // The first click enters full screen and the next one leaves it.
        setFullScreen(!mIsFullScreen);
    }

    private void setFullScreen(boolean fullScreen)
    {
        mIsFullScreen = fullScreen;
        ViewGroup.LayoutParams params = fl_video.getLayoutParams();
        if (fullScreen)
        {
            // Sensor landscape lets either landscape side be used.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SDViewUtil.hide(rl_title);
            SDViewUtil.hide(sv_info);
            // MATCH_PARENT lets the frame fill the screen once the title and info are hidden.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            SDViewUtil.show(rl_title);
            SDViewUtil.show(sv_info);
            params.height = mVideoHeight;
        }
        // Setting the params again makes the frame lay out with its new height.
        fl_video.setLayoutParams(params);
    }

    @Override
    public void onBackPressed()
    {
        // In full screen, back only leaves full screen; a second back closes the screen.
        if (mIsFullScreen)
        {
            setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Playback pauses when the screen is left, and the button shows the paused state.
        if (video_view.isPlaying())
        {
            video_view.pause();
            updatePlayState();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stops the player before the base teardown.
        video_view.stopPlayback();
        super.onDestroy();
    }
}
