/*
 * Hands the order's notice_id to PayChannelStandIn.pay and relays the channel's answer. On success
 * it calls listener.onSuccess, then jbfListener.onPaySuccess. On failure it shows a toast, then
 * calls listener.onFail and jbfListener.onPayFailed with the channel's order id, code and message.
 */
package com.raltedex.hybrid.common;

import android.app.Activity;

import com.fanwei.jubaosdk.common.core.OnPayResultListener;
import com.fanwei.jubaosdk.common.core.PayChannelStandIn;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.model.App_payActModel;

/**
 * Runs the payment of an order the server recorded, through the pay channel, and reports the
 * result to the listeners (either may be null).
 */
public class CommonOpenSDK
{
    public static void dealPayRequestSuccess(App_payActModel model, Activity activity, final PayResultListner listener,
                                             final OnPayResultListener jbfListener)
    {
        // A null model starts no payment, and neither listener is ever called.
        if (model == null)
        {
            return;
        }
        PayChannelStandIn.pay(activity, model.getNotice_id(), new OnPayResultListener()
        {
            @Override
            public void onPaySuccess(String orderId)
            {
                // Each listener is checked on its own, so both, one or none may be given.
                if (listener != null)
                {
                    listener.onSuccess();
                }
                if (jbfListener != null)
                {
                    jbfListener.onPaySuccess(orderId);
                }
            }

            @Override
            public void onPayFailed(String orderId, int code, String message)
            {
                // The toast shows before either listener runs.
                SDToast.showToast("支付失败");
                if (listener != null)
                {
                    listener.onFail();
                }
                if (jbfListener != null)
                {
                    jbfListener.onPayFailed(orderId, code, message);
                }
            }
        });
    }
}
