package com.raltedex.xianrou.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载
 */
public class ImageLoader
{
    /**
     * Loads through the application context, so a load never outlives or fails on a closed
     * screen; the view's own context stands in for a missing one.
     */
    private static Context appContext(Context context, ImageView imageView)
    {
        return (context != null ? context : imageView.getContext()).getApplicationContext();
    }

    public static void load(Context context, String url, ImageView imageView)
    {
        if (imageView == null)
        {
            return;
        }
        Glide.with(appContext(context, imageView)).load(url).dontAnimate().into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholderRes, int errorRes)
    {
        if (imageView == null)
        {
            return;
        }
        Glide.with(appContext(context, imageView)).load(url).placeholder(placeholderRes).error(errorRes).dontAnimate().into(imageView);
    }
}
