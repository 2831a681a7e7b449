/*
 * Base fragment that inflates its root view once and keeps it across view re-creation, running
 * onViewFirstTimeCreated only after the first inflate. Work asked for while the fragment is not
 * resumed is queued by runOnResume and run in order at the next onResume. It also owns one loading
 * dialog, created on first use and dismissed in onDestroy.
 */
package com.raltedex.xianrou.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates its root view once (then onViewFirstTimeCreated runs) and can defer work until the
 * fragment is resumed.
 */
public abstract class XRBaseLazyRunFragment extends Fragment implements View.OnClickListener
{
    /**
     * Kept after the view is destroyed, so a later onCreateView returns the same view and its
     * state instead of inflating again.
     */
    private View mRootView;
    /**
     * Tasks waiting for the next onResume, in the order they were queued.
     */
    private List<Runnable> mLazyTasks = new ArrayList<>();
    private ProgressDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // On reuse, the old view may still be attached to its previous container; it is detached
        // first, because a view that already has a parent cannot be added again.
        if (mRootView == null)
        {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            mRootView = inflater.inflate(getContentLayoutRes(), container, false);
            onViewFirstTimeCreated();
        } else if (mRootView.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @LayoutRes
    protected abstract int getContentLayoutRes();

    /**
     * Runs once, right after the root view is inflated.
     */
    protected void onViewFirstTimeCreated()
    {
    }

    public View findViewById(int id)
    {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /**
     * Runs now if resumed. Otherwise the task is queued and runs at the next onResume, in the
     * order it was queued.
     */
    protected void runOnResume(Runnable task)
    {
        if (isResumed())
        {
            task.run();
        } else
        {
            mLazyTasks.add(task);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!mLazyTasks.isEmpty())
        {
            // The tasks are copied and the queue cleared before running, so a task that queues
            // more work cannot change the list being walked and no task runs twice.
            List<Runnable> tasks = new ArrayList<>(mLazyTasks);
            mLazyTasks.clear();
            for (Runnable task : tasks)
            {
                task.run();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
    }

    public void showLoadingDialog()
    {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String msg)
    {
        // getActivity is null once the fragment is detached, and a finishing activity cannot show
        // a dialog, so the call does nothing in both cases.
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        if (mLoadingDialog == null)
        {
            // Created once and then reused; later calls only change the message.
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing())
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
    public void onDestroy()
    {
        // Dismissed before super.onDestroy so the dialog does not stay on a window that is going
        // away.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
