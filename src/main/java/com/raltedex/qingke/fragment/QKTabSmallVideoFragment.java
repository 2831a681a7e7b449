/*
 * Video tab that inflates its layout and puts a QKSmallVideoListFragment into the
 * fl_small_video_list container as a child fragment.
 */
package com.raltedex.qingke.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;

/**
 * 视频TAB：小视频列表
 */
public class QKTabSmallVideoFragment extends Fragment
{
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.qk_frag_tab_small_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager restores the list fragment when the view is created again. A
        // new one is added only while the container is empty, because adding one every time would
        // replace the restored list and start it over.
        if (getChildFragmentManager().findFragmentById(R.id.fl_small_video_list) == null)
        {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_small_video_list, new QKSmallVideoListFragment())
                    .commit();
        }
    }
}
