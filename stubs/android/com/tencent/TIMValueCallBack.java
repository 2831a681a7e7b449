/*
 * Replaces the Tencent IM SDK's TIMValueCallBack (not served by any registry).
 * Working replacement: result callback of the in-process IM store (see TIMManager).
 */
package com.tencent;

public interface TIMValueCallBack<T>
{
    void onError(int code, String desc);

    void onSuccess(T t);
}
