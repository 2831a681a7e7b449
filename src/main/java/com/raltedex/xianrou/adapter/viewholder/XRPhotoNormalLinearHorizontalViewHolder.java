/*
 * Row holder for one photo in a horizontal list: it loads the model's HD image path into a
 * thumbnail and forwards taps on the thumbnail or an optional delete icon to a callback.
 * Subclasses decide through showDeleteButton whether the delete icon appears and takes clicks.
 * bindData stores the entity and position that a later click reports, and every click first
 * reaches the base onClick before the callback set through setCallback, if any.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.live.R;
import com.raltedex.xianrou.interfaces.XRPhotoNormalViewHolderCallback;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRSimplePhotoModel;
import com.raltedex.xianrou.util.ViewUtil;

public abstract class XRPhotoNormalLinearHorizontalViewHolder extends XRBaseViewHolder<XRSimplePhotoModel>
{
    private ImageView thumbImageView;
    private ImageView deleteImageView;

    private XRPhotoNormalViewHolderCallback callback;

    public XRPhotoNormalLinearHorizontalViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        thumbImageView = (ImageView) itemView.findViewById(R.id.iv_thumb_view_holder_photo_normal_linear_horizontal);
        deleteImageView = (ImageView) itemView.findViewById(R.id.iv_delete_view_holder_photo_normal_linear_horizontal);

        // The listener is attached to the delete icon only when the visibility call returns true,
        // so a hidden icon gets no click handling of its own.
        if (ViewUtil.setViewVisibleOrGone(deleteImageView, showDeleteButton()))
        {
            deleteImageView.setOnClickListener(this);
        }
        thumbImageView.setOnClickListener(this);
    }

    /**
     * Called from this constructor, which runs before a subclass's own fields are assigned, so an
     * implementation should return a value that needs no instance state.
     */
    public abstract boolean showDeleteButton();

    @Override
    public void bindData(Context context, XRSimplePhotoModel entity, int position)
    {
        setHolderEntity(entity);
        setHolderEntityPosition(position);
        ImageLoader.load(context, entity.getPathHD(), thumbImageView);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (callback != null)
        {
            // Dispatch compares view references, so a click from any other view reaches only the
            // base handler.
            if (v == deleteImageView)
            {
                callback.onPhotoDeleteClick(v, getHolderEntity(), getHolderEntityPosition());
            } else if (v == thumbImageView)
            {
                callback.onPhotoClick(v, getHolderEntity(), getHolderEntityPosition());
            }
        }
    }

    public void setCallback(XRPhotoNormalViewHolderCallback callback)
    {
        this.callback = callback;
    }
}
