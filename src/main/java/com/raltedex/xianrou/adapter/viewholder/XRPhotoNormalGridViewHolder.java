/*
 * Abstract grid holder for one photo with an optional delete button. The constructor finds both
 * image views, and a subclass's showDeleteButton decides once whether the delete button is visible
 * and clickable. bindData stores the photo and its position and loads the HD path into the
 * thumbnail. Taps later report that stored entity and position to the callback, as either a photo
 * click or a delete click.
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

public abstract class XRPhotoNormalGridViewHolder extends XRBaseViewHolder<XRSimplePhotoModel>
{
    /**
     * The callback stays null until setCallback is called, and clicks are ignored until then.
     */
    private XRPhotoNormalViewHolderCallback callback;

    private ImageView thumbImageView;
    private ImageView deleteImageView;

    public XRPhotoNormalGridViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        initView();
    }

    /**
     * This runs inside the constructor, before a subclass's field initializers, so
     * showDeleteButton must not rely on subclass instance fields. Its answer fixes the button for
     * this holder's whole life.
     */
    private void initView()
    {
        thumbImageView = (ImageView) itemView.findViewById(R.id.iv_thumb_view_holder_photo_normal_grid);
        deleteImageView = (ImageView) itemView.findViewById(R.id.iv_delete_view_holder_photo_normal_grid);

        // the delete button only gets a click listener when it is shown
        if (ViewUtil.setViewVisibleOrGone(deleteImageView, showDeleteButton()))
        {
            deleteImageView.setOnClickListener(this);
        }

        thumbImageView.setOnClickListener(this);
    }

    @Override
    public void bindData(Context context, XRSimplePhotoModel entity, int position)
    {
        // The entity and position are saved here because onClick receives only the view and must
        // look them up when the tap happens.
        setHolderEntity(entity);
        setHolderEntityPosition(position);

        ImageLoader.load(context, entity.getPathHD(), thumbImageView);
    }

    @Override
    public void onClick(View v)
    {
        // The base click handling runs first, even when no callback is set.
        super.onClick(v);
        if (null != callback)
        {
            // A hidden delete button never gets a listener, so in that case only thumbnail taps
            // arrive here.
            if (v == deleteImageView)
            {
                callback.onPhotoDeleteClick(v, getHolderEntity(), getHolderEntityPosition());
            }
            else if (v == thumbImageView)
            {
                callback.onPhotoClick(v, getHolderEntity(), getHolderEntityPosition());
            }
        }
    }

    /**
     * Returns true to show the delete button and wire its clicks. It is called once, during
     * construction.
     */
    public abstract boolean showDeleteButton();

    public void setCallback(XRPhotoNormalViewHolderCallback callback)
    {
        this.callback = callback;
    }
}
