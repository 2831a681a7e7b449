package com.raltedex.qingke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.raltedex.library.utils.SDToast;
import com.raltedex.qingke.common.QKActivitylauncher;
import com.raltedex.qingke.common.QKConstant;
import com.sunday.eventbus.SDEventManager;

import org.xutils.x;

/**
 * qingke界面基类：init(Bundle)中设置布局，注解控件在setContentView后注入，界面存活期间接收事件
 */
public class QKBaseActivity extends FragmentActivity
{
    /**
     * 为true时，返回键需在2秒内按两次才退出
     */
    protected boolean mIsExitApp = false;

    private long mLastBackPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SDEventManager.register(this);
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState)
    {
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        x.view().inject(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        x.view().inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        checkVideo();
    }

    /**
     * 启动意图中带有小视频id时，打开该视频详情
     */
    protected void checkVideo()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            return;
        }
        String weiboId = intent.getStringExtra(QKConstant.KEY_EXTRA_DYNAMIC_ID);
        if (!TextUtils.isEmpty(weiboId))
        {
            intent.removeExtra(QKConstant.KEY_EXTRA_DYNAMIC_ID);
            QKActivitylauncher.launchVideoDetail(this, weiboId);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (mIsExitApp)
        {
            long now = System.currentTimeMillis();
            if (now - mLastBackPressedTime > 2000)
            {
                mLastBackPressedTime = now;
                SDToast.showToast("再按一次退出");
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        SDEventManager.unregister(this);
        super.onDestroy();
    }
}
