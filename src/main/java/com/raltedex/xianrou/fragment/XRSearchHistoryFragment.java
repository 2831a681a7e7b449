/*
 * Shows a vertical list of local search records with a title row and a clear button, and passes
 * every click out through a callback. On first view creation it looks up the views, builds the
 * adapter, then attaches the clear listener, because the later steps need the views. setData,
 * remove and clear each change the adapter's list and then call updateLayout, so the title row
 * shows only while the list has items. Clicks go through getCallback, which substitutes a
 * do-nothing callback when none was set.
 */
package com.raltedex.xianrou.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRSearchHistoryAdapter;
import com.raltedex.xianrou.model.XRLocalSearchRecordItemModel;

import java.util.List;

public class XRSearchHistoryFragment extends XRBaseLazyRunFragment
{
    private View mTitleLayout;
    private ImageButton mClearButton;
    private RecyclerView mRecyclerView;

    private XRSearchHistoryAdapter mAdapter;

    private XRSearchHistoryFragmentCallback mCallback;

    @Override
    protected void onViewFirstTimeCreated()
    {
        // initData and initListener use the views found here, so this order must stay.
        initView();
        initData();
        initListener();
    }

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.xr_frag_search_history;
    }

    private void initView()
    {
        mTitleLayout = findViewById(R.id.ll_title_xr_frag_search_history);
        mClearButton = (ImageButton) findViewById(R.id.img_btn_clear_xr_frag_search_history);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_xr_frag_search_history);
    }

    private void initData()
    {
        // The anonymous subclass forwards row and remove clicks. getCallback is read at click
        // time, so a callback set later still receives them.
        mAdapter = new XRSearchHistoryAdapter(getContext())
        {
            @Override
            public void onItemClick(View itemView, XRLocalSearchRecordItemModel entity, int position)
            {
                getCallback().onHistoryClick(itemView, entity, position);
            }

            @Override
            protected void onRemoveClick(View v, XRLocalSearchRecordItemModel model, int position)
            {
                getCallback().onHistoryRemoveClick(v, model, position);
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener()
    {
        mClearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCallback().onHistoryClearClick(v);
            }
        });
    }


    /**
     * The new list and the title visibility are applied inside a Runnable handed to runOnResume,
     * not directly. The adapter receives the same list reference the caller passed.
     */
    public void setData(final List<XRLocalSearchRecordItemModel> data)
    {
        runOnResume(new Runnable()
        {
            @Override
            public void run()
            {
                mAdapter.setDataList(data);
                mAdapter.notifyDataSetChanged();

                updateLayout();
            }
        });
    }


    /**
     * The title row is GONE, taking no space, when the adapter reports no items, and VISIBLE
     * otherwise. For example, removing the only record hides it.
     */
    private void updateLayout()
    {
        if (mAdapter.isEmpty())
        {
            mTitleLayout.setVisibility(View.GONE);
        } else
        {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCallback(XRSearchHistoryFragmentCallback callback)
    {
        mCallback = callback;
    }

    /**
     * Lazily stores a no-op callback when none is set, so callers can invoke it without a null
     * check. A later setCallback replaces it.
     */
    public XRSearchHistoryFragmentCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new XRSearchHistoryFragmentCallback()
            {
                @Override
                public void onHistoryClick(View view, XRLocalSearchRecordItemModel model, int position)
                {

                }

                @Override
                public void onHistoryRemoveClick(View v, XRLocalSearchRecordItemModel model, int position)
                {

                }

                @Override
                public void onHistoryClearClick(View view)
                {

                }
            };
        }
        return mCallback;
    }

    /**
     * Unlike setData, this runs directly, so mAdapter must already have been built by
     * onViewFirstTimeCreated.
     */
    public void remove(int position)
    {
        mAdapter.removeItem(position);
        updateLayout();
    }

    public void clear()
    {
        mAdapter.clear();
        updateLayout();
    }

    /**
     * Implemented by the host to handle a tapped record, a record's remove button and the clear
     * button. The fragment itself does not change the list on these events.
     */
    public interface XRSearchHistoryFragmentCallback
    {
        void onHistoryClick(View view, XRLocalSearchRecordItemModel model, int position);

        void onHistoryRemoveClick(View v, XRLocalSearchRecordItemModel model, int position);

        void onHistoryClearClick(View view);
    }
}
