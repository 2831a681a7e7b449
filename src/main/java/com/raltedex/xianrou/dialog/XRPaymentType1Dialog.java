/*
 * Sends a payment that transfers money to another user, built on XRPaymentBaseDialog. Callers
 * first store the target user, amount, pay type and optional account through one of the
 * setRequestToUserId methods. requestPayInterface then sends those fields with the given pay_id
 * through XRCommonInterface.requestPayPayUser. An ok response goes to
 * CommonOpenSDK.dealPayRequestSuccess with the inherited result listeners, but only while
 * payResultListner is set.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.raltedex.hybrid.common.CommonOpenSDK;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.xianrou.common.XRCommonInterface;

/**
 * 需求：钱包，微信帐号申请转账
 */
public class XRPaymentType1Dialog extends XRPaymentBaseDialog
{

    public XRPaymentType1Dialog(Activity context)
    {
        super(context);
    }

    //---------------------------XR 需求 start

    private String to_user_id;//用户 id
    private String money;// 金额
    private String type;// 支付类型
    private String account;// 账户

    /**
     * Shortcut that fixes the pay type to "weixin"; account may be null.
     */
    public void setRequestToUserIdWXParams(@NonNull String to_user_id, @NonNull String money, String account)
    {
        setRequestToUserIdParams(to_user_id, money, "weixin", account);
    }

    public void setRequestToUserIdParams(@NonNull String to_user_id, @NonNull String money, @NonNull String type)
    {
        // Same as the four-argument form, with account left null.
        setRequestToUserIdParams(to_user_id, money, type, null);
    }

    public void setRequestToUserIdParams(@NonNull String to_user_id, @NonNull String money, @NonNull String type, String account)
    {
        this.to_user_id = to_user_id;
        this.money = money;
        this.type = type;
        this.account = account;
    }
   //---------------------------XR 需求 end

    @Override
    void requestPayInterface(String pay_id)
    {
        // Fields are sent as stored; if no setter ran first, all four go out null.
        XRCommonInterface.requestPayPayUser(to_user_id, pay_id, money, type, account, new AppRequestCallback<App_payActModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {
                    if (payResultListner != null)
                    {
                        CommonOpenSDK.dealPayRequestSuccess(actModel, getOwnerActivity(), payResultListner, jbfPayResultListener);
                    }
                }

            }
        });

    }
}
