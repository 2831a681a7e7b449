package com.raltedex.o2o.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.event.ERefreshReload;
import com.raltedex.hybrid.event.EShareSdk;
import com.raltedex.hybrid.model.SdkShareModel;
import com.raltedex.library.webview.CustomWebView;
import com.sunday.eventbus.SDEventManager;

/**
 * JavaScript bridge of the app's web pages. Page script may call share(json) with
 * {share_title, share_imageUrl, share_url, share_key} and refresh_reload(); subclasses add more
 * methods. Calls arrive on a WebView bridge thread; the events are delivered on the main thread.
 */
public class O2OShoppingLiveJsHander
{
    private final Activity mActivity;

    public O2OShoppingLiveJsHander(Activity activity)
    {
        this(activity, null);
    }

    /**
     * @param webView the page's view (this base talks to the page only through events)
     */
    public O2OShoppingLiveJsHander(Activity activity, CustomWebView webView)
    {
        mActivity = activity;
    }

    public Activity getActivity()
    {
        return mActivity;
    }

    public void startActivity(Intent intent)
    {
        if (mActivity != null)
        {
            mActivity.startActivity(intent);
        }
    }

    /**
     * The page asks to share; posts EShareSdk.
     */
    @JavascriptInterface
    public void share(String json)
    {
        SdkShareModel model;
        try
        {
            model = JSON.parseObject(json, SdkShareModel.class);
        } catch (Exception e)
        {
            model = null;
        }
        if (model != null)
        {
            EShareSdk event = new EShareSdk();
            event.model = model;
            SDEventManager.post(event);
        }
    }

    /**
     * The page asks to be loaded again from its start URL; posts ERefreshReload.
     */
    @JavascriptInterface
    public void refresh_reload()
    {
        SDEventManager.post(new ERefreshReload());
    }
}
