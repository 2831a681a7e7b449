/*
 * Shows the user's own small videos by putting one lazily created list fragment into the screen's
 * container right after the layout is set, and gives the base title activity its title text.
 */
package com.raltedex.qingke.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raltedex.live.R;
import com.raltedex.qingke.fragment.QKMySmallVideoFragment;

/**
 * 我的小视频
 */
public class QKMySmallVideoActivity extends QKBaseTitleActivity
{
    private QKMySmallVideoFragment mySmallVideoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qk_act_my_small_video);
        initFragment();
    }

    private void initFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_my_small_video, getMySmallVideoFragment());
        // commitNow runs the replace synchronously, so the fragment is in place before onCreate
        // returns. The layout set just before must already hold the target container.
        fragmentTransaction.commitNow();
    }

    private QKMySmallVideoFragment getMySmallVideoFragment()
    {
        if (mySmallVideoFragment == null)
        {
            mySmallVideoFragment = new QKMySmallVideoFragment();
        }
        return mySmallVideoFragment;
    }

    @Override
    public String getTitleText()
    {
        return "我的小视频";
    }
}
