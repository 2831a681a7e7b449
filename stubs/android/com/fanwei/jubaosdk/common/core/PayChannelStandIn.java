/*
 * Replaces the payment channel SDKs (billing; not served by any registry).
 * Plain stand-in: no money can move here, so every payment is answered unpaid.
 */
package com.fanwei.jubaosdk.common.core;

import android.app.Activity;

public final class PayChannelStandIn
{
    /** Code reported for an order that was not paid. */
    public static final int CODE_UNPAID = -1;

    private PayChannelStandIn()
    {
    }

    /**
     * Answers the order at once, on the calling thread.
     */
    public static void pay(Activity activity, String orderId, OnPayResultListener listener)
    {
        if (listener == null)
        {
            return;
        }
        listener.onPayFailed(orderId, CODE_UNPAID, "未支付");
    }
}
