package com.raltedex.library.utils;

import com.raltedex.hybrid.app.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One Serializable object per class, kept in a file named after the class in the app's files
 * directory.
 */
public class SDCache
{
	private static final String DIR_NAME = "sdcache";

	private static File getFile(Class<?> clazz)
	{
		File dir = new File(App.getApplication().getFilesDir(), DIR_NAME);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return new File(dir, clazz.getName());
	}

	/**
	 * The stored object of that class, or null when none is stored or it cannot be read.
	 */
	public static synchronized <T> T getObject(Class<T> clazz)
	{
		File file = getFile(clazz);
		if (!file.exists())
		{
			return null;
		}
		ObjectInputStream in = null;
		try
		{
			in = new ObjectInputStream(new FileInputStream(file));
			Object object = in.readObject();
			return clazz.isInstance(object) ? clazz.cast(object) : null;
		} catch (Exception e)
		{
			LogUtil.e("SDCache read " + clazz.getName() + " failed: " + e);
			return null;
		} finally
		{
			closeQuietly(in);
		}
	}

	/**
	 * Stores the object under its class (replacing the former one); false if it is not Serializable
	 * or cannot be written.
	 */
	public static synchronized boolean setObject(Object object)
	{
		if (!(object instanceof Serializable))
		{
			return false;
		}
		ObjectOutputStream out = null;
		try
		{
			out = new ObjectOutputStream(new FileOutputStream(getFile(object.getClass())));
			out.writeObject(object);
			return true;
		} catch (Exception e)
		{
			LogUtil.e("SDCache write " + object.getClass().getName() + " failed: " + e);
			return false;
		} finally
		{
			closeQuietly(out);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable)
	{
		if (closeable != null)
		{
			try
			{
				closeable.close();
			} catch (Exception e)
			{
				// ignored
			}
		}
	}
}
