/*
 * Share strip for a dynamic's detail screen. setShareData stores a title, content, an image URL
 * and a click URL, and a tap on the share button passes them with the activity to
 * UmengSocialManager.openShare. The share data should be set before the tap, since the fields are
 * read only then and stay null until set. Only a failed share gives the user feedback.
 */
package com.raltedex.xianrou.appview;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.raltedex.hybrid.umeng.UmengSocialManager;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share strip of a dynamic's detail: the share button opens the share panel with the data given
 * to setShareData.
 */
public class XRUserDynamicDetailShareView extends SDAppView
{
    private View tv_share;

    private String mTitle;
    private String mContent;
    private String mImageUrl;
    private String mClickUrl;

    public XRUserDynamicDetailShareView(Activity activity)
    {
        super(activity);
        // init runs right after the base constructor, so the layout and the click listener exist
        // before any setter is called.
        init();
    }

    @Override
    protected void init()
    {
        setContentView(R.layout.xr_view_user_dynamic_detail_share);
        tv_share = find(R.id.tv_share);
        tv_share.setOnClickListener(this);
    }

    public void setShareData(String title, String content, String imageUrl, String clickUrl)
    {
        mTitle = title;
        mContent = content;
        mImageUrl = imageUrl;
        mClickUrl = clickUrl;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == tv_share)
        {
            // The fields are read at tap time, so a later setShareData changes what the next tap
            // shares.
            UmengSocialManager.openShare(mTitle, mContent, mImageUrl, mClickUrl, getActivity(), new UMShareListener()
            {
                @Override
                public void onStart(SHARE_MEDIA media)
                {
                }

                @Override
                public void onResult(SHARE_MEDIA media)
                {
                }

                // Only errors show a toast; start, success and cancel are ignored.
                @Override
                public void onError(SHARE_MEDIA media, Throwable throwable)
                {
                    Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA media)
                {
                }
            });
        }
    }
}
