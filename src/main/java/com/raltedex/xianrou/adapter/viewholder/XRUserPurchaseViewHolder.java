/*
 * Holder for one purchase record row: bindData copies the seller nickname, category name, payment
 * time and amount from the model into four text views through ViewUtil.setText. No entity is
 * stored and no click handling is attached, so the row only displays data.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.xianrou.model.XRUserPurchaseModel;
import com.raltedex.xianrou.util.ViewUtil;

public class XRUserPurchaseViewHolder extends XRBaseViewHolder<XRUserPurchaseModel>
{
    private TextView sellerTextView;
    private TextView typeTextView;
    private TextView dateTextView;
    private TextView amountTextView;

    public XRUserPurchaseViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        sellerTextView = (TextView) findViewById(R.id.tv_seller_xr_view_holder_user_purchase);
        typeTextView = (TextView) findViewById(R.id.tv_type_xr_view_holder_user_purchase);
        dateTextView = (TextView) findViewById(R.id.tv_date_xr_view_holder_user_purchase);
        amountTextView = (TextView) findViewById(R.id.tv_amount_xr_view_holder_user_purchase);
    }

    @Override
    public void bindData(Context context, XRUserPurchaseModel entity, int position)
    {
        // Values are written as the model's getters return them; this class adds no formatting or
        // labels.
        ViewUtil.setText(sellerTextView, entity.getNick_name());
        ViewUtil.setText(typeTextView, entity.getType_cate_name());
        ViewUtil.setText(dateTextView, entity.getPay_time());
        ViewUtil.setText(amountTextView, entity.getMoney());
    }
}
