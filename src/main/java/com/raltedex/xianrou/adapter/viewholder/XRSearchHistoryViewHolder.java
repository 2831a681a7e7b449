/*
 * Row holder for one saved search keyword: it shows the keyword and reports a tap on the whole row
 * or on its remove button to an optional callback. bindData stores the entity and position that
 * the click handler later passes on, so clicks report whatever row was bound last.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.xianrou.model.XRLocalSearchRecordItemModel;

public class XRSearchHistoryViewHolder extends XRBaseViewHolder<XRLocalSearchRecordItemModel>
{
    private TextView titleTextView;
    private ImageButton removeButton;

    private XRSearchHistoryViewHolderCallback callback;

    public XRSearchHistoryViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        titleTextView = (TextView) itemView.findViewById(R.id.tv_title_xr_view_holder_search_history);
        removeButton = (ImageButton) itemView.findViewById(R.id.img_btn_remove_xr_view_holder_search_history);

        // Both the row and the remove button send their clicks to this holder's onClick, which
        // tells them apart by view id.
        itemView.setOnClickListener(this);
        removeButton.setOnClickListener(this);
    }

    @Override
    public void bindData(Context context, XRLocalSearchRecordItemModel entity, int position)
    {
        setHolderEntity(entity);
        setHolderEntityPosition(position);

        titleTextView.setText(entity.getKeyWord());
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id = v.getId();
        if (callback != null)
        {
            // The remove button is checked first, so a removal is reported before any row-click
            // match is tried.
            if (id == removeButton.getId())
            {
                callback.onRemoveClick(v, getHolderEntity(), getHolderEntityPosition());
            } else if (id == itemView.getId())
            {
                callback.onViewHolderItemClick(v, getHolderEntity(), getHolderEntityPosition());
            }
        }
    }

    public void setCallback(XRSearchHistoryViewHolderCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Adds a removal event to the row-click event inherited from the base callback.
     */
    public interface XRSearchHistoryViewHolderCallback extends XRBaseViewHolderCallback<XRLocalSearchRecordItemModel>
    {
        void onRemoveClick(View v, XRLocalSearchRecordItemModel entity, int position);
    }
}
