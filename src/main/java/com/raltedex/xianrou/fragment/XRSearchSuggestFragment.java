/*
 * Puts a tag grid and a search history list on one screen as two child fragments and funnels both
 * children's events into one callback. On first view creation it creates the children, attaches
 * each to its container with commitNow, then sets callbacks on them. Public setters and history
 * edits are passed straight to the matching child. Events are forwarded through getCallback, which
 * returns whatever setCallback stored.
 */
package com.raltedex.xianrou.fragment;

import android.view.View;

import com.raltedex.live.R;
import com.raltedex.xianrou.model.XRLocalSearchRecordItemModel;

import java.util.List;

public class XRSearchSuggestFragment extends XRBaseLazyRunFragment
{
    private XRSearchTagFragment mTagFragment;
    private XRSearchHistoryFragment mHistoryFragment;

    private XRSearchSuggestFragmentCallback mCallback;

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
        return R.layout.xr_frag_search_suggest;
    }

    private void initView()
    {

    }

    private void initData()
    {
        mTagFragment = new XRSearchTagFragment();
        mHistoryFragment = new XRSearchHistoryFragment();
        // commitNow runs each transaction at once, so both children are attached before
        // initListener sets their callbacks.
        getChildFragmentManager().
                beginTransaction()
                .replace(R.id.fl_container_search_tag_xr_frag_act_search_suggest, mTagFragment)
                .commitNow();
        getChildFragmentManager().
                beginTransaction()
                .replace(R.id.fl_container_search_history_xr_frag_act_search_suggest, mHistoryFragment)
                .commitNow();
    }

    private void initListener()
    {
        // Each child callback calls getCallback at event time, so the host can set its callback
        // after the view is built.
        mTagFragment.setCallback(new XRSearchTagFragment.XRSearchTagFragmentCallback()
        {
            @Override
            public void onTagClick(View view, String model)
            {
                getCallback().onTagClick(view, model);
            }
        });
        mHistoryFragment.setCallback(new XRSearchHistoryFragment.XRSearchHistoryFragmentCallback()
        {
            @Override
            public void onHistoryClick(View view, XRLocalSearchRecordItemModel model, int position)
            {
                getCallback().onHistoryClick(view, model, position);
            }

            @Override
            public void onHistoryRemoveClick(View view, XRLocalSearchRecordItemModel model, int position)
            {
                getCallback().onHistoryRemoveClick(view, model, position);
            }

            @Override
            public void onHistoryClearClick(View view)
            {
                getCallback().onHistoryClearClick(view);
            }
        });
    }

    /**
     * mTagFragment and mHistoryFragment are assigned only in initData, so these delegating methods
     * need the view to have been created first.
     */
    public void setSearchTagData(List<String> data)
    {
        mTagFragment.setData(data);
    }

    public void setSearchHistoryData(List<XRLocalSearchRecordItemModel> data)
    {
        mHistoryFragment.setData(data);
    }


    public void removeSearchHistory(int position)
    {
        mHistoryFragment.remove(position);
    }

    public void clearSearchHistory()
    {
        mHistoryFragment.clear();
    }

    public void setCallback(XRSearchSuggestFragmentCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Unlike the children's getters, this creates no fallback and returns the stored value as is.
     */
    public XRSearchSuggestFragmentCallback getCallback()
    {
        return mCallback;
    }

    /**
     * Combines both child callback types so one host object handles tag taps and every history
     * event.
     */
    public interface XRSearchSuggestFragmentCallback extends XRSearchTagFragment.XRSearchTagFragmentCallback, XRSearchHistoryFragment.XRSearchHistoryFragmentCallback
    {

    }
}
