package com.raltedex.library.utils;

import android.support.v4.content.ContextCompat;

import com.raltedex.hybrid.app.App;

/**
 * Resources read through the application context.
 */
public class SDResourcesUtil
{
	public static int getColor(int colorRes)
	{
		return ContextCompat.getColor(App.getApplication(), colorRes);
	}
}
