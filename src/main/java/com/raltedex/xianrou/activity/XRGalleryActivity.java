/*
 * Full-screen image viewer: a list of images and a start index come from the intent, and a gallery
 * view in the container shows them. Tapping any page closes the screen. When the owner flag is
 * set, a delete button removes the current image on the server, posts an EShowImageDeletedEvent,
 * drops it from the local list and redraws. showImages is the single redraw path: it closes the
 * screen when the list is empty and clamps the index before handing list and index to the gallery.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.xianrou.appview.XRSimpleGalleryView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EShowImageDeletedEvent;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 查看大图;自己的展示图片可以删除
 */
public class XRGalleryActivity extends BaseActivity
{
    @ViewInject(R.id.fl_container_xr_act_gallery)
    private FrameLayout fl_container_xr_act_gallery;
    @ViewInject(R.id.tv_delete_xr_act_gallery)
    private View tv_delete_xr_act_gallery;

    private XRSimpleGalleryView mGalleryView;
    private List<XRCommentNetworkImageModel> mImageModels;
    /**
     * Start index from the intent, clamped by showImages; also the fallback when the pager cannot
     * be found.
     */
    private int mCurrentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_gallery);

        mImageModels = (List<XRCommentNetworkImageModel>) getIntent().getSerializableExtra(XRActivityLauncher.KEY_EXTRA_IMAGES);
        // A missing extra becomes an empty list, so showImages below closes the screen at once.
        if (mImageModels == null)
        {
            mImageModels = new ArrayList<>();
        }
        mCurrentIndex = getIntent().getIntExtra(XRActivityLauncher.KEY_EXTRA_INDEX, 0);
        // The delete button is shown only for the owner's images and hidden otherwise.
        ViewUtil.setViewVisibleOrGone(tv_delete_xr_act_gallery, getIntent().getBooleanExtra(XRActivityLauncher.KEY_EXTRA_OWN_IMAGES, false));
        tv_delete_xr_act_gallery.setOnClickListener(this);

        mGalleryView = new XRSimpleGalleryView(this);
        mGalleryView.setCallback(new XRSimpleGalleryView.XRSimpleGalleryViewCallback()
        {
            @Override
            public void onGalleryPageClick(View view, XRCommentNetworkImageModel photo, int position)
            {
                finish();
            }
        });
        fl_container_xr_act_gallery.addView(mGalleryView);
        showImages();
    }

    private void showImages()
    {
        if (mImageModels.isEmpty())
        {
            finish();
            return;
        }
        // Keeps the index inside the list: with 3 images, 5 becomes min(5, 2) = 2 and -1 becomes
        // 0.
        mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, mImageModels.size() - 1));
        mGalleryView.setGalleryImageModels(mImageModels, mCurrentIndex);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_delete_xr_act_gallery)
        {
            requestDeleteImage();
        }
    }

    /**
     * 删除当前显示的展示图片
     */
    private void requestDeleteImage()
    {
        // Taken from the pager, since the user may have swiped after opening.
        final int index = getCurrentIndex();
        if (index < 0 || index >= mImageModels.size())
        {
            return;
        }
        // The HD path both names the image in the request and fills urlHd in the event.
        final String url = mImageModels.get(index).getImgPathHD();
        XRCommonInterface.requestUserDelShowImg(url, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    EShowImageDeletedEvent event = new EShowImageDeletedEvent();
                    event.urlHd = url;
                    SDEventManager.post(event);

                    // Removal happens only after the server confirms. Keeping the same index shows
                    // the next image in that slot; deleting the last of 3 at index 2 leaves size
                    // 2, and the clamp moves to 1.
                    mImageModels.remove(index);
                    mCurrentIndex = index;
                    // When the last image was deleted, the list is empty and this closes the
                    // screen.
                    showImages();
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private int getCurrentIndex()
    {
        // Looks up the pager inside the gallery view by id; without it, the stored index is used.
        ViewPager pager = (ViewPager) mGalleryView.findViewById(R.id.vp_xr_frag_simple_gallery);
        return pager == null ? mCurrentIndex : pager.getCurrentItem();
    }
}
