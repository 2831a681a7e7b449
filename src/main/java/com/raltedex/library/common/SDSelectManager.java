package com.raltedex.library.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps which of a list of items are selected. Every change fires onNormal for the items that lose
 * the selection, then onSelected for the item that gains it.
 */
public class SDSelectManager<T>
{
	public enum Mode
	{
		/** exactly one item selected; clicking the selected item changes nothing */
		SINGLE_MUST_ONE_SELECTED,
		/** any number selected; clicking an item toggles it */
		MULTI
	}

	public interface SelectCallback<T>
	{
		void onNormal(int index, T item);

		void onSelected(int index, T item);
	}

	private Mode mMode = Mode.SINGLE_MUST_ONE_SELECTED;
	private final List<T> mItems = new ArrayList<T>();
	private final List<T> mSelected = new ArrayList<T>();
	private final List<SelectCallback<T>> mCallbacks = new ArrayList<SelectCallback<T>>();

	public void setMode(Mode mode)
	{
		if (mode != null)
		{
			mMode = mode;
		}
	}

	public Mode getMode()
	{
		return mMode;
	}

	/**
	 * Replaces the items; the selection keeps only items still present.
	 */
	public void setItems(List<T> items)
	{
		mItems.clear();
		if (items != null)
		{
			mItems.addAll(items);
		}
		mSelected.retainAll(mItems);
	}

	public void setItems(T[] items)
	{
		setItems(items == null ? null : Arrays.asList(items));
	}

	/** Adds items at the end; the selection is kept. */
	public void appendItems(List<T> items)
	{
		if (items != null)
		{
			mItems.addAll(items);
		}
	}

	public List<T> getItems()
	{
		return mItems;
	}

	public void addSelectCallback(SelectCallback<T> callback)
	{
		if (callback != null && !mCallbacks.contains(callback))
		{
			mCallbacks.add(callback);
		}
	}

	/** Makes the callback the only one. */
	public void setSelectCallback(SelectCallback<T> callback)
	{
		mCallbacks.clear();
		addSelectCallback(callback);
	}

	public void performClick(int index)
	{
		if (index >= 0 && index < mItems.size())
		{
			performClick(mItems.get(index));
		}
	}

	public void performClick(T item)
	{
		if (item == null || !mItems.contains(item))
		{
			return;
		}
		if (mMode == Mode.MULTI)
		{
			setSelected(item, !isSelected(item));
		} else
		{
			setSelected(item, true);
		}
	}

	public boolean isSelected(T item)
	{
		return mSelected.contains(item);
	}

	public void setSelected(int index, boolean selected)
	{
		if (index >= 0 && index < mItems.size())
		{
			setSelected(mItems.get(index), selected);
		}
	}

	public void setSelected(T item, boolean selected)
	{
		if (item == null || !mItems.contains(item) || isSelected(item) == selected)
		{
			return;
		}
		if (selected)
		{
			List<T> normals = new ArrayList<T>();
			if (mMode == Mode.SINGLE_MUST_ONE_SELECTED)
			{
				normals.addAll(mSelected);
				mSelected.clear();
			}
			mSelected.add(item);
			for (T normal : normals)
			{
				notifyNormal(normal);
			}
			notifySelected(item);
		} else
		{
			if (mMode == Mode.SINGLE_MUST_ONE_SELECTED)
			{
				// one item must stay selected
				return;
			}
			mSelected.remove(item);
			notifyNormal(item);
		}
	}

	public T getSelectedItem()
	{
		return mSelected.isEmpty() ? null : mSelected.get(mSelected.size() - 1);
	}

	/** Selected items in list order. */
	public List<T> getSelectedItems()
	{
		List<T> list = new ArrayList<T>();
		for (T item : mItems)
		{
			if (mSelected.contains(item))
			{
				list.add(item);
			}
		}
		return list;
	}

	protected void notifyNormal(T item)
	{
		int index = mItems.indexOf(item);
		for (SelectCallback<T> callback : new ArrayList<SelectCallback<T>>(mCallbacks))
		{
			callback.onNormal(index, item);
		}
	}

	protected void notifySelected(T item)
	{
		int index = mItems.indexOf(item);
		for (SelectCallback<T> callback : new ArrayList<SelectCallback<T>>(mCallbacks))
		{
			callback.onSelected(index, item);
		}
	}
}
