package com.raltedex.library.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder that looks up (and keeps) the views of its item by id.
 */
public class SDRecyclerViewHolder<T> extends RecyclerView.ViewHolder
{
	private final SparseArray<View> mViews = new SparseArray<View>();

	public SDRecyclerViewHolder(View itemView)
	{
		super(itemView);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V get(int viewId)
	{
		View view = mViews.get(viewId);
		if (view == null)
		{
			view = itemView.findViewById(viewId);
			if (view != null)
			{
				mViews.put(viewId, view);
			}
		}
		return (V) view;
	}
}
