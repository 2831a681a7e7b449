/*
 * Builds one plain-text share from the content and link, opens the system chooser with the title
 * as its heading, and reports start, then either error or result, to the optional listener. The
 * imageUrl argument is not read.
 */
package com.raltedex.hybrid.umeng;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sharing. No share SDK exists here: the text and link go to Android's share chooser, and the
 * listener hears onResult once the chooser is shown, onError when nothing can share.
 */
public class UmengSocialManager
{
    public static void openShare(String title, String content, String imageUrl, String clickUrl, Activity activity, UMShareListener listener)
    {
        // MORE is the platform passed to every listener callback, since no specific share target
        // is picked.
        SHARE_MEDIA platform = SHARE_MEDIA.MORE;
        if (listener != null)
        {
            listener.onStart(platform);
        }
        // Content and link are joined by one space only when both are non-empty: content "Hi" and
        // link L give "Hi L", an empty content gives just "L", and both empty give "".
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(content))
        {
            text.append(content);
        }
        if (!TextUtils.isEmpty(clickUrl))
        {
            if (text.length() > 0)
            {
                text.append(' ');
            }
            text.append(clickUrl);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        try
        {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e)
        {
            // Returning here keeps onResult from also firing after a failure.
            if (listener != null)
            {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null)
        {
            listener.onResult(platform);
        }
    }
}
