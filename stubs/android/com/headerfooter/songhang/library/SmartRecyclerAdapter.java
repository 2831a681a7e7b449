/*
 * Working replacement of com.headerfooter.songhang.library.SmartRecyclerAdapter (not served by any
 * registry): wraps a RecyclerView adapter and shows a header view above its items; the wrapped
 * adapter's change notifications are passed on shifted by the header.
 */
package com.headerfooter.songhang.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private static final int TYPE_HEADER = Integer.MIN_VALUE;

	private final RecyclerView.Adapter mAdapter;
	private View mHeaderView;

	public SmartRecyclerAdapter(RecyclerView.Adapter adapter)
	{
		mAdapter = adapter;
		mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
		{
			@Override
			public void onChanged()
			{
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount)
			{
				notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount)
			{
				notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount)
			{
				notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
			{
				notifyDataSetChanged();
			}
		});
	}

	public void setHeaderView(View headerView)
	{
		mHeaderView = headerView;
		notifyDataSetChanged();
	}

	private int getHeaderCount()
	{
		return mHeaderView == null ? 0 : 1;
	}

	@Override
	public int getItemCount()
	{
		return getHeaderCount() + mAdapter.getItemCount();
	}

	@Override
	public int getItemViewType(int position)
	{
		if (position < getHeaderCount())
		{
			return TYPE_HEADER;
		}
		return mAdapter.getItemViewType(position - getHeaderCount());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		if (viewType == TYPE_HEADER)
		{
			if (mHeaderView.getParent() instanceof ViewGroup)
			{
				((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
			}
			if (!(mHeaderView.getLayoutParams() instanceof RecyclerView.LayoutParams))
			{
				mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			return new RecyclerView.ViewHolder(mHeaderView)
			{
			};
		}
		return mAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		if (position >= getHeaderCount())
		{
			mAdapter.onBindViewHolder(holder, position - getHeaderCount());
		}
	}
}
