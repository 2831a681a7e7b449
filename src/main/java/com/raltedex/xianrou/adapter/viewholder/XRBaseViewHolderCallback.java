package com.raltedex.xianrou.adapter.viewholder;

import android.view.View;

/**
 * Row tap of a view holder, with the entity and position it was last bound with.
 *
 * @param <T>
 */
public interface XRBaseViewHolderCallback<T>
{
    void onViewHolderItemClick(View itemView, T entity, int position);
}
