/*
 * Fills home grid cells by handing each XRHomeItemModel to the XRHomeBelleItemView found in the
 * row, which draws the cell itself. This adapter only looks that view up and wires the tap to the
 * shared item click callback with the view, the model and the bind position.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.live.R;
import com.raltedex.xianrou.appview.XRHomeBelleItemView;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.model.XRHomeItemModel;

import java.util.List;

/**
 * Home grid cells (XRHomeBelleItemView); a tap on a cell goes to the item click callback.
 */
public class XRHomeBelleHeadItemAdapter extends SDSimpleRecyclerAdapter<XRHomeItemModel>
{
    /**
     * Null until setItemClickCallback is called, and taps then do nothing.
     */
    private XRCommonItemClickCallback<XRHomeItemModel> mItemClickCallback;

    public XRHomeBelleHeadItemAdapter(List<XRHomeItemModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    public void setItemClickCallback(XRCommonItemClickCallback<XRHomeItemModel> itemClickCallback)
    {
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.xr_item_home_belle_head_item;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<XRHomeItemModel> holder, final int position, final XRHomeItemModel model)
    {
        XRHomeBelleItemView item_view = holder.get(R.id.item_view);
        // All drawing of the cell is left to setData.
        item_view.setData(model);
        // Set again on every bind so a recycled cell reports its current model.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemClickCallback != null)
                {
                    mItemClickCallback.onItemClick(v, model, position);
                }
            }
        });
    }
}
