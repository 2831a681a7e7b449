package com.raltedex.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One item of the bottom tab bar: a centred icon. The icon starts as the layout's android:src and
 * is swapped by the host on selection.
 */
public class LiveTabMainMenuView extends FrameLayout
{
    private static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

    public ImageView iv_tab_image;

    public LiveTabMainMenuView(Context context)
    {
        this(context, null);
    }

    public LiveTabMainMenuView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LiveTabMainMenuView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        iv_tab_image = new ImageView(context);
        iv_tab_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int src = attrs != null ? attrs.getAttributeResourceValue(NS_ANDROID, "src", 0) : 0;
        if (src != 0)
        {
            iv_tab_image.setImageResource(src);
        }
        addView(iv_tab_image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
