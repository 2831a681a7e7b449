package com.raltedex.library.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Puts data into views.
 */
public class SDViewBinder
{
	public static void setTextView(TextView textView, String content)
	{
		setTextView(textView, content, "");
	}

	/**
	 * Shows emptyText when content is null or empty.
	 */
	public static void setTextView(TextView textView, String content, String emptyText)
	{
		if (textView == null)
		{
			return;
		}
		textView.setText(TextUtils.isEmpty(content) ? emptyText : content);
	}
}
