/*
 * Shows two animated amounts from the profit response and routes the withdraw button to an Alipay
 * or a WeChat flow. The profit request is sent in onResume, so it repeats each time the screen
 * comes back to the foreground. The last successful response is kept in mProfitModel and drives
 * both the button label and the branch that onClick takes. A StatesLayout shows loading, content
 * or error, and its retry taps send the same request. The WeChat flow may start an authorization
 * whose result is sent for binding through wxListener.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.raltedex.hybrid.common.CommonOpenLoginSDK;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.utils.SDOtherUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveMobileBindActivity;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_ProfitBindingActModel;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRUserProfitResponseModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.raltedex.xianrou.widget.NumberAnimTextView;
import com.scottsu.stateslayout.StatesLayout;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class XRUserProfitActivity extends XRBaseTitleActivity
{

    private NumberAnimTextView mIncomeTotalAnimTextView;
    private NumberAnimTextView mAccountBalanceAnimTextView;

    private Button mIncomeRecordButton;
    private Button mWithdrawButton;

    private SDDialogConfirm mDialog;

    /**
     * Assigned only from a successful profit response, so a failed refresh leaves the previous
     * values for onClick to read.
     */
    private XRUserProfitResponseModel mProfitModel;

    private StatesLayout mStatesLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_user_profit);
        initTitle();
        initView();
        initData();
        initListener();
    }

    /**
     * Placing the request here rather than in onCreate re-reads the amounts and flags after
     * returning from any screen this one opens.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        requestUserProfit();
    }

    private void requestUserProfit()
    {
        XRCommonInterface.requestUserProfit(new AppRequestCallback<XRUserProfitResponseModel>()
        {

            @Override
            protected void onStart()
            {
                super.onStart();
                getStatesLayout().showLoading();
            }

            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                if (actModel.isOk())
                {
                    mProfitModel = actModel;
                    setUpInfo(actModel);
                    getStatesLayout().showContent();
                } else
                {
                    // The server's error text is shown in a toast in addition to the error state.
                    Toast.makeText(XRUserProfitActivity.this, actModel.getError(), Toast.LENGTH_SHORT).show();
                    getStatesLayout().showError();
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                getStatesLayout().showError();
            }
        });
    }

    /**
     * The amounts go to the animated views as the response's strings. The label checks the WeChat
     * flag first, then the Alipay flag; when neither is 1, the button text is left as it was.
     */
    private void setUpInfo(XRUserProfitResponseModel profitResponseModel)
    {
        mIncomeTotalAnimTextView.setNumberString(profitResponseModel.getWeibo_total_money());
        mAccountBalanceAnimTextView.setNumberString(profitResponseModel.getWeibo_money());

        if (profitResponseModel.getWithdrawals_wx() == 1)
        {
            ViewUtil.setText(mWithdrawButton, "微信提现");
        } else if (profitResponseModel.getWithdrawals_alipay() == 1)
        {
            ViewUtil.setText(mWithdrawButton, "支付宝提现");
        }
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.title_user_profit));

        // One right-hand title item, at index 0, opens the withdraw record list.
        mTitle.initRightItem(1);
        mTitle.getItemRight(0).setTextTop(getString(R.string.withdraw_record)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goToUserWithDrawRecord();
            }
        });

    }

    private void goToUserWithDrawRecord()
    {
        startActivity(new Intent(this, XRUserWithdrawRecordActivity.class));
    }

    private void goToUserIncomeRecord()
    {
        startActivity(new Intent(this, XRUserIncomeRecordActivity.class));
    }

    private void initView()
    {
        mIncomeTotalAnimTextView = (NumberAnimTextView) findViewById(R.id.tv_income_total_xr_act_user_profit);
        mAccountBalanceAnimTextView = (NumberAnimTextView) findViewById(R.id.tv_account_balance_xr_act_user_profit);

        mIncomeRecordButton = (Button) findViewById(R.id.btn_income_record_xr_act_user_profit);
        mWithdrawButton = (Button) findViewById(R.id.btn_withdraw_xr_act_user_profit);

        // 数字动画时长1.2秒
        mIncomeTotalAnimTextView.setDuration(1200);
        mAccountBalanceAnimTextView.setDuration(1200);
    }

    private void initData()
    {

    }

    private void initListener()
    {
        // Both buttons share this activity as their listener; onClick tells them apart by
        // reference.
        mIncomeRecordButton.setOnClickListener(this);
        mWithdrawButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // super.onClick still sees every tap; only after it are the taps for which
        // ViewUtil.isFastClick returns true dropped.
        if (ViewUtil.isFastClick())
        {
            return;
        }

        if (v == mIncomeRecordButton)
        {
            goToUserIncomeRecord();
        } else if (v == mWithdrawButton)
        {
            // The Alipay flag is tested before the WeChat flag, so when both are 1 this tap takes
            // the Alipay flow. It asks the user to bind first if binding_alipay is not 1, and
            // otherwise opens the Alipay withdraw screen.
            if (mProfitModel.getWithdrawals_alipay() == 1)
            {
                if (mProfitModel.getBinding_alipay() != 1)
                {
                    //Show alipay binding activity.
                    Toast.makeText(getActivity(), "你尚未绑定支付宝，请先进行绑定", Toast.LENGTH_SHORT).show();
                    goToAlipayBinding();
                } else
                {
                    //Go to alipay withdraw.
                    goToAlipayWithdraw();
                }
            } else if (mProfitModel.getWithdrawals_wx() == 1)
            {
                //微信提现
                if (mProfitModel.getBinding_wx() != 1)
                {
                    // The WeChat checks run in order: WeChat binding, then mobile binding, then
                    // subscription. Each tap handles only the first check that is not met, and the
                    // authorization result arrives in wxListener.
                    CommonOpenLoginSDK.loginWx(this, wxListener);
                    // 前往微信进行授权绑定
                } else if (mProfitModel.getMobile_exist() != 1)
                {
                    // 前往绑定手机
                    Intent intent = new Intent(this, LiveMobileBindActivity.class);
                    startActivity(intent);
                } else if (mProfitModel.getSubscribe() != 1)
                {
                    // 复制公众号: mProfitModel.getSubscription()
                    SDOtherUtil.copyText(mProfitModel.getSubscription());
                    // The subscription name is put on the clipboard so it can be pasted into the
                    // search the dialog asks for.
                    SDToast.showToast("已复制公众号：" + mProfitModel.getSubscription());
                    // 弹窗提示
                    showConfirmDialog("微信搜索并关注：“" + mProfitModel.getSubscription() + "”公众号领取红包", "知道了", "", false);
                } else
                {
                    // 弹窗提示去公众号领取
                    showConfirmDialog("请前往公众号领取", "知道了", "", false);
                }
            }
        }
    }

    /**
     * 第三方登录授权
     */
    private UMAuthListener wxListener = new UMAuthListener()
    {

        @Override
        public void onStart(SHARE_MEDIA media)
        {
        }

        // Only this callback acts. Start, error and cancel do nothing, so a failed or cancelled
        // authorization leaves the screen unchanged.
        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map)
        {
            // 微信登录(authorize)的成功回调;
            SDToast.showToast("授权成功");
            // Map.get gives null for a missing key, and such nulls are passed to
            // requestWeiXinBinding as they are.
            String openid = map.get("openid");
            String access_token = map.get("access_token");
            requestWeiXinBinding(openid, access_token);
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable throwable)
        {
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action)
        {
        }
    };


    /**
     * 向服务器发送请求，进行微信授权绑定
     *
     * @param openid
     * @param accessToken
     */
    private void requestWeiXinBinding(String openid, final String accessToken)
    {
        // The success branch takes no action; the flags on screen change only when the profit
        // request that onResume sends returns.
        CommonInterface.requestBindingWz(openid, accessToken, new AppRequestCallback<App_ProfitBindingActModel>()
        {

            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    //绑定成功
                }
            }
        });
    }

    /**
     * One dialog is built lazily and reused. Each call rewrites its listener, content and button
     * texts, so nothing carries over from an earlier call. It cannot be closed by an outside touch
     * or the back key. Every caller here passes false and an empty cancel text.
     */
    private void showConfirmDialog(String content, String confirmText, String cancelText, boolean isNeedListener)
    {
        if (mDialog == null)
        {
            mDialog = new SDDialogConfirm(this);
            mDialog.setTextGravity(Gravity.CENTER);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
        }

        if (isNeedListener)
        {
            mDialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
            {
                @Override
                public void onClickCancel(View v, SDDialogCustom dialog)
                {
                    dialog.dismiss();
                }

                @Override
                public void onClickConfirm(View v, SDDialogCustom dialog)
                {
                    dialog.dismiss();
                }

                @Override
                public void onDismiss(SDDialogCustom dialog)
                {

                }
            });
        } else
        {
            // Clears a listener left by an earlier call that passed true.
            mDialog.setmListener(null);
        }
        mDialog.setTextContent(content);
        mDialog.setTextCancel(cancelText);
        mDialog.setTextConfirm(confirmText);
        mDialog.show();
    }

    private void goToAlipayBinding()
    {
        XRActivityLauncher.launchAlipayBindingActivity(this, false, "", "");
    }

    private void goToAlipayWithdraw()
    {
        XRActivityLauncher.launchAlipayWithdrawActivity(this);
    }

    /**
     * First looked up from the request's onStart, after setContentView has run. Both empty and
     * error taps repeat requestUserProfit.
     */
    private StatesLayout getStatesLayout()
    {
        if (mStatesLayout == null)
        {
            mStatesLayout = (StatesLayout) findViewById(R.id.states_layout);
            mStatesLayout.setCallback(new StatesLayout.StatesLayoutCallback()
            {
                @Override
                public void onEmptyClick(View view)
                {
                    requestUserProfit();
                }

                @Override
                public void onErrorClick(View view)
                {
                    requestUserProfit();
                }
            });
        }
        return mStatesLayout;
    }
}
