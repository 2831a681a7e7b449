/*
 * Binds each live room to one row of the live list, filling the anchor's head image and nickname,
 * the city, the viewer count, the cover image and the title from LiveRoomModel, with the same
 * layout for every row.
 */
package com.raltedex.live.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.model.LiveRoomModel;
import com.raltedex.live.utils.GlideUtil;

/**
 * 直播间列表：主播、城市、观看人数、封面、标题
 */
public class LiveTabLiveAdapter extends SDSimpleRecyclerAdapter<LiveRoomModel>
{
    public LiveTabLiveAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.live_item_tab_live;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<LiveRoomModel> holder, int position, LiveRoomModel model)
    {
        CircleImageView civ_head_image = holder.get(R.id.civ_head_image);
        TextView tv_nick_name = holder.get(R.id.tv_nick_name);
        TextView tv_city = holder.get(R.id.tv_city);
        TextView tv_watch_number = holder.get(R.id.tv_watch_number);
        ImageView iv_live_image = holder.get(R.id.iv_live_image);
        TextView tv_title = holder.get(R.id.tv_title);

        // The head image and the cover go through different GlideUtil loaders.
        GlideUtil.loadHeadImage(model.getHead_image()).into(civ_head_image);
        GlideUtil.load(model.getLive_image()).into(iv_live_image);
        SDViewBinder.setTextView(tv_nick_name, model.getNick_name());
        // 火星 is passed as the third argument, the text to show for a room without a city.
        SDViewBinder.setTextView(tv_city, model.getCity(), "火星");
        // Example: 128 viewers show "128人在看".
        tv_watch_number.setText(model.getWatch_number() + "人在看");
        SDViewBinder.setTextView(tv_title, model.getTitle());
    }
}
