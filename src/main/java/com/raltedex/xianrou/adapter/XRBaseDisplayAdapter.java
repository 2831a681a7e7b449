package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * List adapter over a data list: subclasses create and bind the holders. A tap on a row whose
 * holder sets no listener of its own is routed to onItemClick.
 *
 * @param <T>  entity type
 * @param <VH> holder type
 */
public abstract class XRBaseDisplayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    private Context mContext;
    private List<T> mDataList = new ArrayList<>();
    private Map<RecyclerView.ViewHolder, Integer> mBoundPositions = new WeakHashMap<>();

    public XRBaseDisplayAdapter(Context context)
    {
        mContext = context;
    }

    public XRBaseDisplayAdapter(Context context, List<T> list)
    {
        mContext = context;
        if (list != null)
        {
            mDataList.addAll(list);
        }
    }

    public Context getContext()
    {
        return mContext;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final VH holder = createVH(parent, viewType);
        if (holder != null && !holder.itemView.hasOnClickListeners())
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position this adapter bound, also when a wrapping adapter adds headers.
                    Integer position = mBoundPositions.get(holder);
                    if (position != null && position < mDataList.size())
                    {
                        onItemClick(v, mDataList.get(position), position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position)
    {
        mBoundPositions.put(holder, position);
        bindVH(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount()
    {
        return mDataList.size();
    }

    public boolean isEmpty()
    {
        return mDataList.isEmpty();
    }

    public List<T> getDataList()
    {
        return mDataList;
    }

    /**
     * Replaces the data; null clears it. The caller notifies the change.
     */
    public void setDataList(List<T> list)
    {
        mDataList.clear();
        if (list != null)
        {
            mDataList.addAll(list);
        }
        onDataListChanged();
    }

    /**
     * Appends the list. The caller notifies the change.
     */
    public void addDataList(List<T> list)
    {
        if (list != null)
        {
            mDataList.addAll(list);
        }
        onDataListChanged();
    }

    public void addData(T entity)
    {
        mDataList.add(entity);
        onDataListChanged();
    }

    public void addData(T entity, int index)
    {
        mDataList.add(index, entity);
        onDataListChanged();
    }

    public void removeItem(int position)
    {
        removeItem(position, true);
    }

    /**
     * Removes the row at position; notify false leaves the notification to the caller.
     */
    public void removeItem(int position, boolean notify)
    {
        if (position < 0 || position >= mDataList.size())
        {
            return;
        }
        mDataList.remove(position);
        onDataListChanged();
        if (notify)
        {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public void clear()
    {
        mDataList.clear();
        onDataListChanged();
        notifyDataSetChanged();
    }

    protected abstract VH createVH(ViewGroup parent, int viewType);

    protected abstract void bindVH(VH holder, T entity, int position);

    protected abstract void onDataListChanged();

    public abstract void onItemClick(View itemView, T entity, int position);
}
