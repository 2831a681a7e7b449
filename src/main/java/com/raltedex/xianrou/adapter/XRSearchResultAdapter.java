/*
 * Shows user search results. Each row's view holder fills in the user data and reports follow and
 * row clicks, which the adapter routes to the abstract onFollowClick and to onItemClick. Both
 * constructors pass straight through to the base display adapter, the second one with a starting
 * user list.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.adapter.viewholder.XRSearchResultViewHolder;

import java.util.List;

public abstract class XRSearchResultAdapter extends XRBaseDisplayAdapter<UserModel, XRSearchResultViewHolder>
{
    public XRSearchResultAdapter(Context context)
    {
        super(context);
    }

    public XRSearchResultAdapter(Context context, List<UserModel> dataList)
    {
        super(context, dataList);
    }

    @Override
    protected XRSearchResultViewHolder createVH(ViewGroup parent, int viewType)
    {
        return new XRSearchResultViewHolder(parent, R.layout.xr_view_holder_search_result);
    }

    @Override
    protected void onDataListChanged()
    {

    }

    @Override
    protected void bindVH(XRSearchResultViewHolder viewHolder, final UserModel entity, final int position)
    {
        viewHolder.bindData(getContext(), entity, position);

        // The follow callback carries only the view, so the entity and position captured at this
        // bind are passed on. Setting a new callback on each bind keeps recycled holders tied to
        // their current row.
        viewHolder.setCallback(new XRSearchResultViewHolder.XRSearchResultViewHolderCallback()
        {
            @Override
            public void onFollowClick(View view)
            {
                XRSearchResultAdapter.this.onFollowClick(view, entity, position);
            }

            @Override
            public void onViewHolderItemClick(View itemView, UserModel entity, int position)
            {
                // Row clicks pass the holder's own entity and position straight through.
                onItemClick(itemView, entity, position);
            }
        });
    }

    /**
     * 关注按钮点击
     *
     * @param view
     * @param entity
     * @param position
     */
    public abstract void onFollowClick(View view, UserModel entity, int position);
}
