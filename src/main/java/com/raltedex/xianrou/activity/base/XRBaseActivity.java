package com.raltedex.xianrou.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raltedex.hybrid.activity.BaseActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Template base of the xianrou screens: sets the layout of onCreateContentView (which binds the
 * @ViewInject fields), then calls init.
 */
public abstract class XRBaseActivity extends BaseActivity
{
    private SDFragmentManager mSDFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int layoutId = onCreateContentView();
        if (layoutId != 0)
        {
            setContentView(layoutId);
        }
        init(savedInstanceState);
    }

    /**
     * Layout of the screen; 0 when the subclass sets its content itself.
     */
    protected int onCreateContentView()
    {
        return 0;
    }

    protected void init(Bundle savedInstanceState)
    {
    }

    public SDFragmentManager getSDFragmentManager()
    {
        if (mSDFragmentManager == null)
        {
            mSDFragmentManager = new SDFragmentManager(getSupportFragmentManager());
        }
        return mSDFragmentManager;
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

    public void showLoadingDialog()
    {
        showLoadingDialog("加载中...");
    }

    /**
     * Shows one fragment per class in a container: the fragment of a class is created once, and
     * toggling to it hides the other fragments of that container.
     */
    public static class SDFragmentManager
    {
        private final FragmentManager mFragmentManager;
        /**
         * Fragments shown through toggle, per container; kept here because a commit runs later.
         */
        private final Map<Integer, Map<String, Fragment>> mContainerFragments = new HashMap<>();

        public SDFragmentManager(FragmentManager fragmentManager)
        {
            mFragmentManager = fragmentManager;
        }

        /**
         * Shows the fragment of clazz in the container (creating it the first time) and hides
         * hideFragment, when given, and every other fragment toggled into the container.
         */
        public Fragment toggle(int containerId, Fragment hideFragment, Class<? extends Fragment> clazz)
        {
            Map<String, Fragment> fragments = mContainerFragments.get(containerId);
            if (fragments == null)
            {
                fragments = new LinkedHashMap<>();
                mContainerFragments.put(containerId, fragments);
            }
            String tag = clazz.getName();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Fragment target = fragments.get(tag);
            if (target == null)
            {
                // a fragment restored with the activity is reused
                target = mFragmentManager.findFragmentByTag(tag);
            }
            if (target == null)
            {
                try
                {
                    target = clazz.newInstance();
                } catch (Exception e)
                {
                    throw new IllegalArgumentException("cannot create " + tag, e);
                }
                transaction.add(containerId, target, tag);
            }
            fragments.put(tag, target);
            if (hideFragment != null && hideFragment != target)
            {
                transaction.hide(hideFragment);
            }
            for (Fragment fragment : fragments.values())
            {
                if (fragment != target)
                {
                    transaction.hide(fragment);
                }
            }
            transaction.show(target);
            transaction.commitAllowingStateLoss();
            return target;
        }
    }
}
