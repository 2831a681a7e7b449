/*
 * Binds each recharge option to one row showing its price and its name, or its diamond count when
 * the name is empty.
 */
package com.raltedex.live.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.model.App_rechargeRuleModel;

/**
 * 充值金额选项：钻石数和价格
 */
public class LiveRechargeRuleAdapter extends SDSimpleRecyclerAdapter<App_rechargeRuleModel>
{
    public LiveRechargeRuleAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.live_item_recharge_diamonds;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<App_rechargeRuleModel> holder, int position, App_rechargeRuleModel model)
    {
        TextView tv_name = holder.get(R.id.tv_name);
        TextView tv_money = holder.get(R.id.tv_money);
        // Example: an empty name with 60 diamonds shows "60钻石", and a money value of 6 shows "¥6".
        tv_name.setText(TextUtils.isEmpty(model.getName()) ? model.getDiamonds() + "钻石" : model.getName());
        tv_money.setText("¥" + model.getMoney());
    }
}
