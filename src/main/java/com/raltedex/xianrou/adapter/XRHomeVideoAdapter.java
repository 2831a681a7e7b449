/*
 * Fills the home video grid with a cover image, a nickname and a city for each XRHomeItemModel,
 * and sends taps to one shared XRCommonItemClickCallback. The base adapter inflates
 * xr_item_home_video and calls onBindData for each row. The callback is read when the tap happens,
 * so it may be set after binding.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.live.R;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRHomeItemModel;
import com.raltedex.xianrou.util.ViewUtil;

/**
 * Home video grid: cover, author and city; a tap goes to the item click callback.
 */
public class XRHomeVideoAdapter extends SDSimpleRecyclerAdapter<XRHomeItemModel>
{
    /**
     * Null until setItemClickCallback is called, and taps are ignored until then.
     */
    private XRCommonItemClickCallback<XRHomeItemModel> mItemClickCallback;

    public XRHomeVideoAdapter(Activity activity)
    {
        super(activity);
    }

    public void setItemClickCallback(XRCommonItemClickCallback<XRHomeItemModel> itemClickCallback)
    {
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.xr_item_home_video;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<XRHomeItemModel> holder, final int position, final XRHomeItemModel model)
    {
        ImageView iv_cover = holder.get(R.id.iv_cover);
        TextView tv_nick_name = holder.get(R.id.tv_nick_name);
        TextView tv_city = holder.get(R.id.tv_city);

        // The cover falls back to the head image only when photo_image is null; an empty
        // photo_image string is still passed to the loader.
        ImageLoader.load(getActivity(), model.getPhoto_image() != null ? model.getPhoto_image() : model.getHead_image(), iv_cover);
        ViewUtil.setText(tv_nick_name, model.getNick_name(), "未设置昵称");
        ViewUtil.setText(tv_city, model.getCity());
        // Registered again on each bind so the recycled row reports the model and position of this
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemClickCallback != null)
                {
                    mItemClickCallback.onItemClick(v, model, position);
                }
            }
        });
    }
}
