/*
 * Replaces the pay SDK's result listener (com.fanwei.jubaosdk, not served by any registry).
 * Plain stand-in: the result interface of PayChannelStandIn.
 */
package com.fanwei.jubaosdk.common.core;

public interface OnPayResultListener
{
    /** The order was paid. */
    void onPaySuccess(String orderId);

    /** The order was not paid. */
    void onPayFailed(String orderId, int code, String message);
}
