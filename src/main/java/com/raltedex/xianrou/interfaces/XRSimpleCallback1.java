package com.raltedex.xianrou.interfaces;

/**
 * 带一个参数的简单回调
 *
 * @param <T>
 */
public interface XRSimpleCallback1<T>
{
    void onCallback(T value);
}
