/*
 * Receives a long press on a list item, with its view, data and position.
 */
package com.raltedex.xianrou.interfaces;

import android.view.View;

/**
 * 通用的item长按事件监听
 *
 * @param <T>
 */
public interface XRCommonItemLongClickListener<T>
{
    void onItemLongClick(View itemView, T entity, int position);
}
