/*
 * Binds small-video list items to a fixed item layout. Each item shows a cover image and an avatar
 * loaded through Glide, a text line and a count, and a click on an item's root opens that video's
 * detail screen by its weibo_id.
 */
package com.raltedex.qingke.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.qingke.common.QKActivitylauncher;
import com.raltedex.qingke.model.QKSmallVideoListModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 视频tab
 */

public class QKTabSmallVideoAdapter extends SDSimpleRecyclerAdapter<QKSmallVideoListModel>
{
    public QKTabSmallVideoAdapter(List<QKSmallVideoListModel> listModel, Activity activity)
    {
        super(listModel, activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.qk_item_tab_small_video;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<QKSmallVideoListModel> holder, int position, final QKSmallVideoListModel model)
    {

        LinearLayout ll_small_video_root = holder.get(R.id.ll_small_video_root);
        RoundedImageView iv_small_video_image = holder.get(R.id.iv_small_video_image);
        CircleImageView civ_head_image = holder.get(R.id.civ_head_image);
        TextView tv_small_video_name = holder.get(R.id.tv_small_video_name);
        TextView tv_small_video_like = holder.get(R.id.tv_small_video_like);

        // The cover and the avatar use separate load helpers. The avatar goes through the
        // head-image variant.
        GlideUtil.load(model.getPhoto_image()).into(iv_small_video_image);
        GlideUtil.loadHeadImage(model.getHead_image()).into(civ_head_image);

        tv_small_video_name.setText(model.getContent());
        // The like text view is filled from the video count. Concatenating "" turns the value into
        // a String, so the CharSequence overload of setText is used; a bare int would be taken as
        // a string resource id.
        tv_small_video_like.setText(model.getVideo_count() + "");

        ll_small_video_root.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // model is final so that this listener can capture it, and each bound row gets a
                // new listener tied to its own item.
                QKActivitylauncher.launchVideoDetail(getActivity(),model.getWeibo_id());
            }
        });
    }
}
