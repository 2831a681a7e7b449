/*
 * A banner entry with a title, an image and a url; parseType turns the url into an Intent for
 * LiveWebViewActivity.
 */
package com.raltedex.live.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import com.raltedex.live.activity.LiveWebViewActivity;
import java.io.Serializable;

public class LiveBannerModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String title;
	private String image;
	private String url;

	/**
	 * What a tap on the banner opens: its url in LiveWebViewActivity, or null when it has none.
	 */
	public Intent parseType(Activity activity)
	{
		// A null activity also gives null, so callers must check the result before starting it.
		if (activity == null || TextUtils.isEmpty(url))
		{
			return null;
		}
		Intent intent = new Intent(activity, LiveWebViewActivity.class);
		// The url is passed under the extra key extra_url.
		intent.putExtra("extra_url", url);
		return intent;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
