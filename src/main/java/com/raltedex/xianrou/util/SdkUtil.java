/*
 * Static helpers that read the device's Android API level from Build.VERSION.SDK_INT on each call.
 */
package com.raltedex.xianrou.util;

import android.os.Build;

public class SdkUtil
{
	// 获取sdk版本
	public static int getSdkVersionCode()
	{
		return Build.VERSION.SDK_INT;
	}

	// 判断是否为5.0及以上
	public static boolean isLolipopOrLatter()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isMarshmallowOrLatter()
	{
		// True from API 23 up, so an API 22 device passes only the Lollipop check.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

}
