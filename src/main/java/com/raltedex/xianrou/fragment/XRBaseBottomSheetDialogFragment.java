/*
 * Base for bottom sheet dialog fragments that inflate their layout once and queue work until
 * resumed. onCreateView inflates getLayout() and calls init() only on the first call, then returns
 * the cached root afterwards. runOnResume runs a task at once when the fragment is resumed and
 * otherwise queues it for onResume, which runs the queue in order and empties it.
 */
package com.raltedex.xianrou.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class XRBaseBottomSheetDialogFragment extends BottomSheetDialogFragment
{
    private View mRootLayout;
    /**
     * Tasks wait here until the next onResume.
     */
    private List<Runnable> mLazyTasks = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        if (mRootLayout == null)
        {
            mRootLayout = inflater.inflate(getLayout(), container, false);
            init();
        }
        return mRootLayout;
    }

    public View getRootLayout()
    {
        return mRootLayout;
    }

    @LayoutRes
    protected abstract int getLayout();

    protected abstract void init();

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

    /**
     * @see Fragment#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();

        runTasksIfNeed();
    }

    private void runTasksIfNeed()
    {
        if (!mLazyTasks.isEmpty())
        {
            for (Runnable task : mLazyTasks)
            {
                task.run();
            }
            // Clearing after the loop keeps tasks from running again on a later resume.
            mLazyTasks.clear();
        }
    }
}
