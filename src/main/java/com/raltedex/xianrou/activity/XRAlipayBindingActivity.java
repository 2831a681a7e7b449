/*
 * Screen for entering an Alipay account and real name and submitting them. onCreate sets the title
 * from an intent flag and prefills both fields from intent extras. The confirm click trims and
 * validates the input, then requestBinding sends it with a loading dialog around the request. On
 * success the screen closes. On failure the server's error is shown and the input stays for
 * another try.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.manager.XRActivityLauncher;

import org.xutils.view.annotation.ViewInject;

/**
 * 绑定或更换支付宝账号
 */
public class XRAlipayBindingActivity extends XRBaseTitleActivity
{
    @ViewInject(R.id.et_account_xr_act_alipay_binding)
    private EditText et_account_xr_act_alipay_binding;
    @ViewInject(R.id.et_name_xr_act_alipay_binding)
    private EditText et_name_xr_act_alipay_binding;
    @ViewInject(R.id.btn_confirm_xr_act_alipay_binding)
    private View btn_confirm_xr_act_alipay_binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_alipay_binding);
        // Defaults to false, so a launch without the extra shows the binding title rather than the
        // change title.
        boolean isChange = getIntent().getBooleanExtra(XRActivityLauncher.KEY_EXTRA_IS_CHANGE, false);
        mTitle.setMiddleTextTop(isChange ? "更换支付宝" : "绑定支付宝");
        et_account_xr_act_alipay_binding.setText(getIntent().getStringExtra(XRActivityLauncher.KEY_EXTRA_ACCOUNT));
        et_name_xr_act_alipay_binding.setText(getIntent().getStringExtra(XRActivityLauncher.KEY_EXTRA_NAME));
        // The activity is the listener; clicks reach onClick below, which filters for this button.
        btn_confirm_xr_act_alipay_binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The base class sees every click first; the confirm logic runs only for the confirm
        // button.
        super.onClick(v);
        if (v == btn_confirm_xr_act_alipay_binding)
        {
            String account = et_account_xr_act_alipay_binding.getText().toString().trim();
            String name = et_name_xr_act_alipay_binding.getText().toString().trim();
            // Checked in order, so only the first missing field is reported; both values are
            // already trimmed, so whitespace-only input counts as empty.
            if (isEmpty(account))
            {
                SDToast.showToast("请输入支付宝账号");
            } else if (isEmpty(name))
            {
                SDToast.showToast("请输入真实姓名");
            } else
            {
                requestBinding(account, name);
            }
        }
    }

    private void requestBinding(String account, String name)
    {
        // The dialog opens in onStart and closes in onFinish, so success and failure paths never
        // dismiss it themselves.
        XRCommonInterface.requestUserBindingAlipay(account, name, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // actModel is the callback's parsed response; finish() runs only on success,
                // leaving the form open after a server error.
                if (actModel.isOk())
                {
                    SDToast.showToast("绑定成功");
                    finish();
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissLoadingDialog();
            }
        });
    }
}
