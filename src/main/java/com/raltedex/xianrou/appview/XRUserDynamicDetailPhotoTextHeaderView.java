/*
 * Abstract header for a photo-and-text dynamic detail: it inflates its layout and places two
 * subclass-supplied views in FrameLayout containers, one for the info block and one for the
 * favourite users. init runs from every constructor, so both providers are called before any
 * subclass field initializer or constructor body, and must not rely on subclass fields.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;

public abstract class XRUserDynamicDetailPhotoTextHeaderView extends SDAppView
{
    private FrameLayout mInfoContainerFrameLayout;
    private FrameLayout mFavouriteUsersContainerFrameLayout;

    public XRUserDynamicDetailPhotoTextHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public XRUserDynamicDetailPhotoTextHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public XRUserDynamicDetailPhotoTextHeaderView(Context context)
    {
        super(context);
        init();
    }

    protected void init()
    {
        setContentView(R.layout.xr_view_user_dynamic_detail_header_photo_text);

        getInfoContainerFrameLayout().addView(provideInfoView());
        getFavouriteUsersContainerFrameLayout().addView(provideFavouriteUsersView());
    }

    /**
     * Looks the container up once and caches it; this works only after setContentView in init.
     */
    private FrameLayout getInfoContainerFrameLayout()
    {
        if (mInfoContainerFrameLayout == null)
        {
            mInfoContainerFrameLayout = (FrameLayout) findViewById(R.id.fl_container_info_xr_view_user_dynamic_detail_header_photo_text);
        }
        return mInfoContainerFrameLayout;
    }

    private FrameLayout getFavouriteUsersContainerFrameLayout()
    {
        if (mFavouriteUsersContainerFrameLayout == null)
        {
            mFavouriteUsersContainerFrameLayout = (FrameLayout) findViewById(R.id.fl_container_favourite_users_xr_view_user_dynamic_detail_header_photo_text);
        }
        return mFavouriteUsersContainerFrameLayout;
    }

    /**
     * Called from init during construction; the returned view is added as a child, so it must not
     * already have a parent.
     */
    public abstract View provideInfoView();
    public abstract View provideFavouriteUsersView();

}
