/*
 * Shows the photos of a dynamic as a grid, loading each image with Glide and blurring it when the
 * model asks for that. setDataList copies the given list and redraws everything. onBindViewHolder
 * picks a plain or blurred Glide request for each model and sets a click listener. That listener
 * finds the position at tap time and calls the abstract onPhotoThumbClick, which a subclass
 * supplies. BlurTransformation is a private Glide transformation used only for models whose isBlur
 * is true.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.raltedex.live.R;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of a dynamic. Models flagged with setBlur(true) are drawn blurred; a tap reports the
 * model and its position to onPhotoThumbClick.
 */
public abstract class XRUserDynamicPhotoListAdapter extends RecyclerView.Adapter<XRUserDynamicPhotoListAdapter.PhotoViewHolder>
{
    private Activity mActivity;
    private ArrayList<XRCommentNetworkImageModel> mDataList = new ArrayList<>();

    public XRUserDynamicPhotoListAdapter(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * Replaces the photos (copied into an ArrayList, which getDataList returns).
     */
    public void setDataList(List<XRCommentNetworkImageModel> list)
    {
        // A new list is created instead of clearing the old one, so a list got earlier from
        // getDataList keeps the old photos.
        mDataList = new ArrayList<>();
        if (list != null)
        {
            mDataList.addAll(list);
        }
        // A full refresh, because the old and new lists are never compared.
        notifyDataSetChanged();
    }

    public List<XRCommentNetworkImageModel> getDataList()
    {
        return mDataList;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xr_item_user_dynamic_photo_list, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position)
    {
        final XRCommentNetworkImageModel model = mDataList.get(position);
        if (model.isBlur())
        {
            // Glide is given the application context, so its requests are tied to the application
            // and not to this activity. dontAnimate skips the fade, so recycled cells swap images
            // at once.
            Glide.with(mActivity.getApplicationContext()).load(model.getImgPath()).transform(new BlurTransformation(mActivity))
                    .dontAnimate().into(holder.iv_photo);
        } else
        {
            Glide.with(mActivity.getApplicationContext()).load(model.getImgPath()).dontAnimate().into(holder.iv_photo);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is looked up at tap time rather than captured at bind, so inserts
                // or removals after binding still map to the right model. NO_POSITION, meaning the
                // row was removed or layout is pending, drops the tap.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION)
                {
                    onPhotoThumbClick(v, mDataList.get(pos), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mDataList.size();
    }

    public abstract void onPhotoThumbClick(View view, XRCommentNetworkImageModel model, int position);

    static class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_photo;

        PhotoViewHolder(View itemView)
        {
            super(itemView);
            // Looked up once per holder so binds do not search the view tree.
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Blurs by shrinking the bitmap to a sixteenth and scaling it back up with filtering.
     */
    private static class BlurTransformation extends BitmapTransformation
    {
        private static final int SAMPLING = 16;

        BlurTransformation(Activity activity)
        {
            super(activity.getApplicationContext());
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
        {
            // The size is divided by SAMPLING and kept at least 1: an 800x600 photo becomes 50x37,
            // and a 10x10 one becomes 1x1.
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            // Scaling back to the source size with filtering spreads each small pixel over a
            // block, which blurs the image. outWidth and outHeight are not used, so the result
            // keeps the source size.
            Bitmap result = Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
            // createScaledBitmap may return its input when the size already matches, as for a 1x1
            // source, and this check keeps the returned bitmap and the source from being recycled.
            if (small != result && small != toTransform)
            {
                small.recycle();
            }
            return result;
        }

        @Override
        public String getId()
        {
            // Glide uses this id in its cache key, so it must differ from other transformations'
            // ids to keep blurred and plain results apart.
            return "XRUserDynamicPhotoListAdapter.BlurTransformation";
        }
    }
}
