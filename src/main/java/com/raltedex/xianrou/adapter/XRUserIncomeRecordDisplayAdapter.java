/*
 * Abstract adapter for income record rows. Every view type gets a holder inflated from the
 * income-record layout, and changes to the data list need no extra handling here.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRUserIncomeRecordViewHolder;
import com.raltedex.xianrou.model.XRUserIncomeRecordModel;

public abstract class XRUserIncomeRecordDisplayAdapter extends XRBaseDisplayAdapter<XRUserIncomeRecordModel, XRUserIncomeRecordViewHolder>
{
    public XRUserIncomeRecordDisplayAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected void onDataListChanged()
    {

    }

    /**
     * The viewType is ignored, because all rows share one holder class and layout.
     */
    @Override
    protected XRUserIncomeRecordViewHolder createVH(ViewGroup parent, int viewType)
    {
        return new XRUserIncomeRecordViewHolder(parent, R.layout.xr_view_holder_user_income_record);
    }

    @Override
    protected void bindVH(XRUserIncomeRecordViewHolder viewHolder, XRUserIncomeRecordModel entity, int position)
    {

    }
}
