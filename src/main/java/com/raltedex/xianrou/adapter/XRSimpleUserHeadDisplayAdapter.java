/*
 * Abstract adapter for user-head rows. It inflates the simple user-head layout for every view type
 * and passes each row's model, position and the adapter's context straight to the holder's
 * bindData.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRSimpleUserHeadViewHolder;
import com.raltedex.xianrou.model.XRCommonUserModel;

public abstract class XRSimpleUserHeadDisplayAdapter extends XRBaseDisplayAdapter<XRCommonUserModel, XRSimpleUserHeadViewHolder>
{
    public XRSimpleUserHeadDisplayAdapter(Context context)
    {
        super(context);
    }

    /**
     * No extra work is needed when the list changes, because each bind reads its model fresh.
     */
    @Override
    protected void onDataListChanged()
    {

    }

    @Override
    protected XRSimpleUserHeadViewHolder createVH(ViewGroup parent, int viewType)
    {
        return new XRSimpleUserHeadViewHolder(parent, R.layout.xr_view_holder_simple_user_head);
    }

    @Override
    protected void bindVH(XRSimpleUserHeadViewHolder viewHolder, XRCommonUserModel entity, int position)
    {
        viewHolder.bindData(getContext(), entity, position);
    }
}
