/*
 * Static helpers that show or hide a support fragment inside an activity. Each change commits its
 * own transaction with commitNow, so it takes effect before the call returns and is not added to
 * the back stack. A call that would change nothing commits no transaction.
 */
package com.raltedex.qingke.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * QKFragment操作工具
 */
public class QKFragmentUtil
{

    /**
     * 显示fragment
     *
     * @param containerViewId
     * @param fragment
     */
    public static void show(FragmentActivity activity, @IdRes int containerViewId, @NonNull Fragment fragment)
    {
        // The null check stays in place because @NonNull is not enforced at runtime.
        if (fragment != null)
        {
            if (!fragment.isAdded())
            {
                // A fragment shown for the first time is added without a transition; only later
                // re-shows use the fade.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(containerViewId, fragment)
                        .commitNow();
            } else
            {
                // A fragment that is already added and visible is left alone.
                if (fragment.isHidden())
                {
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .show(fragment)
                            .commitNow();
                }
            }
        }
    }

    /**
     * 隐藏fragment
     *
     * @param fragment
     */
    public static void hide(FragmentActivity activity, @NonNull Fragment fragment)
    {
        if (fragment != null && fragment.isAdded())
        {
            if (!fragment.isHidden())
            {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .hide(fragment)
                        .commitNow();
            }
        }
    }

    /**
     * 显示并且隐藏fragment
     *
     * @param containerId 添加fragment的容器
     * @param fragmentToShow
     * @param fragmentToHide
     */
    public static void showAndHideFragment(FragmentActivity activity, @IdRes int containerId, @NonNull Fragment fragmentToShow, @NonNull Fragment fragmentToHide)
    {
        // show runs before hide as two separate transactions. If the same fragment is passed for
        // both, it ends up hidden.
        show(activity, containerId, fragmentToShow);
        hide(activity, fragmentToHide);
    }
}
