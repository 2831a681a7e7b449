/*
 * Collects four form values (a type, a real name, an ID number and a contact), checks that none is
 * blank after trimming, and sends them in one request. Validation runs in onClick in form order,
 * so only the first blank field is reported. The request callback shows a loading dialog when it
 * starts and dismisses it when it finishes. The screen closes only when the server accepts the
 * submission; otherwise the server's error text is shown and the entries stay in place.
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

import org.xutils.view.annotation.ViewInject;

/**
 * 申请认证,提交后状态为认证中
 */
public class XRUserAuthenticationActivity extends XRBaseTitleActivity
{
    @ViewInject(R.id.et_type_xr_act_user_authentication)
    private EditText et_type_xr_act_user_authentication;
    @ViewInject(R.id.et_real_name_xr_act_user_authentication)
    private EditText et_real_name_xr_act_user_authentication;
    @ViewInject(R.id.et_identify_number_xr_act_user_authentication)
    private EditText et_identify_number_xr_act_user_authentication;
    @ViewInject(R.id.et_contact_xr_act_user_authentication)
    private EditText et_contact_xr_act_user_authentication;
    @ViewInject(R.id.btn_submit_xr_act_user_authentication)
    private View btn_submit_xr_act_user_authentication;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view fields are read right after this call, so the layout has to be in place first.
        setContentView(R.layout.xr_act_user_authentication);
        mTitle.setMiddleTextTop(getString(R.string.user_authentication_description_apply));
        // The activity is the listener itself; onClick below tells the submit button apart by
        // comparing the view.
        btn_submit_xr_act_user_authentication.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The base class sees every click first; only the submit button is handled here.
        super.onClick(v);
        if (v == btn_submit_xr_act_user_authentication)
        {
            // Trimming makes a field of only spaces count as empty, e.g. "  " becomes "" and
            // triggers the type prompt.
            String type = et_type_xr_act_user_authentication.getText().toString().trim();
            String realName = et_real_name_xr_act_user_authentication.getText().toString().trim();
            String identifyNumber = et_identify_number_xr_act_user_authentication.getText().toString().trim();
            String contact = et_contact_xr_act_user_authentication.getText().toString().trim();
            // The checks stop at the first blank field, so with both name and contact empty only
            // the name prompt shows.
            if (isEmpty(type))
            {
                SDToast.showToast("请输入认证类型");
            } else if (isEmpty(realName))
            {
                SDToast.showToast("请输入真实姓名");
            } else if (isEmpty(identifyNumber))
            {
                SDToast.showToast("请输入身份证号");
            } else if (isEmpty(contact))
            {
                SDToast.showToast("请输入联系方式");
            } else
            {
                requestAuthentication(type, realName, identifyNumber, contact);
            }
        }
    }

    private void requestAuthentication(String type, String realName, String identifyNumber, String contact)
    {
        XRCommonInterface.requestUserAuthentication(type, realName, identifyNumber, contact, new AppRequestCallback<BaseActModel>()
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
                // actModel is the parsed BaseActModel of the response; isOk decides between
                // closing the screen and showing the server's error.
                if (actModel.isOk())
                {
                    SDToast.showToast("提交成功,请等待审核");
                    // Finishing leaves the form only on success; on failure the user keeps the
                    // entries and can submit again.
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
                // The dialog opened in onStart is closed here rather than in onSuccess, so its
                // dismissal is not tied to the success branch.
                dismissLoadingDialog();
            }
        });
    }
}
