/*
 * Holder for one search tag string: bindData stores the string and its position and shows the
 * string, and a tap on the text view is reported with both values to an optional callback.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.live.R;

public class XRSearchTagViewHolder extends XRBaseViewHolder<String>
{
    private TextView tagTextView;

    private XRSearchTagViewHolderCallback callback;

    public XRSearchTagViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        tagTextView = (TextView) itemView.findViewById(R.id.tv_tag_xr_view_holder_tag_search);

        // Only the tag text view takes clicks here, not the whole row.
        tagTextView.setOnClickListener(this);
    }

    @Override
    public void bindData(Context context, String entity, int position)
    {
        setHolderEntityPosition(position);
        setHolderEntity(entity);
        tagTextView.setText(entity);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (callback != null)
        {
            // Any other view that reaches onClick is handled by the base class alone.
            if (v.getId() == tagTextView.getId())
            {
                callback.onTagClick(v, getHolderEntity(), getHolderEntityPosition());
            }
        }
    }

    public void setCallback(XRSearchTagViewHolderCallback callback)
    {
        this.callback = callback;
    }

    /**
     * The one event added beyond the base callback is a tag tap carrying the tag string.
     */
    public interface XRSearchTagViewHolderCallback extends XRBaseViewHolderCallback<String>
    {
        void onTagClick(View v, String entity, int position);
    }
}
