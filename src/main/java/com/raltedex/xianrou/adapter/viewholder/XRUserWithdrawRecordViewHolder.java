/*
 * Holder for one withdrawal record row: bindData copies the amount, a status description and the
 * payment time from the model into three text views through ViewUtil.setText. It stores no entity
 * and sets no click listener, so the row only shows data.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.xianrou.model.XRUserWithdrawRecordModel;
import com.raltedex.xianrou.util.ViewUtil;

public class XRUserWithdrawRecordViewHolder extends XRBaseViewHolder<XRUserWithdrawRecordModel>
{
    private TextView amountTextView;
    private TextView statusTextView;
    private TextView dateTextView;

    public XRUserWithdrawRecordViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        amountTextView = (TextView) findViewById(R.id.tv_amount_xr_view_holder_user_withdraw_record);
        statusTextView = (TextView) findViewById(R.id.tv_status_xr_view_holder_user_withdraw_record);
        dateTextView = (TextView) findViewById(R.id.tv_date_xr_view_holder_user_withdraw_record);
    }

    @Override
    public void bindData(Context context, XRUserWithdrawRecordModel entity, int position)
    {
        // Each value goes in exactly as its getter returns it, with no formatting added here.
        ViewUtil.setText(amountTextView, entity.getMoney());
        ViewUtil.setText(statusTextView, entity.getPayStatusDesc());
        ViewUtil.setText(dateTextView, entity.getPay_time());
    }
}
