/*
 * Abstract header for the red-pocket photo dynamic detail: it inflates its own layout and puts the
 * views from provideInfoView and provideFavouriteUsersView into that layout's info and
 * favourite-users FrameLayouts. Because each constructor invokes init, both providers run while
 * the subclass is still being constructed, before its own fields are assigned.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;

/**
 * 用户动态详情红包照片头部
 */
public abstract class XRUserDynamicDetailRedPocketPhotoHeaderView extends SDAppView
{
    private FrameLayout mInfoContainerFrameLayout;
    private FrameLayout mFavouriteUsersContainerFrameLayout;

    public XRUserDynamicDetailRedPocketPhotoHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public XRUserDynamicDetailRedPocketPhotoHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public XRUserDynamicDetailRedPocketPhotoHeaderView(Context context)
    {
        super(context);
        init();
    }

    protected void init()
    {
        setContentView(R.layout.xr_view_user_dynamic_detail_header_red_pocket_photo);

        getInfoContainerFrameLayout().addView(provideInfoView());
        getFavouriteUsersContainerFrameLayout().addView(provideFavouriteUsersView());
    }

    /**
     * Finds and caches the info container on first call; the lookup succeeds only once
     * setContentView has run.
     */
    private FrameLayout getInfoContainerFrameLayout()
    {
        if (mInfoContainerFrameLayout == null)
        {
            mInfoContainerFrameLayout = (FrameLayout) findViewById(R.id.fl_container_info_xr_view_user_dynamic_detail_header_red_pocket_photo);
        }
        return mInfoContainerFrameLayout;
    }

    private FrameLayout getFavouriteUsersContainerFrameLayout()
    {
        if (mFavouriteUsersContainerFrameLayout == null)
        {
            mFavouriteUsersContainerFrameLayout = (FrameLayout) findViewById(R.id.fl_container_favourite_users_xr_view_user_dynamic_detail_header_red_pocket_photo);
        }
        return mFavouriteUsersContainerFrameLayout;
    }

    /**
     * Invoked from init during construction; the view is added to a container, so it must not
     * already belong to another parent.
     */
    public abstract View provideInfoView();
    public abstract View provideFavouriteUsersView();

}
