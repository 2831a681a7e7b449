package com.raltedex.live.utils;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.raltedex.live.R;

import org.xutils.x;

/**
 * Glide requests bound to the application, for image URLs and local file paths.
 */
public class GlideUtil
{
    public static DrawableRequestBuilder<String> load(String url)
    {
        return Glide.with(x.app()).load(url);
    }

    /**
     * A user's picture: default picture while loading and on failure; no cross-fade (round views
     * do not draw it).
     */
    public static DrawableRequestBuilder<String> loadHeadImage(String url)
    {
        return load(url)
                .placeholder(R.drawable.xr_user_head_default_user_center)
                .error(R.drawable.xr_user_head_default_user_center)
                .dontAnimate();
    }
}
