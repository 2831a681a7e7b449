/*
 * Shows paid-call tip options as a list. Each row marks its image and colours its amount text by
 * the model's selected state, and forwards row clicks to an optional callback. Selection lives in
 * the models and is only read while binding, so a change in selection shows after the rows are
 * rebound.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.model.XRPlayTourItemModel;

/**
 * 打赏通话Adapter
 */
public class XRPlayTourAdapter extends SDSimpleRecyclerAdapter<XRPlayTourItemModel> {

    private XRCommonItemClickCallback<XRPlayTourItemModel> itemClickCallback;

    public XRPlayTourAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.xr_item_play_tour;
    }

    @Override
    public void onBindData(final SDRecyclerViewHolder<XRPlayTourItemModel> holder, final int position, final XRPlayTourItemModel model) {
        ImageView iv_play_tour = holder.get(R.id.iv_play_tour);
        iv_play_tour.setSelected(model.isSelected());

        TextView tv_money = holder.get(R.id.tv_money);
        // Selected rows use the main colour for the amount, and all others use the row's normal
        // text colour, which also resets recycled rows.
        if (model.isSelected()) {
            tv_money.setTextColor(SDResourcesUtil.getColor(R.color.main_color));
        } else {
            tv_money.setTextColor(SDResourcesUtil.getColor(R.color.text_item_play_tour));
        }

        // A type equal to "weixin" shows a fixed label instead of the money value; every other
        // type shows getMoney.
        if (model.getType().equals("weixin")) {
            SDViewBinder.setTextView(tv_money, "加微信");
        } else {
            SDViewBinder.setTextView(tv_money, model.getMoney());
        }

        // The listener keeps the position from this bind and does nothing while no callback is
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallback != null) {
                    itemClickCallback.onItemClick(holder.itemView, model, position);
                }
            }
        });
    }

    public void setItemClickCallback(XRCommonItemClickCallback<XRPlayTourItemModel> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }
}
