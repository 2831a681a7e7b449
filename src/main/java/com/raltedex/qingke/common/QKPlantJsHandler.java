/*
 * Extends the shopping-live JavaScript handler with two methods that page script can call. One
 * opens the diamond recharge screen, and the other opens a web view on the help and feedback URL.
 * Both build an Intent against getActivity() and start it through the inherited startActivity.
 */
package com.raltedex.qingke.common;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.raltedex.library.webview.CustomWebView;
import com.raltedex.live.activity.LiveRechargeDiamondsActivity;
import com.raltedex.live.activity.LiveWebViewActivity;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.o2o.jshandler.O2OShoppingLiveJsHander;

public class QKPlantJsHandler extends O2OShoppingLiveJsHander {

    public QKPlantJsHandler(Activity activity) {
        super(activity);
    }

    public QKPlantJsHandler(Activity activity, CustomWebView webView) {
        super(activity, webView);
    }

    @JavascriptInterface
    public void charger_money(){
        Intent intent = new Intent(getActivity(), LiveRechargeDiamondsActivity.class);
        startActivity(intent);
    }

    /**
     * 帮助中心
     */
    @JavascriptInterface
    public void help(){
        // The URL is read at call time, so a value changed at runtime is picked up. "extra_url"
        // must match the key the web view activity reads.
        Intent intent = new Intent(getActivity(), LiveWebViewActivity.class);
        intent.putExtra("extra_url", AppRuntimeWorker.getUrl_help_feedback());
        startActivity(intent);
    }
}
