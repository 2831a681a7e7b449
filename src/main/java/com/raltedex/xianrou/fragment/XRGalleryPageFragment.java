/*
 * Shows one image of a gallery in a zoomable PhotoView and reports taps to a callback.
 * setImageModel stores the model and position and schedules the load through runOnResume.
 * onViewFirstTimeCreated finds the view and attaches the tap listener. That listener reads the
 * stored fields, so a tap reports whatever model and position were set last.
 */
package com.raltedex.xianrou.fragment;

import android.view.View;

import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;

import uk.co.senab.photoview.PhotoView;

/**
 * 圖片預覽一頁的界面
 */
public class XRGalleryPageFragment extends XRBaseLazyRunFragment
{
    private PhotoView mImageView;
    private int mPosition;
    private XRCommentNetworkImageModel mImageModel;
    private XRGalleryPageFragmentCallback mCallback;

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.xr_frag_gallery_page;
    }

    @Override
    protected void onViewFirstTimeCreated()
    {
        mImageView = (PhotoView) findViewById(R.id.iv_xr_frag_gallery_page);
        mImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A callback must be set through setCallback before the image is tapped, since it
                // is called directly.
                getCallback().onGalleryPageClick(v, mImageModel, mPosition);
            }
        });
    }

    public void setImageModel(final XRCommentNetworkImageModel imageModel, int position)
    {
        mPosition = position;
        mImageModel = imageModel;
        if (imageModel != null)
        {
            // A null model stores the position but loads nothing.
            runOnResume(new Runnable()
            {
                @Override
                public void run()
                {
                    ImageLoader.load(getActivity(), imageModel.getImgPath(), mImageView);
                }
            });
        }
    }

    private XRGalleryPageFragmentCallback getCallback()
    {
        return mCallback;
    }

    public void setCallback(XRGalleryPageFragmentCallback callback)
    {
        this.mCallback = callback;
    }

    public static interface XRGalleryPageFragmentCallback
    {
        void onGalleryPageClick(View view, XRCommentNetworkImageModel model, int position);
    }
}
