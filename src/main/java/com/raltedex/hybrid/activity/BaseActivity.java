package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.raltedex.hybrid.fragment.BaseFragment;
import com.sunday.eventbus.SDEventManager;

import org.xutils.x;

/**
 * Screen base: @ViewInject fields are bound when the content view is set; the screen receives
 * its onEventMainThread events from onCreate to onDestroy; a loading dialog on demand.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener
{
    private static final long EXIT_APP_INTERVAL = 2000;

    /**
     * True on a main screen: back must be pressed twice within two seconds to leave it.
     */
    protected boolean mIsExitApp = false;
    private long mLastBackPressedTime;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SDEventManager.register(this);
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

    /**
     * A main screen plays no video of its own; a video or live room left open elsewhere belongs to
     * its own screen, so there is nothing to restore here.
     */
    protected void checkVideo()
    {
    }

    @Override
    public void onBackPressed()
    {
        // A shown fragment (e.g. a web page with history) handles back first.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
        {
            if (fragment instanceof BaseFragment && fragment.isVisible() && ((BaseFragment) fragment).onBackPressed())
            {
                return;
            }
        }
        if (mIsExitApp)
        {
            long now = System.currentTimeMillis();
            if (now - mLastBackPressedTime > EXIT_APP_INTERVAL)
            {
                mLastBackPressedTime = now;
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else
            {
                finish();
            }
        } else
        {
            super.onBackPressed();
        }
    }

    public Activity getActivity()
    {
        return this;
    }

    @Override
    public void onClick(View v)
    {
    }

    public void showLoadingDialog(String msg)
    {
        if (mLoadingDialog == null)
        {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing() && !isFinishing())
        {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog()
    {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy()
    {
        dismissLoadingDialog();
        SDEventManager.unregister(this);
        super.onDestroy();
    }
}
