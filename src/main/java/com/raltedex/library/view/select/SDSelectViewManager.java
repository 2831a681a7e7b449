package com.raltedex.library.view.select;

import android.view.View;

import com.raltedex.library.common.SDSelectManager;

import java.util.List;

/**
 * Selection over views: a click on an item view performs a click on that item, and every view shows
 * its state through View.setSelected.
 */
public class SDSelectViewManager<T extends View> extends SDSelectManager<T>
{
	@Override
	public void setItems(List<T> items)
	{
		super.setItems(items);
		for (final T item : getItems())
		{
			item.setSelected(isSelected(item));
			item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					performClick(item);
				}
			});
		}
	}

	@Override
	protected void notifyNormal(T item)
	{
		item.setSelected(false);
		super.notifyNormal(item);
	}

	@Override
	protected void notifySelected(T item)
	{
		item.setSelected(true);
		super.notifySelected(item);
	}
}
