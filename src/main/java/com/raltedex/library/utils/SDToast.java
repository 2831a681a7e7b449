/*
 * Shows short toasts from any thread, posting to the main thread when called from elsewhere.
 */
package com.raltedex.library.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltedex.hybrid.app.App;

/**
 * Toast from anywhere, shown on the main thread with the application context.
 */
public class SDToast
{
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	public static void showToast(final String text)
	{
		// Null or empty text shows nothing.
		if (TextUtils.isEmpty(text))
		{
			return;
		}
		// Toasts are shown directly only on the main thread; other threads post the same call to
		// the main handler.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			Toast.makeText(App.getApplication(), text, Toast.LENGTH_SHORT).show();
		} else
		{
			MAIN_HANDLER.post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(App.getApplication(), text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
