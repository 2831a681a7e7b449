package com.raltedex.library.utils;

import java.util.Collection;

public class SDCollectionUtil
{
	/** True for null or empty. */
	public static boolean isEmpty(Collection<?> collection)
	{
		return collection == null || collection.isEmpty();
	}
}
