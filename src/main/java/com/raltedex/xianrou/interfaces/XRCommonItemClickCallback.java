package com.raltedex.xianrou.interfaces;

import android.view.View;

/**
 * 通用的item点击回调
 *
 * @param <T>
 */
public interface XRCommonItemClickCallback<T>
{
    /**
     * Receives the tapped item view, its entity and its position.
     */
    void onItemClick(View itemView, T entity, int position);
}
