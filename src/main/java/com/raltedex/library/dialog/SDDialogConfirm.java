/*
 * Builds a centred TextView and gives it to SDDialogCustom as the content area, so the inherited
 * buttons, listener and dismiss flow apply unchanged. The overridden setters only narrow the
 * return type to SDDialogConfirm, so calls can be chained.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Text message with cancel / confirm buttons.
 */
public class SDDialogConfirm extends SDDialogCustom
{
	private final TextView mTvContent;

	public SDDialogConfirm(Activity activity)
	{
		super(activity);
		// 20 dp in pixels serves as the padding on every side, and four times that (80 dp) as the
		// minimum height.
		int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
		mTvContent = new TextView(activity);
		mTvContent.setPadding(padding, padding, padding, padding);
		mTvContent.setMinHeight(padding * 4);
		mTvContent.setGravity(Gravity.CENTER);
		mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTvContent.setTextColor(0xff333333);
		setCustomView(mTvContent);
	}

	public SDDialogConfirm setTextContent(String text)
	{
		mTvContent.setText(text);
		return this;
	}

	public SDDialogConfirm setTextGravity(int gravity)
	{
		mTvContent.setGravity(gravity);
		return this;
	}

	@Override
	public SDDialogConfirm setTextCancel(String text)
	{
		super.setTextCancel(text);
		return this;
	}

	@Override
	public SDDialogConfirm setTextConfirm(String text)
	{
		super.setTextConfirm(text);
		return this;
	}

	@Override
	public SDDialogConfirm setmListener(SDDialogCustomListener listener)
	{
		super.setmListener(listener);
		return this;
	}
}
