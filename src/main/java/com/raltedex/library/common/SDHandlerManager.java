/*
 * Hands out two shared handlers. The main-thread handler is built when the class loads. The
 * background handler's thread starts on the first getBackgroundHandler call, is reused afterwards,
 * and is synchronized so that concurrent first calls create one thread.
 */
package com.raltedex.library.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Shared handlers: one background thread for short tasks, and the main thread.
 */
public class SDHandlerManager
{
	private static Handler sBackgroundHandler;
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	public static synchronized Handler getBackgroundHandler()
	{
		if (sBackgroundHandler == null)
		{
			HandlerThread thread = new HandlerThread("SDHandlerManager");
			thread.start();
			sBackgroundHandler = new Handler(thread.getLooper());
		}
		return sBackgroundHandler;
	}

	public static Handler getMainHandler()
	{
		return MAIN_HANDLER;
	}
}
