/*
 * Abstract list adapter that shows a list of string tags. It inflates one tag layout for each row
 * and lets the holder draw the string. It then gives the holder a callback that turns a tag tap
 * into a call to the abstract onSearchTagClick, which subclasses implement.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRSearchTagViewHolder;

import java.util.List;

public abstract class XRSearchTagAdapter extends XRBaseDisplayAdapter<String, XRSearchTagViewHolder>
{
    public XRSearchTagAdapter(Context context)
    {
        super(context);
    }

    public XRSearchTagAdapter(Context context, List<String> list)
    {
        super(context, list);
    }

    @Override
    protected XRSearchTagViewHolder createVH(ViewGroup parent, int viewType)
    {
        return new XRSearchTagViewHolder(parent, R.layout.xr_view_holder_tag_search);
    }

    @Override
    protected void bindVH(XRSearchTagViewHolder viewHolder, final String entity, final int position)
    {
        viewHolder.bindData(getContext(), entity, position);
        // Each bind installs a new callback object that captures this row's entity, so the
        // reported tag follows whatever the holder was last bound to.
        viewHolder.setCallback(new XRSearchTagViewHolder.XRSearchTagViewHolderCallback()
        {
            @Override
            public void onTagClick(View view, String model, int position)
            {
                // The tag passed on is the entity captured at bind time rather than the callback's
                // own model argument. The position is the one the holder reports.
                onSearchTagClick(view, entity, position);
            }

            @Override
            public void onViewHolderItemClick(View itemView, String entity, int position)
            {
            }
        });
    }

    @Override
    protected void onDataListChanged()
    {
    }

    protected abstract void onSearchTagClick(View view, String tag, int position);
}
