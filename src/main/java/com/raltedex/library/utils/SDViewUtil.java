/*
 * Holds static helpers for visibility, swapping a container's single child, screen width,
 * converting dp to px and starting frame animations; each one ignores null or wrong-type input.
 */
package com.raltedex.library.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.raltedex.hybrid.app.App;

/**
 * View helpers.
 */
public class SDViewUtil
{
	public static void show(View view)
	{
		setVisible(view);
	}

	public static void hide(View view)
	{
		setGone(view);
	}

	public static void setVisible(View view)
	{
		// The check skips setVisibility when the visibility would not change.
		if (view != null && view.getVisibility() != View.VISIBLE)
		{
			view.setVisibility(View.VISIBLE);
		}
	}

	public static void setGone(View view)
	{
		if (view != null && view.getVisibility() != View.GONE)
		{
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes child the only content of container (child is taken from its former parent first).
	 */
	public static void replaceView(ViewGroup container, View child)
	{
		if (container == null || child == null)
		{
			return;
		}
		ViewParent parent = child.getParent();
		// The method returns early when the child is already the container's only child.
		if (parent == container && container.getChildCount() == 1)
		{
			return;
		}
		// The child must leave its old parent first, because addView throws if the child still has
		// a parent.
		if (parent instanceof ViewGroup)
		{
			((ViewGroup) parent).removeView(child);
		}
		container.removeAllViews();
		container.addView(child);
	}

	public static int getScreenWidth()
	{
		return App.getApplication().getResources().getDisplayMetrics().widthPixels;
	}

	public static int dp2px(int dp)
	{
		float density = App.getApplication().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5, which is
		// 23 px.
		return (int) (dp * density + 0.5f);
	}

	public static void startAnimationDrawable(Drawable drawable)
	{
		if (drawable instanceof AnimationDrawable)
		{
			AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
			// Calling start only when the animation is not running keeps it from restarting.
			if (!animationDrawable.isRunning())
			{
				animationDrawable.start();
			}
		}
	}
}
