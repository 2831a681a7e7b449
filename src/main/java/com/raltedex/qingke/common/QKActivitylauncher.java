/*
 * Static helpers that start the user home screen or the video detail screen from a given Activity,
 * passing the id as an intent extra.
 */
package com.raltedex.qingke.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.raltedex.live.activity.LiveUserHomeActivity;
import com.raltedex.qingke.activity.QKVideoDetailActivity;

public class QKActivitylauncher {
    /**
     * The literal "extra_user_id" key must match the key the target reads.
     * QKOtherSmallVideoFragment reads the same literal from its arguments.
     */
    public static void launchUserHome(@NonNull Activity activity, @NonNull String userId) {
        Intent intent = new Intent(activity, LiveUserHomeActivity.class);
        intent.putExtra("extra_user_id", userId);
        activity.startActivity(intent);
    }

    /**
     * The key comes from QKConstant, so the sender and the detail screen share one definition.
     */
    public static void launchVideoDetail(@NonNull Activity activity, @NonNull String weiboId) {
        Intent intent = new Intent(activity, QKVideoDetailActivity.class);
        intent.putExtra(QKConstant.KEY_EXTRA_DYNAMIC_ID, weiboId);
        activity.startActivity(intent);
    }
}
