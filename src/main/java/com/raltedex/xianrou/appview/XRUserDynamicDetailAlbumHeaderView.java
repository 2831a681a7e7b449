/*
 * Abstract header for an album dynamic's detail screen: it inflates one layout with three
 * FrameLayout slots and fills them with views a subclass supplies. Each constructor calls init,
 * which inflates the layout and then adds provideGalleryView, provideInfoView and provideShareView
 * in that order, each into its own slot found by id. Because these providers run inside the
 * superclass constructor, a subclass's field initializers and constructor body have not yet run
 * when they are called.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;

/**
 * 动态相册详情界面顶部视图抽象类
 */
public abstract class XRUserDynamicDetailAlbumHeaderView extends SDAppView
{
    private FrameLayout mGalleryContainerFrameLayout;
    private FrameLayout mInfoContainerFrameLayout;
    private FrameLayout mShareContainerFrameLayout;

    public XRUserDynamicDetailAlbumHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public XRUserDynamicDetailAlbumHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public XRUserDynamicDetailAlbumHeaderView(Context context)
    {
        super(context);
        init();
    }

    /**
     * Overriding this replaces both inflation and slot filling; setContentView must come before
     * the getters, because their findViewById calls search the inflated layout.
     */
    protected void init()
    {
        setContentView(R.layout.xr_view_user_dynamic_detail_header_album);

        getGalleryContainerFrameLayout().addView(provideGalleryView());
        getInfoContainerFrameLayout().addView(provideInfoView());
        getShareContainerFrameLayout().addView(provideShareView());
    }

    /**
     * Looks up the slot on first call and caches it; the field stays null until then, so reads go
     * through this getter.
     */
    private FrameLayout getGalleryContainerFrameLayout()
    {
        if (mGalleryContainerFrameLayout == null)
        {
            mGalleryContainerFrameLayout = (FrameLayout) findViewById(R.id.fl_container_gallery_xr_view_user_dynamic_detail_header_album);
        }
        return mGalleryContainerFrameLayout;
    }

    private FrameLayout getInfoContainerFrameLayout()
    {
        if (mInfoContainerFrameLayout == null)
        {
            mInfoContainerFrameLayout = (FrameLayout) findViewById(R.id.fl_container_info_xr_view_user_dynamic_detail_header_album);
        }
        return mInfoContainerFrameLayout;
    }

    private FrameLayout getShareContainerFrameLayout()
    {
        if (mShareContainerFrameLayout == null)
        {
            mShareContainerFrameLayout = (FrameLayout) findViewById(R.id.fl_container_share_xr_view_user_dynamic_detail_header_album);
        }
        return mShareContainerFrameLayout;
    }

    public abstract View provideGalleryView();

    public abstract View provideInfoView();

    public abstract View provideShareView();
}
