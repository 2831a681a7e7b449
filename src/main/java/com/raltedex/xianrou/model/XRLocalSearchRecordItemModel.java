/*
 * Holds one search history entry, with value equality over both fields so collections can detect
 * duplicates.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * One keyword of the local search history and when it was searched; equal when both match.
 */
public class XRLocalSearchRecordItemModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String keyWord;
	private long time;

	/**
	 * Leaves keyWord null and time 0.
	 */
	public XRLocalSearchRecordItemModel()
	{
	}

	public XRLocalSearchRecordItemModel(String keyWord, long time)
	{
		this.keyWord = keyWord;
		this.time = time;
	}

	public String getKeyWord()
	{
		return keyWord;
	}

	public void setKeyWord(String keyWord)
	{
		this.keyWord = keyWord;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof XRLocalSearchRecordItemModel))
		{
			return false;
		}
		XRLocalSearchRecordItemModel other = (XRLocalSearchRecordItemModel) o;
		// Two null keywords count as equal. The same keyword with a different time is not equal,
		// so a repeated search stored with a new time is a distinct entry.
		return time == other.time && (keyWord == null ? other.keyWord == null : keyWord.equals(other.keyWord));
	}

	@Override
	public int hashCode()
	{
		// Folds the long into an int the way Long.hashCode does, and agrees with equals. For
		// example, keyWord null and time 5 give 0*31+5 = 5. Changing either field while the item
		// is in a hash set breaks later lookups.
		return (keyWord == null ? 0 : keyWord.hashCode()) * 31 + (int) (time ^ (time >>> 32));
	}
}
