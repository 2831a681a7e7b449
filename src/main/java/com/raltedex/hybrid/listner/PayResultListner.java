package com.raltedex.hybrid.listner;

/**
 * Result of a payment started by CommonOpenSDK, one call per payment.
 */
public interface PayResultListner
{
    void onSuccess();

    void onDealing();

    void onFail();

    void onCancel();

    void onNetWork();

    void onOther();
}
