/*
 * Lays out an adapter's items as a grid of nested LinearLayouts. setAdapter moves the data
 * observer to the new adapter. Any data change, column change or adapter swap throws all child
 * views away, then creates and binds a fresh holder for each item through the adapter's own
 * createViewHolder and bindViewHolder.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows every item of an adapter, colNumber per row, without scrolling (the rows are plain
 * LinearLayouts; cells share a row's width equally). Rebuilt whenever the adapter's data changes.
 */
public class SDGridLinearLayout extends LinearLayout
{
	/**
	 * With the default of one column, each row holds a single item.
	 */
	private int mColNumber = 1;
	@SuppressWarnings("rawtypes")
	private RecyclerView.Adapter mAdapter;

	/**
	 * Every notification rebuilds everything; the reported ranges are ignored.
	 */
	private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver()
	{
		@Override
		public void onChanged()
		{
			buildItems();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount)
		{
			buildItems();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount)
		{
			buildItems();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount)
		{
			buildItems();
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
		{
			buildItems();
		}
	};

	public SDGridLinearLayout(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
	}

	public SDGridLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public SDGridLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
	}

	public void setColNumber(int colNumber)
	{
		// Values of zero or less are ignored, which also keeps the modulo in buildItems from
		// dividing by zero.
		if (colNumber > 0 && colNumber != mColNumber)
		{
			mColNumber = colNumber;
			buildItems();
		}
	}

	@SuppressWarnings("rawtypes")
	public void setAdapter(RecyclerView.Adapter adapter)
	{
		if (mAdapter != null)
		{
			mAdapter.unregisterAdapterDataObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null)
		{
			mAdapter.registerAdapterDataObserver(mObserver);
		}
		buildItems();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void buildItems()
	{
		removeAllViews();
		if (mAdapter == null)
		{
			return;
		}
		int count = mAdapter.getItemCount();
		LinearLayout row = null;
		for (int i = 0; i < count; i++)
		{
			// A new row starts at each multiple of the column count: with 3 columns, items 0, 3
			// and 6 open rows.
			if (i % mColNumber == 0)
			{
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Holders are created fresh on each rebuild and never reused.
			RecyclerView.ViewHolder holder = mAdapter.createViewHolder(row, mAdapter.getItemViewType(i));
			mAdapter.bindViewHolder(holder, i);
			// Zero width with weight 1 splits the row equally between its cells.
			row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// keep the cells of an incomplete last row as wide as the others
		if (row != null && count % mColNumber != 0)
		{
			// For example, 7 items in 3 columns leave 7 % 3 = 1 cell in the last row, so fillers
			// are added at i = 1 and 2, and the lone cell keeps a third of the width.
			for (int i = count % mColNumber; i < mColNumber; i++)
			{
				row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
			}
		}
	}
}
