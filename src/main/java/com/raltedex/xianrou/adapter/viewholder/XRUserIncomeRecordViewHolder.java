/*
 * Holder type for income record rows: the constructor only hands the parent and layout to the base
 * class, and bindData writes nothing into the row, leaving the inflated layout as it is.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.raltedex.xianrou.model.XRUserIncomeRecordModel;

public class XRUserIncomeRecordViewHolder extends XRBaseViewHolder<XRUserIncomeRecordModel>
{
    public XRUserIncomeRecordViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
    }

    @Override
    public void bindData(Context context, XRUserIncomeRecordModel entity, int position)
    {

    }
}
