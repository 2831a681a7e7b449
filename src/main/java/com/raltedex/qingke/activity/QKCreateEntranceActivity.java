/*
 * Entrance screen with three choices: a live show, a small video or a post. Both camera choices
 * only open an explanatory dialog. The post choice opens the publish menu for a logged-in user and
 * closes this screen. The close button and taps on the root also close it.
 */
package com.raltedex.qingke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.xianrou.activity.XRPublishMenuActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 创建入口：直播和小视频需要相机（此处为说明），动态进入发布菜单
 */
public class QKCreateEntranceActivity extends QKBaseActivity implements View.OnClickListener
{
    @ViewInject(R.id.ll_root)
    private View ll_root;
    @ViewInject(R.id.tv_create_live)
    private TextView tv_create_live;
    @ViewInject(R.id.tv_create_small_video)
    private TextView tv_create_small_video;
    @ViewInject(R.id.tv_create_dynamic)
    private TextView tv_create_dynamic;
    @ViewInject(R.id.tv_close)
    private TextView tv_close;

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        // The views given listeners below belong to this layout.
        setContentView(R.layout.qk_act_create_entrance);
        ll_root.setOnClickListener(this);
        tv_create_live.setOnClickListener(this);
        tv_create_small_video.setOnClickListener(this);
        tv_create_dynamic.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == tv_create_live || v == tv_create_small_video)
        {
            showCameraUnavailable();
        } else if (v == tv_create_dynamic)
        {
            // When isLogin returns false, nothing more happens here.
            if (AppRuntimeWorker.isLogin(this))
            {
                startActivity(new Intent(this, XRPublishMenuActivity.class));
                // Finishing after the start leaves the publish menu in place of this screen.
                finish();
            }
        } else if (v == tv_close || v == ll_root)
        {
            finish();
        }
    }

    /**
     * 直播和拍摄小视频需要相机和推流，本版本不提供
     */
    private void showCameraUnavailable()
    {
        SDDialogConfirm dialog = new SDDialogConfirm(this);
        dialog.setTextContent("直播和拍摄小视频需要相机，当前版本暂不支持")
                .setTextCancel("取消")
                .setTextConfirm("知道了");
        // With no listener set, this screen takes no action on either button.
        dialog.setmListener(null).show();
    }
}
