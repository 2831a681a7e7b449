/*
 * Reads and writes long and boolean values by key in one private preferences file, through a
 * single instance created on the first getInstance call. That call uses App.getApplication() as
 * the context, so the application must exist by then.
 */
package com.raltedex.library.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltedex.hybrid.app.App;

/**
 * Settings kept in the app's SharedPreferences.
 */
public class SDConfig
{
	private static final String FILE_NAME = "sdconfig";

	private static SDConfig sInstance;

	private final SharedPreferences mPreferences;

	private SDConfig(Context context)
	{
		mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SDConfig getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new SDConfig(App.getApplication());
		}
		return sInstance;
	}

	public void setLong(String key, long value)
	{
		// apply saves to disk in the background, but getLong sees the new value at once.
		mPreferences.edit().putLong(key, value).apply();
	}

	public long getLong(String key, long defValue)
	{
		return mPreferences.getLong(key, defValue);
	}

	public void setBoolean(String key, boolean value)
	{
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue)
	{
		return mPreferences.getBoolean(key, defValue);
	}
}
