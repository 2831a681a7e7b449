/*
 * Shows search tags (strings) in a three-column grid and reports tag taps through a callback. The
 * adapter is created on first view creation. setData replaces the adapter's list inside a Runnable
 * given to runOnResume. getCallback installs a no-op callback when none was set.
 */
package com.raltedex.xianrou.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRSearchTagAdapter;

import java.util.List;

public class XRSearchTagFragment extends XRBaseLazyRunFragment
{
    /**
     * Column count for the grid. With 7 tags, the rows hold 3, 3 and 1.
     */
    private final int COLUMNS = 3;

    private RecyclerView mRecyclerView;
    private XRSearchTagAdapter mAdapter;

    private XRSearchTagFragmentCallback mCallback;

    @Override
    protected void onViewFirstTimeCreated()
    {
        initView();
        initData();
        initListener();
    }

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.xr_frag_search_tag;
    }

    private void initView()
    {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_xr_frag_search_tag);
    }

    private void initData()
    {
        mAdapter = new XRSearchTagAdapter(getContext())
        {
            // Generic row clicks are ignored. Taps are handled by onSearchTagClick instead.
            @Override
            public void onItemClick(View itemView, String entity, int position)
            {

            }

            @Override
            protected void onSearchTagClick(View view, String model, int position)
            {
                // The position is dropped, so the host receives only the tag string.
                getCallback().onTagClick(view, model);
            }
        };
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener()
    {

    }

    /**
     * The adapter receives the same list reference and the whole grid is redrawn.
     */
    public void setData(final List<String> data)
    {
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                mAdapter.setDataList(data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setCallback(XRSearchTagFragmentCallback callback)
    {
        mCallback = callback;
    }

    public XRSearchTagFragmentCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new XRSearchTagFragmentCallback()
            {
                @Override
                public void onTagClick(View view, String model)
                {

                }
            };
        }
        return mCallback;
    }

    public interface XRSearchTagFragmentCallback
    {
        void onTagClick(View view, String model);
    }
}
