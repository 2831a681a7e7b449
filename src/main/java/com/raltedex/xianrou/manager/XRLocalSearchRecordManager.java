/*
 * Keeps the local search history as one shared XRLocalSearchRecordModel, which is loaded from
 * SDCache when the single instance is built. add, remove and clear change the in-memory model and
 * write it back through SDCache only when something actually changed. queryAll first reloads the
 * model from SDCache and then sorts it by time, newest first. Every public method except
 * getInstance is synchronized on the one instance.
 */
package com.raltedex.xianrou.manager;

import com.raltedex.library.utils.SDCache;
import com.raltedex.xianrou.model.XRLocalSearchRecordItemModel;
import com.raltedex.xianrou.model.XRLocalSearchRecordModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XRLocalSearchRecordManager
{
	private static XRLocalSearchRecordManager instance = null;
	/**
	 * Static, yet set by the constructor and replaced on each queryAll; when SDCache returns null,
	 * a new empty model is used instead.
	 */
	private static XRLocalSearchRecordModel searchRecordModel = null;

	private XRLocalSearchRecordManager()
	{
		searchRecordModel = SDCache.getObject(XRLocalSearchRecordModel.class);
		if (searchRecordModel == null)
		{
			searchRecordModel = new XRLocalSearchRecordModel();
		}
	}

	/**
	 * Double-checked lock: the outer null test skips locking once the instance exists, and the
	 * inner test stops two threads that both saw null from each building one.
	 */
	public static XRLocalSearchRecordManager getInstance()
	{
		if (instance == null)
		{
			synchronized (XRLocalSearchRecordManager.class)
			{
				if (instance == null)
				{
					instance = new XRLocalSearchRecordManager();
				}
			}
		}
		return instance;
	}

	public synchronized boolean add(XRLocalSearchRecordItemModel recordItemModel)
	{
		boolean result = false;
		// add and remove work on the model already in memory, without reloading it from SDCache
		// first.
		if (searchRecordModel.addRecordItem(recordItemModel))
		{
			updateRecordModel();
			result = true;
		}
		return result;
	}

	public synchronized boolean remove(XRLocalSearchRecordItemModel recordItemModel)
	{
		boolean result = false;
		if (searchRecordModel.removeRecordItem(recordItemModel))
		{
			updateRecordModel();
			result = true;
		}
		return result;
	}

	public synchronized void clear()
	{
		// Skips the SDCache write when the list is already empty.
		if (!searchRecordModel.isEmpty())
		{
			searchRecordModel.clearRecordItems();
			updateRecordModel();
		}
	}

	/**
	 * Returns the list held by the reloaded model itself, not a copy, so edits by the caller
	 * change that model until the next reload.
	 */
	public synchronized List<XRLocalSearchRecordItemModel> queryAll()
	{
		refreshRecordModel();
		sortRecordModels();
		return searchRecordModel.getSearchRecordItemModels();
	}

	/**
	 * 按时间降序排序
	 */
	private void sortRecordModels()
	{
		Collections.sort(searchRecordModel.getSearchRecordItemModels(), new Comparator<XRLocalSearchRecordItemModel>()
		{
			@Override
			public int compare(XRLocalSearchRecordItemModel lhs, XRLocalSearchRecordItemModel rhs)
			{
				// The arguments are reversed (rhs before lhs) to give descending order; for
				// example, times 5 and 9 sort as 9, 5.
				return Long.compare(rhs.getTime(), lhs.getTime());
			}
		});
	}

	private void updateRecordModel()
	{
		SDCache.setObject(searchRecordModel);
	}

	private void refreshRecordModel()
	{
		searchRecordModel = SDCache.getObject(XRLocalSearchRecordModel.class);
		if (searchRecordModel == null)
		{
			searchRecordModel = new XRLocalSearchRecordModel();
		}
	}
}
