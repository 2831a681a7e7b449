/*
 * Phone-number login: the user enters a number, asks for a verification code, then submits both
 * through CommonInterface.requestDoLogin. A successful code request stores its time in XRConfig
 * and starts a 60-second CountDownTimer that disables the send button; on a later launch,
 * checkNeedCountDown resumes whatever time is left from that stored value. After login, an
 * incomplete profile sends the user to XRUpdateUserInfoActivity; otherwise the user is saved and
 * XRMainActivity opens.
 */
package com.raltedex.xianrou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.event.EUserLoginSuccess;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.config.XRConfig;
import com.raltedex.xianrou.util.RegexUtil;

/**
 * 手机号登录页面
 */
public class XRLoginPhoneActivity extends XRBaseTitleActivity {

    private EditText mPhoneEditText;
    private EditText mVerifyCodeEditText;
    private Button mSendVerifyCodeButton;
    private Button mCancelButton;
    private Button mLoginButton;
    private CountDownTimer mCountDownTimer;

    /**
     * 发送验证码的间隔时间
     */
    private static final long SEND_CODE_INTERVAL_MILLS = 60 * 1000;

    /**
     * Tick step of the countdown, and the divisor that turns the remaining milliseconds into whole
     * seconds.
     */
    private static final long MILLS_OF_SECOND = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_login_phone);
        initTitle();
        initView();
        initData();
        initListener();

        // Called after initView, so mPhoneEditText is already bound when it receives focus.
        showSoftInputFromWindow(this, mPhoneEditText);
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Makes this window show the keyboard when the screen opens, with focus already in the
        // given field.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its callbacks don't touch the button after the activity
        // is gone.
        stopTimer();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop(getString(R.string.login_phone));
    }

    @Override
    public void onCLickLeft_SDTitleSimple(SDTitleItem v) {
        super.onCLickLeft_SDTitleSimple(v);
        onBackPressed();
    }

    private void initView() {
        mPhoneEditText = (EditText) find(R.id.et_phone_activity_rxlogin_phone);
        mVerifyCodeEditText = (EditText) find(R.id.et_verify_code_activity_rxlogin_phone);
        mSendVerifyCodeButton = (Button) find(R.id.btn_send_verify_code_activity_rxlogin_phone);
        mCancelButton = (Button) find(R.id.btn_cancel_activity_rxlogin_phone);
        mLoginButton = (Button) find(R.id.btn_login_activity_rxlogin_phone);
    }

    private void initData() {

        checkNeedCountDown();
    }

    /**
     * 检测是否需要继续倒计时
     */
    private void checkNeedCountDown() {
        // Read from persistent config, so the wait still applies after leaving and reopening the
        // screen.
        long lastTimeSendCode = XRConfig.getLastSendVerifyCodeTime();
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastTimeSendCode;
        // Example: a code sent 20 s ago gives diff 20000, so the timer runs for the remaining
        // 40000 ms; at 60 s or more the button is left enabled.
        if (diff < SEND_CODE_INTERVAL_MILLS) {
            startTimer(SEND_CODE_INTERVAL_MILLS - diff);
        }
    }

    private void startTimer(long millisInFuture) {
        // Any earlier timer is cancelled first, so two timers never write to the same button.
        stopTimer();
        mSendVerifyCodeButton.setEnabled(false);
        mCountDownTimer = new CountDownTimer(millisInFuture, MILLS_OF_SECOND) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: with 39500 ms left the button shows 39 followed by
                // the R.string.second text.
                long secondsRemains = millisUntilFinished / MILLS_OF_SECOND;
                mSendVerifyCodeButton.setText(secondsRemains + getString(R.string.second));
            }

            @Override
            public void onFinish() {
                mSendVerifyCodeButton.setEnabled(true);
                mSendVerifyCodeButton.setText(getString(R.string.get_verify_code));
            }
        };
        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Set to null even when no timer existed, so repeated calls, such as a timer restart
        // followed by onDestroy, do no harm.
        mCountDownTimer = null;
    }

    private void initListener() {
        mSendVerifyCodeButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Matched by view id; initView finds the buttons before initListener attaches this
        // handler.
        int id = v.getId();
        if (id == mSendVerifyCodeButton.getId()) {
            sendVerifyCode();
        } else if (id == mCancelButton.getId()) {
            onBackPressed();
        } else if (id == mLoginButton.getId()) {
            login();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        String phone = mPhoneEditText.getText().toString().trim();
        if (checkPhone(phone)) {
            requestVerifyCode(phone);
        }
    }

    /**
     * 检测手机号的合法性
     */
    private boolean checkPhone(String phone) {
        boolean valid = false;
        // An empty number and a number rejected by RegexUtil.isMobileExact each get their own
        // toast; only a number that passes both checks returns true.
        if (isEmpty(phone)) {
            SDToast.showToast(getString(R.string.error_empty_phone));
        } else if (!RegexUtil.isMobileExact(phone)) {
            SDToast.showToast(getString(R.string.error_illegal_phone));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String phone) {
        CommonInterface.requestSendMobileVerify(0, phone, null, new AppRequestCallback<App_send_mobile_verifyActModel>() {

            @Override
            protected void onSuccess(SDResponse resp) {
                // Only status 1 starts the wait; any other status leaves the button enabled so the
                // user can ask again.
                if (actModel.getStatus() == 1) {
                    // Stored before the timer starts, so a later checkNeedCountDown measures the
                    // wait from this send.
                    XRConfig.putLastSendVerifyCodeTime(System.currentTimeMillis());
                    startTimer(SEND_CODE_INTERVAL_MILLS);
                }
            }

            @Override
            protected void onError(SDResponse resp) {
                super.onError(resp);
            }
        });
    }

    /**
     * 请求登录
     */
    private void login() {
        String phone = mPhoneEditText.getText().toString().trim();
        String verifyCode = mVerifyCodeEditText.getText().toString().trim();
        if (checkPhone(phone)) {
            // The phone is checked first, so an invalid number shows only its own error and the
            // code is not looked at.
            if (isEmpty(verifyCode)) {
                SDToast.showToast(getString(R.string.error_empty_verify_code));
            } else {
                requestLogin(phone, verifyCode);
            }
        }
    }

    /**
     * 请求服务器进行登录
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    private void requestLogin(String phone, String verifyCode) {
        CommonInterface.requestDoLogin(phone, verifyCode, new AppRequestCallback<App_do_loginActModel>() {
            @Override
            public void onStart() {
                // The dialog stays up for the whole request and is closed in onFinish whatever the
                // outcome.
                showLoadingDialog(getString(R.string.logining));
            }

            @Override
            protected void onSuccess(SDResponse resp) {
                if (actModel.getStatus() == 1) {
                    dealSuccess(actModel);
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 处理登录成功后的逻辑
     */
    private void dealSuccess(App_do_loginActModel actModel) {
        UserModel user = actModel.getUser_info();
        if (user != null) {
            // This path starts the profile screen without finishing this activity, which stays
            // open until the EUserLoginSuccess handler below closes it.
            if (actModel.getIs_lack() == 1)//用户资料残缺
            {
                Intent intent = new Intent(this, XRUpdateUserInfoActivity.class);
                intent.putExtra("extra_user_model", user);
                startActivity(intent);
            } else {
                // The login is recorded through UserModel.dealLoginSuccess before the main screen
                // opens and this page finishes.
                UserModel.dealLoginSuccess(user, true);
                Intent intent = new Intent(getActivity(), XRMainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            SDToast.showToast("没有获取到用户信息");
        }
    }

    /**
     * Closes this page when an EUserLoginSuccess event is delivered, which covers the
     * incomplete-profile path that left it open.
     */
    public void onEventMainThread(EUserLoginSuccess event) {
        finish();
    }

}
