/*
 * Shows one image per home banner in the xr_item_home_advs layout. The banner list is handed to
 * the base adapter at construction, and no click listener is registered in this class.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.model.LiveBannerModel;
import com.raltedex.xianrou.manager.ImageLoader;

import java.util.List;

/**
 * Banner pages of the home slider: one image per banner; a tap goes to the item click callback.
 */
public class XRHomeAdvsAdapter extends SDSimpleRecyclerAdapter<LiveBannerModel>
{
    public XRHomeAdvsAdapter(List<LiveBannerModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.xr_item_home_advs;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<LiveBannerModel> holder, int position, LiveBannerModel model)
    {
        ImageView iv_advs_image = holder.get(R.id.iv_advs_image);
        // Only the banner's image is bound, so the row's look depends on getImage alone.
        ImageLoader.load(getActivity(), model.getImage(), iv_advs_image);
    }
}
