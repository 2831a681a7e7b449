/*
 * Holder for a past-invitation row. It finds the user name and total income views in the
 * constructor, then writes the model's user name and weibo_money value into them on each bind.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.xianrou.model.XRItemDistributionIndexModel;

public class XRPastinvitationViewHolder extends XRBaseViewHolder<XRItemDistributionIndexModel>
{
    private TextView tv_user_name;
    private TextView tv_total_income;

    public XRPastinvitationViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_total_income = (TextView) findViewById(R.id.tv_total_income);
    }

    @Override
    public void bindData(Context context, XRItemDistributionIndexModel model, int position)
    {
        SDViewBinder.setTextView(tv_user_name,model.getUser_name());
        // The total income view is filled from the model's weibo_money field.
        SDViewBinder.setTextView(tv_total_income,model.getWeibo_money());
    }
}
