/*
 * Lists photos for the third step of publishing an album. Each row loads its image from the
 * model's path and lights a cover marker from isCover. Row clicks go to an optional listener along
 * with the model and its bound position; the listener is expected to update the cover flag and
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
 * 发布写真第三步
 */
public class XRPublishPhotoAlbumThirdStepAdapter extends SDSimpleRecyclerAdapter<XRSelectPayPhotoModel> {

    private OnItemClickListener onItemClickListener;

    public XRPublishPhotoAlbumThirdStepAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.xr_item_publish_photo_album_third_step;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<XRSelectPayPhotoModel> holder, final int position, final XRSelectPayPhotoModel model) {

        ImageView iv_photo = holder.get(R.id.iv_photo);
        GlideUtil.load(model.getPath()).into(iv_photo);
        ImageView iv_cover_selected = holder.get(R.id.iv_cover_selected);
        // Only the exact value 1 selects the cover marker. 0 or any other value clears it, which
        // also resets recycled rows.
        if (model.getIsCover() == 1) {
            iv_cover_selected.setSelected(true);
        } else {
            iv_cover_selected.setSelected(false);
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
