/*
 * Sends a payment tied to a weibo_id through XRPaymentBaseDialog. setRequestWeiboParams stores the
 * id and amount, and requestPayInterface later sends them with the given pay_id through
 * XRCommonInterface.requestPayPay. An ok response goes to CommonOpenSDK.dealPayRequestSuccess with
 * the inherited listeners.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.raltedex.hybrid.common.CommonOpenSDK;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.xianrou.common.XRCommonInterface;

public class XRPaymentType2Dialog extends XRPaymentBaseDialog
{

    public XRPaymentType2Dialog(Activity context)
    {
        super(context);
    }

    //---------------------------XR 需求 start

    private String weibo_id;
    private String money;// 金额

    /**
     * Must run before requestPayInterface; until then both fields are null.
     */
    public void setRequestWeiboParams(@NonNull String weibo_id, @NonNull String money)
    {
        this.weibo_id = weibo_id;
        this.money = money;
    }

    //---------------------------XR 需求 end



    @Override
    void requestPayInterface(String pay_id)
    {
        XRCommonInterface.requestPayPay(weibo_id, pay_id, money, new AppRequestCallback<App_payActModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                // Responses that are not ok are dropped without any message here.
                if (actModel.isOk())
                {
                    CommonOpenSDK.dealPayRequestSuccess(actModel, getOwnerActivity(), payResultListner, jbfPayResultListener);
                }

            }
        });
    }
}
