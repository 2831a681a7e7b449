/*
 * Horizontal-list holder for an "add photo" entry. It binds no data and reports a tap on the whole
 * item to a callback if one has been set.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.xianrou.interfaces.XRPhotoAddViewHolderCallback;

public class XRPhotoAddLinearHorizontalViewHolder extends XRBaseViewHolder<Object>
{
    private XRPhotoAddViewHolderCallback callback;

    public XRPhotoAddLinearHorizontalViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        // Registering this holder as the item's listener routes the tap into onClick.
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
        // Any view other than the item view, or a missing callback, skips the add-photo
        // notification after the base handler has run.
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
