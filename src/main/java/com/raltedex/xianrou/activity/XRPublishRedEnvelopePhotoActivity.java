/*
 * First step of a red-envelope photo post: shows the price per photo and opens PhotoPicker for up
 * to nine photos. The price comes from the cached InitActModel. Once photos are picked, their
 * paths are handed to XRPublishRedEnvelopePhotoNextActivity and this screen closes.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.live.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.view.annotation.ViewInject;

/**
 * 发布红包页面
 */
public class XRPublishRedEnvelopePhotoActivity extends BaseActivity
{
    @ViewInject(R.id.ll_back)
    private LinearLayout ll_back;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.iv_take_photo)
    private ImageView iv_take_photo;

    /**
     * Used both as the picker limit and as the multiplier in the price text.
     */
    public static final int PHOTO_COUNT = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_publish_red_envelope_photo);
        initListener();
        initData();
    }

    private void initListener()
    {
        ll_back.setOnClickListener(this);
        iv_take_photo.setOnClickListener(this);
    }

    private void initData()
    {
        InitActModel init = InitActModelDao.query();
        double weibo_red_price = init.getWeibo_red_price();
        // Builds the label from a single unit price; with a price of 0.5 it reads 1张0.5元,9张4.5元.
        // The doubles are concatenated without any number formatting.
        String text_price = "1张"+weibo_red_price+"元,9张"+PHOTO_COUNT*weibo_red_price+"元";
        tv_price.setText(text_price);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clicks are dispatched by view id.
        switch (v.getId())
        {
            case R.id.ll_back:
                clickLlBack();
                break;
            case R.id.iv_take_photo:
                clickIcTakePhoto();
                break;
        }
    }

    private void clickLlBack()
    {
        finish();
    }

    private void clickIcTakePhoto()
    {
        PhotoPicker.builder()
                .setPhotoCount(PHOTO_COUNT)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            if (requestCode == PhotoPicker.REQUEST_CODE)
            {
                if (data != null)
                {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only a non-empty selection moves on. The paths are passed under
                    // EXTRA_ARRAY_PATH and this activity finishes, so pressing back on the next
                    // screen does not return here.
                    if (photos != null && !photos.isEmpty())
                    {
                        Intent intent = new Intent(XRPublishRedEnvelopePhotoActivity.this,XRPublishRedEnvelopePhotoNextActivity.class);
                        intent.putStringArrayListExtra(XRPublishRedEnvelopePhotoNextActivity.EXTRA_ARRAY_PATH,photos);
                        this.startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }
}
