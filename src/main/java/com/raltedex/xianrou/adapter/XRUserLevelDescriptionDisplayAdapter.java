/*
 * Abstract adapter for the user level description list. It gives every row the same holder and
 * passes each model, position and context to that holder's bindData.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRUserLevelDescriptionViewHolder;
import com.raltedex.xianrou.model.XRUserLevelDescriptionModel;

public abstract class XRUserLevelDescriptionDisplayAdapter extends XRBaseDisplayAdapter<XRUserLevelDescriptionModel, XRUserLevelDescriptionViewHolder>
{

    public XRUserLevelDescriptionDisplayAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected void onDataListChanged()
    {

    }

    @Override
    protected XRUserLevelDescriptionViewHolder createVH(ViewGroup parent, int viewType)
    {
        // Only the normal description layout is used, whatever the view type, so every row has the
        // same structure.
        return new XRUserLevelDescriptionViewHolder(parent, R.layout.xr_view_holder_user_level_description_normal);
    }

    @Override
    protected void bindVH(XRUserLevelDescriptionViewHolder viewHolder, XRUserLevelDescriptionModel entity, int position)
    {
        viewHolder.bindData(getContext(), entity, position);
    }
}
