/*
 * Settings menu in which three rows open other screens (profile edit, phone binding, and the help
 * page in LiveWebViewActivity), while the logout row asks for confirmation first. Clicks on all
 * four rows reach this activity's onClick, which tells them apart by view identity.
 */
package com.raltedex.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.app.App;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置：编辑资料、绑定手机、帮助与反馈、退出登录
 */
public class LiveUserSettingActivity extends BaseTitleActivity
{
    @ViewInject(R.id.tv_user_edit)
    private TextView tv_user_edit;
    @ViewInject(R.id.tv_mobile_bind)
    private TextView tv_mobile_bind;
    @ViewInject(R.id.tv_help)
    private TextView tv_help;
    @ViewInject(R.id.tv_logout)
    private TextView tv_logout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_act_user_setting);
        mTitle.setMiddleTextTop("设置");
        // Each row registers this activity as its listener, so one onClick serves all four.
        tv_user_edit.setOnClickListener(this);
        tv_mobile_bind.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_user_edit)
        {
            startActivity(new Intent(this, LiveUserEditActivity.class));
        } else if (v == tv_mobile_bind)
        {
            startActivity(new Intent(this, LiveMobileBindActivity.class));
        } else if (v == tv_help)
        {
            Intent intent = new Intent(this, LiveWebViewActivity.class);
            // The help URL comes from the stored init answer, and LiveWebViewActivity closes
            // itself if it is empty.
            intent.putExtra(LiveWebViewActivity.EXTRA_URL, AppRuntimeWorker.getUrl_help_feedback());
            startActivity(intent);
        } else if (v == tv_logout)
        {
            clickLogout();
        }
    }

    private void clickLogout()
    {
        // Nothing is logged out until the user confirms; the cancel and dismiss callbacks do
        // nothing.
        SDDialogConfirm dialog = new SDDialogConfirm(this);
        dialog.setTextContent("确定退出登录？")
                .setTextCancel("取消")
                .setTextConfirm("退出");
        dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
        {
            @Override
            public void onClickCancel(View v, SDDialogCustom dialog)
            {
            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog)
            {
                // Logs out through the application object, then closes this settings screen.
                App.getApplication().logout(false);
                finish();
            }

            @Override
            public void onDismiss(SDDialogCustom dialog)
            {
            }
        }).show();
    }
}
