/*
 * Lists the payment channels of the payment dialog as logo-and-name rows and sends a tap to an
 * XRCommonItemClickCallback with the tapped view, the model and the position. The base adapter
 * inflates xr_item_dialog_payment and calls onBindData for each row. All rows share one callback,
 * which is read when the tap happens, so setting it after binding still takes effect.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.live.R;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRPayPayListActModel;
import com.raltedex.xianrou.util.ViewUtil;

/**
 * Payment channels of the payment dialog: logo and name; a tap goes to the item click callback.
 */
public class XRDialogPaymentAdapter extends SDSimpleRecyclerAdapter<XRPayPayListActModel.XRItemPayPayListModel>
{
    /**
     * Null until setItemClickCallback is called, and a tap then does nothing.
     */
    private XRCommonItemClickCallback<XRPayPayListActModel.XRItemPayPayListModel> mItemClickCallback;

    public XRDialogPaymentAdapter(Activity activity)
    {
        super(activity);
    }

    public void setItemClickCallback(XRCommonItemClickCallback<XRPayPayListActModel.XRItemPayPayListModel> itemClickCallback)
    {
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.xr_item_dialog_payment;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<XRPayPayListActModel.XRItemPayPayListModel> holder, final int position,
                           final XRPayPayListActModel.XRItemPayPayListModel model)
    {
        ImageView iv_logo = holder.get(R.id.iv_logo);
        TextView tv_name = holder.get(R.id.tv_name);

        ImageLoader.load(getActivity(), model.getLogo(), iv_logo);
        ViewUtil.setText(tv_name, model.getName());
        // Replaced on each bind so a recycled row reports its new channel, with the position
        // captured at this bind.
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
