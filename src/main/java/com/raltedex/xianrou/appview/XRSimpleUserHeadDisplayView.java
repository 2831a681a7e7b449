/*
 * Shows a horizontal, scrolling row of user head images for a list of XRCommonUserModel and
 * reports taps on them. Each constructor inflates the layout and wires a RecyclerView to a lazily
 * built adapter. setDataList swaps the adapter's data and redraws the row. Item clicks travel from
 * the adapter through getCallback to the XRSimpleUserHeadDisplayFragmentCallback given to
 * setCallback, and until one is set a do-nothing callback absorbs them.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRSimpleUserHeadDisplayAdapter;
import com.raltedex.xianrou.model.XRCommonUserModel;

import java.util.List;

public class XRSimpleUserHeadDisplayView extends SDAppView
{

    private RecyclerView mRecyclerView;
    private XRSimpleUserHeadDisplayAdapter mAdapter;

    private XRSimpleUserHeadDisplayFragmentCallback mCallback;

    public XRSimpleUserHeadDisplayView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initXRSimpleUserHeadDisplayView();
    }

    public XRSimpleUserHeadDisplayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initXRSimpleUserHeadDisplayView();
    }

    public XRSimpleUserHeadDisplayView(Context context)
    {
        super(context);
        initXRSimpleUserHeadDisplayView();
    }

    private void initXRSimpleUserHeadDisplayView()
    {
        setContentView(R.layout.xr_frag_simple_user_head_display);
        // Width fills the parent and height wraps the single row of heads.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_xr_frag_simple_user_head_display);
        // Horizontal and not reversed, so heads run left to right in list order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(getAdapter());
    }

    public XRSimpleUserHeadDisplayAdapter getAdapter()
    {
        // Built once and reused, so getDataList, getCount and setDataList all act on the same
        // adapter the RecyclerView displays.
        if (mAdapter == null)
        {
            mAdapter = new XRSimpleUserHeadDisplayAdapter(getActivity())
            {
                @Override
                public void onItemClick(View itemView, XRCommonUserModel entity, int position)
                {
                    // Goes through getCallback rather than mCallback, so a tap before setCallback
                    // reaches the empty default instead of a null reference.
                    getCallback().onUserHeadClick(itemView, entity, position);
                }
            };
        }
        return mAdapter;
    }

    /**
     * 设置显示的数据
     *
     * @param dataList
     */
    public void setDataList(List<XRCommonUserModel> dataList)
    {
        getAdapter().setDataList(dataList);
        // Without this notify the RecyclerView keeps drawing the old rows.
        getAdapter().notifyDataSetChanged();
    }

    public List<XRCommonUserModel> getDataList()
    {
        return getAdapter().getDataList();
    }

    private XRSimpleUserHeadDisplayFragmentCallback getCallback()
    {
        // A null callback, including one passed to setCallback(null), is replaced on next use by a
        // callback that ignores every click.
        if (mCallback == null)
        {
            mCallback = new XRSimpleUserHeadDisplayFragmentCallback()
            {
                @Override
                public void onUserHeadClick(View view, XRCommonUserModel userModel, int position)
                {

                }
            };
        }
        return mCallback;
    }

    public int getCount()
    {
        return getAdapter().getItemCount();
    }

    public void setCallback(XRSimpleUserHeadDisplayFragmentCallback callback)
    {
        mCallback = callback;
    }

    public interface XRSimpleUserHeadDisplayFragmentCallback
    {
        /**
         * 用户头像被点击
         *
         * @param view
         * @param userModel
         */
        void onUserHeadClick(View view, XRCommonUserModel userModel, int position);
    }


}
