/*
 * Shows locally saved search records through a view holder that handles its own layout. The
 * holder's remove click is routed to the abstract onRemoveClick and row clicks to onItemClick.
 * Subclasses therefore decide how a removal changes the stored records and the list.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRSearchHistoryViewHolder;
import com.raltedex.xianrou.model.XRLocalSearchRecordItemModel;

public abstract class XRSearchHistoryAdapter extends XRBaseDisplayAdapter<XRLocalSearchRecordItemModel, XRSearchHistoryViewHolder>
{
    public XRSearchHistoryAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected XRSearchHistoryViewHolder createVH(ViewGroup parent, int viewType)
    {
        return new XRSearchHistoryViewHolder(parent, R.layout.xr_view_holder_search_history);
    }

    @Override
    protected void onDataListChanged()
    {

    }

    @Override
    protected void bindVH(final XRSearchHistoryViewHolder viewHolder, final XRLocalSearchRecordItemModel entity, final int position)
    {
        viewHolder.bindData(getContext(), entity, position);

        // A new callback is set on each bind, so a recycled holder reports the row it currently
        // shows.
        viewHolder.setCallback(new XRSearchHistoryViewHolder.XRSearchHistoryViewHolderCallback()
        {
            @Override
            public void onRemoveClick(View view, XRLocalSearchRecordItemModel model, int position)
            {
                // Passes the entity captured at this bind instead of the model argument from the
                // holder, while the position is the one the holder supplies.
                XRSearchHistoryAdapter.this.onRemoveClick(view, entity, position);
            }

            @Override
            public void onViewHolderItemClick(View itemView, XRLocalSearchRecordItemModel entity, int position)
            {
                // Row clicks pass the holder's own entity and position straight through.
                onItemClick(itemView, entity, position);
            }
        });
    }

    protected abstract void onRemoveClick(View view, XRLocalSearchRecordItemModel entity, int position);
}
