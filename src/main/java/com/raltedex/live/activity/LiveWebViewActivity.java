/*
 * Loads the URL passed as EXTRA_URL in a CustomWebView with a progress bar, shows each finished
 * page's title in the title bar, and lets the back key walk back through the page history before
 * it closes the screen.
 */
package com.raltedex.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.webview.CustomWebView;
import com.raltedex.library.webview.DefaultWebViewClient;
import com.raltedex.live.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 网页界面：打开extra_url，标题取网页标题，返回键先在网页内后退
 */
public class LiveWebViewActivity extends BaseTitleActivity
{
    public static final String EXTRA_URL = "extra_url";

    @ViewInject(R.id.wv)
    private CustomWebView wv;
    @ViewInject(R.id.pb)
    private ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_act_web_view);
        // Left blank until the first page reports a title.
        mTitle.setMiddleTextTop("");

        wv.setWebViewClient(new DefaultWebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // A page without a title keeps the previous title in place.
                if (!TextUtils.isEmpty(view.getTitle()))
                {
                    mTitle.setMiddleTextTop(view.getTitle());
                }
            }
        });
        wv.setProgressBar(pb);

        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing URL closes the screen before anything is loaded.
        if (TextUtils.isEmpty(url))
        {
            finish();
            return;
        }
        wv.get(url);
    }

    @Override
    public void onBackPressed()
    {
        // Back first steps through the web history, and it closes the activity only once no
        // earlier page is left.
        if (wv.canGoBack())
        {
            wv.goBack();
        } else
        {
            super.onBackPressed();
        }
    }
}
