package com.raltedex.library.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltedex.library.utils.LogUtil;

/**
 * Web client of CustomWebView: http(s) and file pages load in the web view, other schemes
 * (tel:, mailto:, ...) go to the app that handles them; load errors are logged.
 */
public class DefaultWebViewClient extends WebViewClient
{
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url == null || url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")
				|| url.startsWith("javascript:"))
		{
			return false;
		}
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e)
		{
			LogUtil.e("no app for " + url);
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		LogUtil.e("web page error " + errorCode + " " + description + " " + failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
	}
}
