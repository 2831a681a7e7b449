/*
 * Holds search history items in a list with the newest at index 0, and matches items by keyword
 * rather than by equals for add, remove and lookup. addRecordItem moves a repeated keyword to the
 * front, removeRecordItem deletes the first item with that keyword, and the helpers scan the list
 * in order. Stored items and arguments need non-null keywords, because equals is called on them.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XRLocalSearchRecordModel implements Serializable
{
	/**
	 * A fixed version id keeps already serialized data readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 0L;
	
	private List<XRLocalSearchRecordItemModel> searchRecordItemModels = new ArrayList<XRLocalSearchRecordItemModel>();

	public List<XRLocalSearchRecordItemModel> getSearchRecordItemModels()
	{
		return searchRecordItemModels;
	}

	public void setSearchRecordItemModels(List<XRLocalSearchRecordItemModel> searchRecordItemModels)
	{
		this.searchRecordItemModels = searchRecordItemModels;
	}

	/**
	 * Returns false if the keyword equals the item at index 0 (the newest); otherwise removes the
	 * older item with that keyword and inserts at index 0, so this method never stores a keyword
	 * twice and keeps the newest first, as queryAll sorts.
	 */
	public boolean addRecordItem(XRLocalSearchRecordItemModel itemModel)
	{
		boolean result = false;
		if (!isLastSearchRecordContent(itemModel))
		{
			if (containKeyWordItem(itemModel))
			{
				// Example: with the list [b, a], adding a finds that a is not at index 0, so the a
				// at index 1 is removed and a goes to index 0, giving [a, b].
				removeRecordItem(itemModel);
			}
			searchRecordItemModels.add(0, itemModel);
			result = true;
		}
		return result;
	}

	public boolean removeRecordItem(XRLocalSearchRecordItemModel itemModel)
	{
		boolean result = false;
		if (containKeyWordItem(itemModel))
		{
			// getItemIndex returns an int, so List.remove(int) removes by position; the
			// containKeyWordItem check above keeps that index from being -1.
			searchRecordItemModels.remove(getItemIndex(itemModel));
			result = true;
		}
		return result;
	}

	public void clearRecordItems()
	{
		searchRecordItemModels.clear();
	}

	/**
	 * Unlike the keyword helpers, this compares whole items with equals.
	 */
	public boolean containItem(XRLocalSearchRecordItemModel itemModel)
	{
		boolean result = false;
		for (XRLocalSearchRecordItemModel item : searchRecordItemModels)
		{
			if (item.equals(itemModel))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean containKeyWordItem(XRLocalSearchRecordItemModel itemModel)
	{
		boolean result = false;
		for (XRLocalSearchRecordItemModel item : searchRecordItemModels)
		{
			if (item.getKeyWord().equals(itemModel.getKeyWord()))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Compares with the item at index 0, the newest; an empty list gives false.
	 */
	public boolean isLastSearchRecordContent(XRLocalSearchRecordItemModel itemModel)
	{
		boolean result = false;
		if (!isEmpty())
		{
			result = itemModel.getKeyWord().equals(getLastSearchRecordItem().getKeyWord());
		}
		return result;
	}

	public boolean isEmpty()
	{
		return getCount() == 0;
	}

	public int getCount()
	{
		return searchRecordItemModels.size();
	}

	public XRLocalSearchRecordItemModel getLastSearchRecordItem()
	{
		return isEmpty() ? null : searchRecordItemModels.get(0);
	}

	/**
	 * Returns -1 when no item has the keyword.
	 */
	public int getItemIndex(XRLocalSearchRecordItemModel itemModel)
	{
		int index = -1;
		for (int i = 0; i < searchRecordItemModels.size(); i++)
		{
			if (searchRecordItemModels.get(i).getKeyWord().equals(itemModel.getKeyWord()))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public String toString()
	{
		return "XRLocalSearchRecordModel{" +
				"searchRecordItemModels=" + searchRecordItemModels +
				'}';
	}
}
