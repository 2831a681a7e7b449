/*
 * Builds a title-bar item in code: a vertically centered row holding a single one-line text whose
 * visibility follows whether that text is empty.
 */
package com.raltedex.library.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One clickable item of the title bar, showing a text.
 */
public class SDTitleItem extends LinearLayout
{
	/**
	 * The text starts GONE, so an item with no text takes up only its padding.
	 */
	private final TextView mTvTop;

	public SDTitleItem(Context context)
	{
		this(context, null);
	}

	public SDTitleItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// The 12 dp side padding is 36 px at density 3.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		mTvTop = new TextView(context);
		mTvTop.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mTvTop.setTextColor(0xff333333);
		mTvTop.setSingleLine(true);
		mTvTop.setVisibility(GONE);
		addView(mTvTop, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Empty text hides the text.
	 */
	public SDTitleItem setTextTop(String text)
	{
		mTvTop.setText(text);
		// Both null and empty text hide the view instead of leaving a blank gap.
		mTvTop.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
		return this;
	}

	public TextView getTextTop()
	{
		return mTvTop;
	}
}
