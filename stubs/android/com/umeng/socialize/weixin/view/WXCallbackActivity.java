/*
 * Replaces the Umeng social SDK's WeChat callback activity (not served by any registry).
 * Plain stand-in: no WeChat SDK exists here, so the activity only closes itself.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finish();
    }
}
