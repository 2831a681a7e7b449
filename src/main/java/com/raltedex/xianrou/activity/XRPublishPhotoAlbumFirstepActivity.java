/*
 * First step of building a paid photo album post: the back button closes the screen, and the photo
 * button opens the PhotoPicker library for up to 20 images, with the camera and GIFs shown and
 * preview turned off. The picked paths come back through onActivityResult. They go on to the
 * second step only when at least MIN_NUM photos were chosen.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.view.annotation.ViewInject;

/*
 * 功能：发布微博，付费图集，选择照片 第一步
 */
public class XRPublishPhotoAlbumFirstepActivity extends BaseActivity
{

	/**
	 * Lowest photo count accepted from the picker; with 2, a single picked photo is rejected with
	 * a toast and this screen stays open.
	 */
	public static final int MIN_NUM = 2;

	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;

	@ViewInject(R.id.iv_take_photo)
	private ImageView iv_take_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_publish_photo_album_firstep);
		init();
	}

	private void init()
	{
		initListener();
	}

	private void initListener()
	{
		ll_back.setOnClickListener(this);
		iv_take_photo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.ll_back:
				clickLlBack();
				break;
			case R.id.iv_take_photo:
				clickIvTakePhoto();
				break;
			default:
				break;
		}
	}

	private void clickLlBack()
	{
		finish();
	}

	private void clickIvTakePhoto()
	{
		// The result comes back to onActivityResult under PhotoPicker.REQUEST_CODE, the same code
		// checked there.
		PhotoPicker.builder().setPhotoCount(20).setShowCamera(true).setShowGif(true)
				.setPreviewEnabled(false).start(this, PhotoPicker.REQUEST_CODE);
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
					ArrayList<String> photos = data
							.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
					// A cancelled or empty pick falls through silently and leaves this screen
					// open.
					if (photos != null && !photos.isEmpty())
					{
						if (photos.size() < MIN_NUM)
						{
							SDToast.showToast("请至少选择" + MIN_NUM + "张图片");
						} else
						{
							Intent intent = new Intent(this,
									XRPublishPhotoAlbumSecondStepActivity.class);
							intent.putStringArrayListExtra(
									XRPublishPhotoAlbumSecondStepActivity.EXTRA_STRING_ARRAY,
									photos);
							startActivity(intent);
							// Finishing here takes this step off the back stack, so pressing back
							// in the second step skips it.
							finish();
						}
					}
				}
			}
		}
	}

}
