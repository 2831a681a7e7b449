/*
 * Abstract adapter for withdrawal records. Every view type maps to a holder inflated from the
 * withdraw-record layout, and each holder draws its own model on bind.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRUserWithdrawRecordViewHolder;
import com.raltedex.xianrou.model.XRUserWithdrawRecordModel;

public abstract class XRUserWithdrawRecordDisplayAdapter extends XRBaseDisplayAdapter<XRUserWithdrawRecordModel, XRUserWithdrawRecordViewHolder>
{
    public XRUserWithdrawRecordDisplayAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected void onDataListChanged()
    {

    }

    /**
     * A new holder is built only when the recycler has none to reuse, and each one is inflated
     * under the given parent.
     */
    @Override
    protected XRUserWithdrawRecordViewHolder createVH(ViewGroup parent, int viewType)
    {
        return new XRUserWithdrawRecordViewHolder(parent, R.layout.xr_view_holder_user_withdraw_record);
    }

    @Override
    protected void bindVH(XRUserWithdrawRecordViewHolder viewHolder, XRUserWithdrawRecordModel entity, int position)
    {
        viewHolder.bindData(getContext(), entity, position);
    }
}
