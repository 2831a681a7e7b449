package com.raltedex.hybrid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sunday.eventbus.SDEventManager;

import org.xutils.x;

/**
 * Fragment base: inflates {@link #onCreateContentView()}, binds the @ViewInject fields, then calls
 * {@link #init()}; receives its onEventMainThread events from onCreate to onDestroy.
 */
public abstract class BaseFragment extends Fragment
{
    private View mRootView;

    /**
     * Layout of the fragment.
     */
    protected abstract int onCreateContentView();

    /**
     * Runs once the view exists and the fields are bound.
     */
    protected void init()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SDEventManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mRootView = inflater.inflate(onCreateContentView(), container, false);
        x.view().inject(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    public View findViewById(int id)
    {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }

    /**
     * Back pressed while the fragment is shown; true when the fragment handled it.
     */
    public boolean onBackPressed()
    {
        return false;
    }

    @Override
    public void onDestroy()
    {
        SDEventManager.unregister(this);
        super.onDestroy();
    }
}
