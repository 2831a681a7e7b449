/*
 * Gathers every event the list fragments forward into one generic type, where T is the row entity
 * type passed on item taps.
 */
package com.raltedex.xianrou.interfaces;

import android.view.View;

/**
 * 列表展示界面的通用回调：刷新、加载更多、空/错误重试、item点击
 *
 * @param <T>
 */
public interface XRSimpleDisplayCallback<T>
{
    void onListSwipeToRefresh();

    void onListPullToLoadMore();

    void onEmptyRetryClick(View view);

    void onErrorRetryClick(View view);

    void onItemClick(View itemView, T entity, int position);
}
