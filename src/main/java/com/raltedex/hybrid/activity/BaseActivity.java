package com.raltedex.hybrid.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sunday.eventbus.SDEventManager;

import org.xutils.x;

/**
 * Screen base: @ViewInject fields are bound when the content view is set; the screen receives
 * its onEventMainThread events from onCreate to onDestroy; a loading dialog on demand.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener
{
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
