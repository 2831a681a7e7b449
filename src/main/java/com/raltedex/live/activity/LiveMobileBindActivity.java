/*
 * Binds a phone number to the account in two server steps: clickSendCode asks the server to send a
 * verification code to the typed number, and clickBind sends the number together with the typed
 * code. The send-code view is disabled from the moment a request starts until that request fails
 * or a 60-second countdown started on success runs out, so only one code request or countdown runs
 * at a time. A successful bind closes the screen; any other answer shows the server's error text.
 */
package com.raltedex.live.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_send_mobile_verifyActModel;

import org.xutils.view.annotation.ViewInject;

/**
 * 绑定手机：获取验证码，手机号和验证码交给服务端绑定
 */
public class LiveMobileBindActivity extends BaseTitleActivity
{
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.tv_send_code)
    private TextView tv_send_code;
    @ViewInject(R.id.btn_bind)
    private Button btn_bind;

    /**
     * Null until a code has been sent; onDestroy cancels it so that no tick or finish changes the
     * views after the screen is gone.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_act_mobile_bind);
        mTitle.setMiddleTextTop("绑定手机");
        tv_send_code.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_send_code)
        {
            clickSendCode();
        } else if (v == btn_bind)
        {
            clickBind();
        }
    }

    private String getPhone()
    {
        // The number is trimmed, so a number of only spaces counts as empty in both checks.
        return et_phone.getText().toString().trim();
    }

    private void clickSendCode()
    {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone))
        {
            SDToast.showToast("请输入手机号");
            return;
        }
        // Disabled before the request so that repeated taps can't send several codes while one is
        // in flight.
        tv_send_code.setEnabled(false);
        CommonInterface.requestSendMobileVerify(0, phone, null, new AppRequestCallback<App_send_mobile_verifyActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Only status 1 starts the countdown; any other status re-enables the view so that
                // the user can try again.
                if (actModel.getStatus() == 1)
                {
                    SDToast.showToast("验证码已发送");
                    startCountDown();
                } else
                {
                    tv_send_code.setEnabled(true);
                    SDToast.showToast(actModel.getError());
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                // A network or request error also re-enables the view; without this the send-code
                // view would stay disabled for good.
                tv_send_code.setEnabled(true);
            }
        });
    }

    private void startCountDown()
    {
        mTimer = new CountDownTimer(60 * 1000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Whole seconds left, by integer division; for example, 42,300 ms shows as 42.
                tv_send_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish()
            {
                // Restores the first label and lets the user request a new code.
                tv_send_code.setText("获取验证码");
                tv_send_code.setEnabled(true);
            }
        }.start();
    }

    private void clickBind()
    {
        String phone = getPhone();
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(phone))
        {
            SDToast.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code))
        {
            SDToast.showToast("请输入验证码");
            return;
        }
        // Both fields are only checked for being non-empty here; the server decides whether the
        // code matches.
        CommonInterface.requestBindMobile(phone, code, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    SDToast.showToast("绑定成功");
                    finish();
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
