/*
 * Signals when a list drag starts and when it is released.
 */
package com.raltedex.xianrou.interfaces;

/**
 * 列表拖动状态回调
 */
public interface XRSimpleDragCallback
{
    void onDragging();

    void onDragReleased();
}
