/*
 * Lists photos for the second step of publishing an album. Each row loads its image from the
 * model's path and sets a selection marker from is_model. Row clicks go to an optional listener
 * along with the model and its bound position; the listener is expected to change the model and
 * trigger a rebind.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.xianrou.model.XRSelectPayPhotoModel;

/**
 * 发布写真二步
 */
public class XRPublishPhotoAlbumSecondStepAdpater extends SDSimpleRecyclerAdapter<XRSelectPayPhotoModel> {

    private OnItemClickListener onItemClickListener;

    public XRPublishPhotoAlbumSecondStepAdpater(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.xr_item_publish_photo_album_second_step;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<XRSelectPayPhotoModel> holder, final int position, final XRSelectPayPhotoModel model) {

        ImageView iv_photo = holder.get(R.id.iv_photo);
        GlideUtil.load(model.getPath()).into(iv_photo);
        ImageView iv_photo_selected = holder.get(R.id.iv_photo_selected);
        // The marker is the reverse of the flag: is_model equal to 1 shows unselected, and any
        // other value, for example 0, shows selected.
        if (model.getIs_model() == 1) {
            iv_photo_selected.setSelected(false);
        } else {
            iv_photo_selected.setSelected(true);
        }

        // Passes the position captured at bind time, and does nothing while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(XRSelectPayPhotoModel model, int position);
    }
}
