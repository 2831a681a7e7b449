/*
 * Builds a rounded white card in code: a content frame, a one-pixel divider, and a 48 dp row with
 * two equal-width buttons. The card becomes the SDDialogBase content with 40 dp of padding at the
 * sides. Both buttons use the dialog itself as their click listener. onClick first lets the base
 * handle taps on the padding, then reports a button to the listener before dismissing. Every
 * dismissal reaches the listener through onDismiss, so a button tap produces its click callback
 * followed by onDismiss.
 */
package com.raltedex.library.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a custom content area above a cancel and a confirm button. A button click reports to
 * the listener and then closes the dialog; a button with empty text is hidden.
 */
public class SDDialogCustom extends SDDialogBase
{
	public interface SDDialogCustomListener
	{
		void onClickCancel(View v, SDDialogCustom dialog);

		void onClickConfirm(View v, SDDialogCustom dialog);

		void onDismiss(SDDialogCustom dialog);
	}

	private final FrameLayout mCustomLayout;
	private final TextView mTvCancel;
	private final TextView mTvConfirm;
	private SDDialogCustomListener mListener;

	public SDDialogCustom(Activity activity)
	{
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(8 * density);
		root.setBackgroundDrawable(background);

		mCustomLayout = new FrameLayout(activity);
		root.addView(mCustomLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		View divider = new View(activity);
		divider.setBackgroundColor(0xffe5e5e5);
		// The divider is 1 pixel high, not 1 dp.
		root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (48 * density)));

		// These are the default labels; setTextCancel and setTextConfirm replace them.
		mTvCancel = createButton("取消", 0xff666666);
		mTvConfirm = createButton("确定", 0xffff5a5f);
		buttons.addView(mTvCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		buttons.addView(mTvConfirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

		setContentView(root);
		// Taps on these side margins dismiss the dialog while cancel-on-touch-outside is on.
		padding((int) (40 * density), 0, (int) (40 * density), 0);
	}

	private TextView createButton(String text, int color)
	{
		TextView button = new TextView(getContext());
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(color);
		button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Puts the view into the content area.
	 */
	public SDDialogCustom setCustomView(View view)
	{
		mCustomLayout.removeAllViews();
		mCustomLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public SDDialogCustom setTextCancel(String text)
	{
		setButtonText(mTvCancel, text);
		return this;
	}

	public SDDialogCustom setTextConfirm(String text)
	{
		setButtonText(mTvConfirm, text);
		return this;
	}

	private void setButtonText(TextView button, String text)
	{
		button.setText(text);
		// Null or empty text hides the button; the other button, also weighted 1, then fills the
		// whole row.
		button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Null removes the listener.
	 */
	public SDDialogCustom setmListener(SDDialogCustomListener listener)
	{
		mListener = listener;
		return this;
	}

	@Override
	public void onClick(View v)
	{
		// Buttons are never the root frame, so the base reacts here only to taps on the padding.
		super.onClick(v);
		if (v == mTvCancel)
		{
			if (mListener != null)
			{
				mListener.onClickCancel(v, this);
			}
			// Dismissing after the callback lets the listener still read the dialog; the dismiss
			// then also triggers the listener's onDismiss.
			dismiss();
		} else if (v == mTvConfirm)
		{
			if (mListener != null)
			{
				mListener.onClickConfirm(v, this);
			}
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		if (mListener != null)
		{
			mListener.onDismiss(this);
		}
	}
}
