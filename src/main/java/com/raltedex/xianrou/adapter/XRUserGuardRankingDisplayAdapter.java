/*
 * Abstract adapter for a guard ranking list that draws the first three positions with their own
 * layouts and holders, and every later row with a shared normal layout. getItemViewType turns a
 * list position into one of four codes. createVH builds the holder that matches a code, and bindVH
 * recomputes the code from the position to know which holder class to cast to. The three methods
 * must agree on the same constants, and the rank shown depends only on list order.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRUserGuardRanking1stViewHolder;
import com.raltedex.xianrou.adapter.viewholder.XRUserGuardRanking2ndViewHolder;
import com.raltedex.xianrou.adapter.viewholder.XRUserGuardRanking3rdViewHolder;
import com.raltedex.xianrou.adapter.viewholder.XRUserGuardRankingNormalViewHolder;
import com.raltedex.xianrou.model.XRUserGuardRankingModel;

public abstract class XRUserGuardRankingDisplayAdapter extends XRBaseDisplayAdapter<XRUserGuardRankingModel, RecyclerView.ViewHolder>
{
    /**
     * View type codes are arbitrary ints, compared only by equality, so they just need to stay
     * distinct from each other.
     */
    private static final int VIEW_TYPE_1ST = 1111;
    private static final int VIEW_TYPE_2ND = 2222;
    private static final int VIEW_TYPE_3RD = 3333;
    private static final int VIEW_TYPE_NORMAL = 123;

    public XRUserGuardRankingDisplayAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected void onDataListChanged()
    {

    }

    @Override
    public int getItemViewType(int position)
    {
        // For example, position 0 gives 1111, position 1 gives 2222, position 2 gives 3333, and
        // position 5 (or any later one) gives 123. The list must therefore already be in ranking
        // order when it is set.
        return position == 0 ? VIEW_TYPE_1ST : (position == 1 ? VIEW_TYPE_2ND : (position == 2 ? VIEW_TYPE_3RD : VIEW_TYPE_NORMAL));
    }

    @Override
    protected RecyclerView.ViewHolder createVH(ViewGroup parent, int viewType)
    {
        // Any code other than the four yields null. The codes from getItemViewType always fall
        // within the four.
        return VIEW_TYPE_1ST == viewType ? new XRUserGuardRanking1stViewHolder(parent, R.layout.xr_view_holder_user_guard_ranking_1st) :
                (VIEW_TYPE_2ND == viewType ? new XRUserGuardRanking2ndViewHolder(parent, R.layout.xr_view_holder_user_guard_ranking_2nd) :
                        (VIEW_TYPE_3RD == viewType ? new XRUserGuardRanking3rdViewHolder(parent, R.layout.xr_view_holder_user_guard_ranking_3rd) :
                                (VIEW_TYPE_NORMAL == viewType ? new XRUserGuardRankingNormalViewHolder(parent, R.layout.xr_view_holder_user_guard_ranking_normal) : null)));
    }

    @Override
    protected void bindVH(RecyclerView.ViewHolder viewHolder, XRUserGuardRankingModel entity, int position)
    {
        // The type is derived again from the position instead of being read from the holder. The
        // casts below hold because the holder for this position was created from the same mapping.
        int viewType = getItemViewType(position);
        if (VIEW_TYPE_1ST == viewType)
        {
            XRUserGuardRanking1stViewHolder holder = (XRUserGuardRanking1stViewHolder) viewHolder;
            holder.bindData(getContext(), entity, position);
        }
        else if (VIEW_TYPE_2ND == viewType)
        {
            XRUserGuardRanking2ndViewHolder holder = (XRUserGuardRanking2ndViewHolder) viewHolder;
            holder.bindData(getContext(), entity, position);
        }
        else if (VIEW_TYPE_3RD == viewType)
        {
            XRUserGuardRanking3rdViewHolder holder = (XRUserGuardRanking3rdViewHolder) viewHolder;
            holder.bindData(getContext(), entity, position);
        }
        else if (VIEW_TYPE_NORMAL == viewType)
        {
            XRUserGuardRankingNormalViewHolder holder = (XRUserGuardRankingNormalViewHolder) viewHolder;
            holder.bindData(getContext(), entity, position);
        }
    }
}
