/*
 * Abstract adapter for purchase rows. It creates one holder type from the purchase layout for all
 * rows and hands each row's model and position to that holder for drawing.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRUserPurchaseViewHolder;
import com.raltedex.xianrou.model.XRUserPurchaseModel;

public abstract class XRUserPurchaseDisplayAdapter extends XRBaseDisplayAdapter<XRUserPurchaseModel, XRUserPurchaseViewHolder>
{
    public XRUserPurchaseDisplayAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected void onDataListChanged()
    {

    }

    @Override
    protected XRUserPurchaseViewHolder createVH(ViewGroup parent, int viewType)
    {
        return new XRUserPurchaseViewHolder(parent, R.layout.xr_view_holder_user_purchase);
    }

    /**
     * All field-to-view work is done by the holder, and this method only forwards the adapter's
     * context.
     */
    @Override
    protected void bindVH(XRUserPurchaseViewHolder viewHolder, XRUserPurchaseModel entity, int position)
    {
        viewHolder.bindData(getContext(), entity, position);
    }
}
