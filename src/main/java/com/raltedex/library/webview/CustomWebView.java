package com.raltedex.library.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with JavaScript on, one JS bridge object under the name {@link #JS_INTERFACE_NAME}, an
 * optional progress bar that follows page loading, and a helper to call page JS functions.
 */
public class CustomWebView extends WebView
{
	/** Name under which addJavascriptInterface(Object) exposes the bridge to page scripts. */
	public static final String JS_INTERFACE_NAME = "App";

	private ProgressBar mProgressBar;

	public CustomWebView(Context context)
	{
		super(context);
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init()
	{
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		setWebViewClient(new DefaultWebViewClient());
		setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
				updateProgress(newProgress);
			}
		});
	}

	@SuppressLint({ "JavascriptInterface", "AddJavascriptInterface" })
	public void addJavascriptInterface(Object handler)
	{
		addJavascriptInterface(handler, JS_INTERFACE_NAME);
	}

	/**
	 * The bar shows the load progress and is hidden when the page is loaded.
	 */
	public void setProgressBar(ProgressBar progressBar)
	{
		mProgressBar = progressBar;
		if (mProgressBar != null)
		{
			mProgressBar.setMax(100);
			updateProgress(getProgress());
		}
	}

	private void updateProgress(int progress)
	{
		if (mProgressBar == null)
		{
			return;
		}
		mProgressBar.setProgress(progress);
		mProgressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Loads the url (GET).
	 */
	public void get(String url)
	{
		if (url != null)
		{
			loadUrl(url);
		}
	}

	/**
	 * Calls the page's JS function with the arguments as string literals, e.g.
	 * loadJsFunction("share_compleate", "k1") runs share_compleate('k1').
	 */
	public void loadJsFunction(String function, Object... args)
	{
		StringBuilder sb = new StringBuilder("javascript:").append(function).append('(');
		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				if (i > 0)
				{
					sb.append(',');
				}
				String arg = String.valueOf(args[i]);
				sb.append('\'').append(arg.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")).append('\'');
			}
		}
		sb.append(')');
		loadUrl(sb.toString());
	}
}
