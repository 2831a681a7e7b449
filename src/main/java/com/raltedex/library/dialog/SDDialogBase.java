package com.raltedex.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Dialog base: the content view sits in a full-width frame whose padding keeps it off the window
 * edges (padding(...)); show() centres it, showBottom() puts it at the bottom. The dialog is the
 * click listener of its subclasses' views and its own dismiss listener (onDismiss); a tap on the
 * padding around the content counts as a tap outside.
 */
public class SDDialogBase extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener
{
	private final FrameLayout mRootView;
	private View mContentView;
	private boolean mCanceledOnTouchOutside = true;
	private int mPaddingLeft;
	private int mPaddingTop;
	private int mPaddingRight;
	private int mPaddingBottom;

	public SDDialogBase(Activity activity)
	{
		super(activity);
		setOwnerActivity(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mRootView = new FrameLayout(activity);
		mRootView.setOnClickListener(this);
		setOnDismissListener(this);
		padding(0, 0, 0, 0);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		setContentView(LayoutInflater.from(getContext()).inflate(layoutResID, mRootView, false));
	}

	@Override
	public void setContentView(View view)
	{
		setContentView(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		mRootView.removeAllViews();
		mContentView = view;
		if (params == null)
		{
			params = view.getLayoutParams();
		}
		FrameLayout.LayoutParams lp;
		if (params == null)
		{
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
		} else
		{
			lp = new FrameLayout.LayoutParams(params.width, params.height);
		}
		lp.gravity = Gravity.CENTER;
		mRootView.addView(view, lp);
		// the content keeps its own clicks; only the padding around it counts as outside
		view.setClickable(true);
		if (mRootView.getParent() == null)
		{
			super.setContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		Window window = getWindow();
		if (window != null)
		{
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * The view given to setContentView.
	 */
	public View getContentView()
	{
		return mContentView;
	}

	/**
	 * Space between the window edges and the content (pixels).
	 */
	public SDDialogBase padding(int left, int top, int right, int bottom)
	{
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
		mRootView.setPadding(left, top, right, bottom);
		return this;
	}

	public SDDialogBase paddingLeft(int left)
	{
		return padding(left, mPaddingTop, mPaddingRight, mPaddingBottom);
	}

	public SDDialogBase paddingRight(int right)
	{
		return padding(mPaddingLeft, mPaddingTop, right, mPaddingBottom);
	}

	public SDDialogBase paddingTop(int top)
	{
		return padding(mPaddingLeft, top, mPaddingRight, mPaddingBottom);
	}

	public SDDialogBase paddingBottom(int bottom)
	{
		return padding(mPaddingLeft, mPaddingTop, mPaddingRight, bottom);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel)
	{
		super.setCanceledOnTouchOutside(cancel);
		mCanceledOnTouchOutside = cancel;
	}

	@Override
	public void show()
	{
		showAtGravity(Gravity.CENTER, false);
	}

	public void showBottom()
	{
		showBottom(true);
	}

	/**
	 * Shows the dialog at the bottom of the screen, sliding in when anim is true.
	 */
	public void showBottom(boolean anim)
	{
		showAtGravity(Gravity.BOTTOM, anim);
	}

	private void showAtGravity(int gravity, boolean anim)
	{
		Window window = getWindow();
		if (window != null)
		{
			window.setGravity(gravity);
			window.setWindowAnimations(anim ? android.R.style.Animation_InputMethod : 0);
		}
		super.show();
	}

	@Override
	public void onClick(View v)
	{
		if (v == mRootView && mCanceledOnTouchOutside)
		{
			dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
	}

	/**
	 * Back while the dialog shows cancels it; called once it no longer shows (from onDismiss, as
	 * XRWithdrawActivity's success tip does), back goes to the owner activity.
	 */
	@Override
	public void onBackPressed()
	{
		if (!isShowing() && getOwnerActivity() != null)
		{
			getOwnerActivity().onBackPressed();
		} else
		{
			super.onBackPressed();
		}
	}
}
