/*
 * A ViewPager subclass with the two standard constructors and no behaviour of its own.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The library's ViewPager.
 */
public class SDViewPager extends ViewPager
{
	public SDViewPager(Context context)
	{
		super(context);
	}

	public SDViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
