package com.raltedex.hybrid.common;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in. No WeChat SDK exists here, so every sign-in reports cancel.
 */
public class CommonOpenLoginSDK
{
    /** Action code of an authorisation. */
    public static final int ACTION_AUTHORIZE = 0;

    public static void loginWx(Activity activity, UMAuthListener listener)
    {
        if (listener == null)
        {
            return;
        }
        listener.onStart(SHARE_MEDIA.WEIXIN);
        listener.onCancel(SHARE_MEDIA.WEIXIN, ACTION_AUTHORIZE);
    }
}
