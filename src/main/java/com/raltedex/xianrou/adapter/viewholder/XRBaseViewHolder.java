/*
 * Base view holder that inflates its row layout into the parent and carries the entity and
 * position last given to it. Subclasses fill the row in bindData. Whoever binds must call the
 * setters, since nothing in this class sets them.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder that inflates its row layout and remembers the entity and position it was bound with.
 *
 * @param <T>
 */
public abstract class XRBaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener
{
    private T mHolderEntity;
    /**
     * Stays -1 until setHolderEntityPosition is called.
     */
    private int mHolderEntityPosition = -1;

    public XRBaseViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        // Inflated with attachToRoot false: the parent supplies the layout params and the
        // RecyclerView attaches the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    public View findViewById(int id)
    {
        return itemView.findViewById(id);
    }

    public abstract void bindData(Context context, T entity, int position);

    /**
     * Does nothing by default, so subclasses override it to react to taps.
     */
    @Override
    public void onClick(View v)
    {
    }

    public void setHolderEntity(T entity)
    {
        mHolderEntity = entity;
    }

    public T getHolderEntity()
    {
        return mHolderEntity;
    }

    public void setHolderEntityPosition(int position)
    {
        mHolderEntityPosition = position;
    }

    public int getHolderEntityPosition()
    {
        return mHolderEntityPosition;
    }
}
