/*
 * Shows a list of past-invitation items. Each row uses one fixed layout and is filled entirely by
 * its view holder. The hooks for list changes and item clicks are left empty.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRPastinvitationViewHolder;
import com.raltedex.xianrou.model.XRItemDistributionIndexModel;

/**
 * 过去的邀请
 */

public class XRPastInvitationAdapter extends XRBaseDisplayAdapter<XRItemDistributionIndexModel, XRPastinvitationViewHolder> {
    public XRPastInvitationAdapter(Activity context) {
        super(context);
    }

    @Override
    protected XRPastinvitationViewHolder createVH(ViewGroup parent, int viewType) {
        // The viewType is ignored, so every row inflates the same layout.
        return new XRPastinvitationViewHolder(parent, R.layout.xr_item_past_invitation);
    }

    @Override
    protected void onDataListChanged() {

    }

    @Override
    protected void bindVH(final XRPastinvitationViewHolder viewHolder, final XRItemDistributionIndexModel entity, final int position) {
        // Binding is handed wholly to the holder, which gets the adapter's context along with the
        // entity and its position.
        viewHolder.bindData(getContext(), entity, position);

    }

    @Override
    public void onItemClick(View itemView, XRItemDistributionIndexModel entity, int position) {

    }
}
