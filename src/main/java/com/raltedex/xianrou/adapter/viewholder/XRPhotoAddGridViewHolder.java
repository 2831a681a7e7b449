/*
 * Grid cell holder for an "add photo" entry. The cell carries no data, and a tap on the whole cell
 * is reported to an optional callback.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.xianrou.interfaces.XRPhotoAddViewHolderCallback;

public class XRPhotoAddGridViewHolder extends XRBaseViewHolder<Object>
{
    private XRPhotoAddViewHolderCallback callback;

    public XRPhotoAddGridViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        // The holder is registered as the row's own click listener, so taps reach onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bindData(Context context, Object entity, int position)
    {

    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // Taps are forwarded only when a callback is set and the tapped view is the row itself.
        // Without a callback the tap does nothing beyond the base handling.
        if (null != callback && view == itemView)
        {
            callback.onAddPhotoClick(view);
        }
    }

    public void setCallback(XRPhotoAddViewHolderCallback callback)
    {
        this.callback = callback;
    }
}
