/*
 * Full-screen menu with four publish entries and a close button. Every button routes through
 * onClick by view id. Each entry opens its publish activity and closes the menu. Close only
 * finishes.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.live.R;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布菜单:图文、红包照片、付费相册、商品
 */
public class XRPublishMenuActivity extends BaseActivity
{
    @ViewInject(R.id.ll_publish_photo_text)
    private View ll_publish_photo_text;
    @ViewInject(R.id.ll_publish_red_envelope_photo)
    private View ll_publish_red_envelope_photo;
    @ViewInject(R.id.ll_publish_photo_album)
    private View ll_publish_photo_album;
    @ViewInject(R.id.ll_publish_good)
    private View ll_publish_good;
    @ViewInject(R.id.tv_close)
    private View tv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_publish_menu);
        ll_publish_photo_text.setOnClickListener(this);
        ll_publish_red_envelope_photo.setOnClickListener(this);
        ll_publish_photo_album.setOnClickListener(this);
        ll_publish_good.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Dispatches on view id, so any other view passed here falls to default and does nothing.
        switch (v.getId())
        {
            case R.id.ll_publish_photo_text:
                startPublish(XRPublishPhotoTextActivity.class);
                break;
            case R.id.ll_publish_red_envelope_photo:
                startPublish(XRPublishRedEnvelopePhotoActivity.class);
                break;
            case R.id.ll_publish_photo_album:
                startPublish(XRPublishPhotoAlbumFirstepActivity.class);
                break;
            case R.id.ll_publish_good:
                startPublish(XRPublishGoodActivity.class);
                break;
            case R.id.tv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The menu finishes right after starting the target, so going back from the publish screen
     * skips the menu.
     */
    private void startPublish(Class<?> clazz)
    {
        startActivity(new Intent(this, clazz));
        finish();
    }
}
