/*
 * A pull-to-refresh loading view that shows a 36dp image and changes it as the pull state changes.
 * The first frame is shown while idle, pulling or finished, another frame when release will
 * trigger a refresh, and an animated drawable during the refresh itself.
 */
package com.raltedex.qingke.appview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.raltedex.library.pulltorefresh.ISDPullToRefreshView;
import com.raltedex.library.pulltorefresh.SDPullToRefreshView;
import com.raltedex.library.pulltorefresh.loadingview.SimpleImageLoadingView;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;

/**
 * 刷新loading
 */

public class QKRefreshLoadingView extends SimpleImageLoadingView
{
    public QKRefreshLoadingView(@NonNull Context context)
    {
        super(context);
        initQKRefreshLoadingView();
    }

    public QKRefreshLoadingView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initQKRefreshLoadingView();
    }

    public QKRefreshLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initQKRefreshLoadingView();
    }

    private void initQKRefreshLoadingView()
    {
        // The layout params are edited in place to make the image 36dp square, with the dp values
        // converted to pixels for the device density.
        getImageView().getLayoutParams().width = SDViewUtil.dp2px(36);
        getImageView().getLayoutParams().height = SDViewUtil.dp2px(36);
    }

    @Override
    public void onStateChanged(ISDPullToRefreshView.State newState, ISDPullToRefreshView.State oldState, SDPullToRefreshView view)
    {
        switch (newState)
        {
            case RESET:
            case PULL_TO_REFRESH:
            case REFRESH_FINISH:
                // Reset, pull and finish all go back to the first frame. The resource swap also
                // replaces the animated drawable shown during a refresh.
                getImageView().setImageResource(R.drawable.loading1);
                break;
            case RELEASE_TO_REFRESH:
                getImageView().setImageResource(R.drawable.loading10);
                break;
            case REFRESHING:
                getImageView().setImageResource(R.drawable.ic_pull_refresh_refreshing);
                // Only the refreshing state starts the animation, and it runs on the drawable that
                // was just set. A state not listed here leaves the image unchanged.
                SDViewUtil.startAnimationDrawable(getImageView().getDrawable());
                break;
        }
    }
}
