package com.raltedex.xianrou.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers and the double-tap guard.
 */
public class ViewUtil
{
    /**
     * Two taps closer than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long sLastClickTime;
    /**
     * True while the event that passed the last check is still being handled, so a second check
     * for the same tap (a view and then its host) passes too.
     */
    private static boolean sInSameEvent;
    private static Handler sMainHandler;

    public static void setText(TextView textView, String text)
    {
        if (textView != null)
        {
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * Shows fallbackIfEmpty when text is null or empty.
     */
    public static void setText(TextView textView, String text, String fallbackIfEmpty)
    {
        setText(textView, TextUtils.isEmpty(text) ? fallbackIfEmpty : text);
    }

    /**
     * Makes the view visible when visible is true, else gone; returns visible.
     */
    public static boolean setViewVisibleOrGone(View view, boolean visible)
    {
        if (view != null)
        {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return visible;
    }

    public static void setViewVisible(View view)
    {
        setViewVisibleOrGone(view, true);
    }

    public static void setViewGone(View view)
    {
        setViewVisibleOrGone(view, false);
    }

    /**
     * True when called again within FAST_CLICK_INTERVAL of the last accepted tap. Checks made while
     * the accepted tap is still being handled are not fast.
     */
    public static boolean isFastClick()
    {
        if (sInSameEvent)
        {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < FAST_CLICK_INTERVAL)
        {
            return true;
        }
        sLastClickTime = now;
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            sInSameEvent = true;
            if (sMainHandler == null)
            {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
            sMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    sInSameEvent = false;
                }
            });
        }
        return false;
    }
}
