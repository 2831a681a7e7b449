/*
 * Shows the user's collected small videos by placing one lazily created list fragment into the
 * screen's container as soon as the layout is set, and gives the base title activity its title
 * text.
 */
package com.raltedex.qingke.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raltedex.live.R;
import com.raltedex.qingke.fragment.QKCollectionSmallVideoFragment;

/**
 * 收藏的小视频
 */
public class QKCollectionSmallVideoActivity extends QKBaseTitleActivity
{
    private QKCollectionSmallVideoFragment collectionSmallVideoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initFragment runs, because the replace targets a
        // container that lives inside it.
        setContentView(R.layout.qk_act_collection_small_video);
        initFragment();
    }

    private void initFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_collection_small_video, getCollectionSmallVideoFragment());
        // commitNow applies the replace synchronously, so the fragment is attached before onCreate
        // returns instead of on a later pass of the main loop.
        fragmentTransaction.commitNow();
    }

    private QKCollectionSmallVideoFragment getCollectionSmallVideoFragment()
    {
        if (collectionSmallVideoFragment == null)
        {
            collectionSmallVideoFragment = new QKCollectionSmallVideoFragment();
        }
        return collectionSmallVideoFragment;
    }

    @Override
    public String getTitleText()
    {
        return "收藏的小视频";
    }
}
