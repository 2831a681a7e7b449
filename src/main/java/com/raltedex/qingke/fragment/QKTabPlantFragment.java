/*
 * Shows a web page in a WebView, with the URL passed in through newInstance's arguments. init
 * registers the JavaScript handler, turns on zoom and installs an error-page client and the
 * progress bar, copies stored HTTP cookies into the WebView, and only then loads the URL. The page
 * reloads on every resume. An ERefreshReload event loads the URL again and then drops the back
 * history. An EShareSdk event opens the Umeng share panel and, on success, calls the page's
 * share_compleate function with the share key. Back presses step through the WebView history
 * before falling back to the base fragment.
 */
package com.raltedex.qingke.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.raltedex.hybrid.event.ERefreshReload;
import com.raltedex.hybrid.event.EShareSdk;
import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.hybrid.model.SdkShareModel;
import com.raltedex.hybrid.umeng.UmengSocialManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.webview.CustomWebView;
import com.raltedex.library.webview.DefaultWebViewClient;
import com.raltedex.live.R;
import com.raltedex.qingke.common.QKPlantJsHandler;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import org.xutils.http.cookie.DbCookieStore;

/**
 * 首页”耕”fragment
 */
public class QKTabPlantFragment extends BaseFragment
{
    /**
     * Prefixed with the class name so the key cannot clash with other entries in the arguments
     * Bundle.
     */
    public static final String KEY_EXTRA_URL = QKTabPlantFragment.class.getName() + "KEY_EXTRA_URL";

    private String mUrl;
    private CustomWebView mWebView;
    private ProgressBar mProgressBar;

    public static QKTabPlantFragment newInstance(String url)
    {
        Bundle args = new Bundle();
        args.putString(KEY_EXTRA_URL, url);
        QKTabPlantFragment fragment = new QKTabPlantFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String getUrl()
    {
        if (mUrl == null)
        {
            // Read once and cached. This assumes the arguments were set, as newInstance does; a
            // missing entry gives an empty string, which makes initCookies do nothing.
            mUrl = getArguments().getString(KEY_EXTRA_URL, "");
        }
        return mUrl;
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.qk_frag_tab_plant;
    }

    @Override
    protected void init()
    {
        super.init();
        initWebView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads each time the fragment resumes, so the page shows current content after the user
        // returns to this tab.
        getWebView().reload();
    }

    private CustomWebView getWebView()
    {
        if (mWebView == null)
        {
            // The lookup is cached and is only valid once the content view has been inflated;
            // getProgressBar works the same way.
            mWebView = (CustomWebView) findViewById(R.id.wv);
        }
        return mWebView;
    }

    private ProgressBar getProgressBar()
    {
        if (mProgressBar == null)
        {
            mProgressBar = (ProgressBar) findViewById(R.id.pb);
        }
        return mProgressBar;
    }

    private void initWebView()
    {
        // The handler is registered before any URL is loaded, so the page can call it from its
        // first load.
        getWebView().addJavascriptInterface(new QKPlantJsHandler(getActivity(), getWebView()));
        getWebView().getSettings().setBuiltInZoomControls(true);
        getWebView().setWebViewClient(new DefaultWebViewClient()
        {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed page with the bundled error page from the app's assets.
                getWebView().loadUrl("file:///android_asset/error_network.html");
            }

            // The override has an empty body, so DefaultWebViewClient's own page-finished handling
            // does not run.
            @Override
            public void onPageFinished(WebView view, String url)
            {
            }
        });
        getWebView().setProgressBar(getProgressBar());

        // Cookies are copied before get, so the first request already carries them.
        initCookies();
        getWebView().get(getUrl());
    }


    /**
     * 初始化页面的Cookies
     */
    public void initCookies()
    {
        if (!TextUtils.isEmpty(getUrl()))
        {
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Existing session cookies are cleared first, so only the copied cookies remain in
            // place of the old session.
            cookieManager.removeSessionCookie();

            try
            {
                String url_domain = "http://app.example";
                URI uri = new URI(url_domain);
                // Reads the cookies that xUtils HTTP calls stored for the fixed domain. Each one
                // is written as "name=value" for both the page URL and that domain; for example,
                // sid with value 42 becomes "sid=42".
                List<HttpCookie> list = DbCookieStore.INSTANCE.get(uri);
                for (HttpCookie httpCookie : list)
                {
                    String name = httpCookie.getName();
                    String value = httpCookie.getValue();
                    String cookieString = name + "=" + value;
                    cookieManager.setCookie(getUrl(), cookieString);
                    cookieManager.setCookie("http://app.example", cookieString);
                }
            } catch (Exception e)
            {
                // Any failure while building the URI or copying cookies is only printed, and the
                // sync below still runs.
                e.printStackTrace();
            }

            // Pushes the CookieManager changes to storage so the WebView uses them on the next
            // load.
            CookieSyncManager.getInstance().sync();
        }
    }

    public void onEventMainThread(ERefreshReload event)
    {
        getWebView().loadUrl(getUrl());
        // The history is cleared 1000 ms later rather than right away, so the reloaded page has
        // time to become the current entry; pressing back then does not return to the pages seen
        // before the refresh.
        getWebView().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                getWebView().clearHistory();
            }
        }, 1000);
    }

    public void onEventMainThread(EShareSdk event)
    {
        openShare(event.model);
    }

    private void openShare(SdkShareModel model)
    {
        String title = model.getShare_title();
        String content = model.getShare_title();
        String imageUrl = model.getShare_imageUrl();
        String clickUrl = model.getShare_url();
        // Declared final so the anonymous listener can capture it for the success callback.
        final String key = model.getShare_key();
        UmengSocialManager.openShare(title, content, imageUrl, clickUrl, getActivity(), new UMShareListener()
        {
            /**
             * @descrption 分享开始的回调
             * @param platform 平台类型
             */
            @Override
            public void onStart(SHARE_MEDIA platform)
            {

            }

            /**
             * @descrption 分享成功的回调
             * @param platform 平台类型
             */
            @Override
            public void onResult(SHARE_MEDIA platform)
            {
                SDToast.showToast("分享成功");
                // Tells the page that the share succeeded by calling its JavaScript function with
                // the key from the share request.
                getWebView().loadJsFunction("share_compleate", key);
            }

            /**
             * @descrption 分享失败的回调
             * @param platform 平台类型
             * @param t        错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t)
            {
                SDToast.showToast("分享失败");
            }

            /**
             * @descrption 分享取消的回调
             * @param platform 平台类型
             */
            @Override
            public void onCancel(SHARE_MEDIA platform)
            {
                SDToast.showToast("取消分享");
            }
        });
    }

    @Override
    public boolean onBackPressed()
    {
        // Back first moves through the WebView's history; the base fragment handles it only when
        // there is no earlier page.
        if (getWebView().canGoBack())
        {
            getWebView().goBack();
            return true;
        } else
        {
            return super.onBackPressed();
        }
    }
}
