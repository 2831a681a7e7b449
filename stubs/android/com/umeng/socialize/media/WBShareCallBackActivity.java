/*
 * Replaces the Umeng social SDK's Weibo callback activity (not served by any registry).
 * Plain stand-in: no Weibo SDK exists here, so the activity only closes itself.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finish();
    }
}
