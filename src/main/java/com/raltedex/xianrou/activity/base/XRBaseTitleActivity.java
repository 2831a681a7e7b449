package com.raltedex.xianrou.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raltedex.hybrid.activity.BaseTitleActivity;

/**
 * xianrou screen with the title bar mTitle (back item goes back), view lookup, a loading dialog
 * that can be made non-cancelable, and keyboard helpers.
 */
public class XRBaseTitleActivity extends BaseTitleActivity
{
    private ProgressDialog mLoadingDialog;

    public View find(int id)
    {
        return findViewById(id);
    }

    /**
     * True for null, empty or blank text.
     */
    public boolean isEmpty(String text)
    {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
    }

    public void showLoadingDialog()
    {
        showLoadingDialog("加载中...");
    }

    @Override
    public void showLoadingDialog(String msg)
    {
        showLoadingDialog(msg, true);
    }

    /**
     * A dialog that is not cancelable stays until dismissLoadingDialog, whatever the user presses.
     */
    public void showLoadingDialog(String msg, boolean cancelable)
    {
        if (isFinishing())
        {
            return;
        }
        if (mLoadingDialog == null)
        {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(cancelable);
        if (!mLoadingDialog.isShowing())
        {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog()
    {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            mLoadingDialog.dismiss();
        }
    }

    public void closeKeyboard()
    {
        View view = getCurrentFocus();
        if (view == null)
        {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
