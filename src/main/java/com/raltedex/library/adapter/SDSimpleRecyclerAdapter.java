package com.raltedex.library.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.listener.SDItemClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses give the item layout per view type and bind one
 * item; the items are also the items of the adapter's selection manager.
 */
public abstract class SDSimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SDRecyclerViewHolder<T>>
{
	private final Activity mActivity;
	private final List<T> mData = new ArrayList<T>();
	private final SDSelectManager<T> mSelectManager = new SDSelectManager<T>();
	private SDItemClickCallback<T> mItemClickCallback;

	public SDSimpleRecyclerAdapter(Activity activity)
	{
		this(null, activity);
	}

	public SDSimpleRecyclerAdapter(List<T> listModel, Activity activity)
	{
		mActivity = activity;
		if (listModel != null)
		{
			mData.addAll(listModel);
		}
		mSelectManager.setItems(mData);
	}

	public abstract int getLayoutId(ViewGroup parent, int viewType);

	public abstract void onBindData(SDRecyclerViewHolder<T> holder, int position, T model);

	public Activity getActivity()
	{
		return mActivity;
	}

	public SDSelectManager<T> getSelectManager()
	{
		return mSelectManager;
	}

	public void setItemClickCallback(SDItemClickCallback<T> itemClickCallback)
	{
		mItemClickCallback = itemClickCallback;
	}

	public List<T> getData()
	{
		return mData;
	}

	public T getItem(int position)
	{
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public int indexOf(T item)
	{
		return mData.indexOf(item);
	}

	/**
	 * Replaces all items (null clears the list).
	 */
	public void updateData(List<T> listModel)
	{
		mData.clear();
		if (listModel != null)
		{
			mData.addAll(listModel);
		}
		mSelectManager.setItems(mData);
		notifyDataSetChanged();
	}

	/**
	 * Puts the item at the position and rebinds that row.
	 */
	public void updateData(int position, T item)
	{
		if (position >= 0 && position < mData.size())
		{
			mData.set(position, item);
			mSelectManager.setItems(mData);
			notifyItemChanged(position);
		}
	}

	/**
	 * Rebinds the row at the position.
	 */
	public void updateData(int position)
	{
		if (position >= 0 && position < mData.size())
		{
			notifyItemChanged(position);
		}
	}

	public void appendData(List<T> listModel)
	{
		if (listModel != null && !listModel.isEmpty())
		{
			mData.addAll(listModel);
			mSelectManager.setItems(mData);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount()
	{
		return mData.size();
	}

	@Override
	public SDRecyclerViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(parent, viewType), parent, false);
		return new SDRecyclerViewHolder<T>(itemView);
	}

	@Override
	public void onBindViewHolder(final SDRecyclerViewHolder<T> holder, final int position)
	{
		final T model = mData.get(position);
		// the subclass may set its own item click listener in onBindData, which then wins
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mItemClickCallback != null)
				{
					mItemClickCallback.onItemClick(position, model, v);
				}
			}
		});
		onBindData(holder, position, model);
	}
}
