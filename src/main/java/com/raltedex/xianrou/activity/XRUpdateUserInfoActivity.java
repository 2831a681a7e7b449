/*
 * Profile completion for a user passed in the intent: nickname, sex and city are prefilled from
 * that UserModel, then validated and saved with CommonInterface.requestUserEditSave. A save that
 * returns a user goes through UserModel.dealLoginSuccess, opens XRMainActivity and closes this
 * screen. Without a user extra the screen closes immediately, and every later step relies on mUser
 * being set.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_userinfoActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 第一次登录时完善资料(昵称、性别、城市),保存后完成登录
 */
public class XRUpdateUserInfoActivity extends XRBaseTitleActivity
{
    /**
     * The caller must put a Serializable UserModel under this key; without it onCreate finishes at
     * once.
     */
    public static final String EXTRA_USER_MODEL = "extra_user_model";

    @ViewInject(R.id.et_nick_name_xr_act_update_user_info)
    private EditText et_nick_name_xr_act_update_user_info;
    @ViewInject(R.id.rb_male_xr_act_update_user_info)
    private RadioButton rb_male_xr_act_update_user_info;
    @ViewInject(R.id.rb_female_xr_act_update_user_info)
    private RadioButton rb_female_xr_act_update_user_info;
    @ViewInject(R.id.et_city_xr_act_update_user_info)
    private EditText et_city_xr_act_update_user_info;
    @ViewInject(R.id.btn_submit_xr_act_update_user_info)
    private View btn_submit_xr_act_update_user_info;

    private UserModel mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_update_user_info);
        mTitle.setMiddleTextTop("完善资料");

        mUser = (UserModel) getIntent().getSerializableExtra(EXTRA_USER_MODEL);
        if (mUser == null)
        {
            // Returns so no views are filled and no listener is set for a closed screen.
            finish();
            return;
        }
        et_nick_name_xr_act_update_user_info.setText(mUser.getNick_name());
        et_city_xr_act_update_user_info.setText(mUser.getCity());
        // Sex 2 checks female and 1 checks male; any other value leaves both unchecked, so the
        // user must pick one before submitting.
        if (mUser.getSex() == 2)
        {
            rb_female_xr_act_update_user_info.setChecked(true);
        } else if (mUser.getSex() == 1)
        {
            rb_male_xr_act_update_user_info.setChecked(true);
        }
        btn_submit_xr_act_update_user_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == btn_submit_xr_act_update_user_info)
        {
            String nickName = et_nick_name_xr_act_update_user_info.getText().toString().trim();
            String city = et_city_xr_act_update_user_info.getText().toString().trim();
            // Checked in order, nickname first, then sex; city is optional and is sent even when
            // empty.
            if (isEmpty(nickName))
            {
                SDToast.showToast("请输入昵称");
            } else if (!rb_male_xr_act_update_user_info.isChecked() && !rb_female_xr_act_update_user_info.isChecked())
            {
                SDToast.showToast("请选择性别");
            } else
            {
                // Male is sent as 1 and female as 2, the same values used for prefilling.
                int sex = rb_male_xr_act_update_user_info.isChecked() ? 1 : 2;
                requestSave(nickName, sex, city);
            }
        }
    }

    private void requestSave(String nickName, int sex, String city)
    {
        // The head image is taken unchanged from the passed-in user; this form has no way to
        // change it.
        CommonInterface.requestUserEditSave(nickName, sex, mUser.getHead_image(), city, new AppRequestCallback<App_userinfoActModel>()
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
                // Requires both an ok status and a returned user; a missing user takes the error
                // path and shows the response's error text.
                if (actModel.isOk() && actModel.getUser() != null)
                {
                    // 和手机号登录成功一样:保存用户,进入主界面
                    UserModel.dealLoginSuccess(actModel.getUser(), true);
                    startActivity(new Intent(getActivity(), XRMainActivity.class));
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
                // Dismissed in onFinish, so the dialog shown in onStart closes after both success
                // and failure.
                dismissLoadingDialog();
            }
        });
    }
}
