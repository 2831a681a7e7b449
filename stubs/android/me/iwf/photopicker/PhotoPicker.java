/*
 * Working replacement of me.iwf.photopicker.PhotoPicker (donglua's PhotoPicker, not served by any
 * registry): the builder opens PhotoPickerActivity, which lists the image files in the device's
 * Pictures folder and returns the chosen file paths under KEY_SELECTED_PHOTOS. Taking a new photo
 * with the camera and the full-screen preview are not offered (camera is a plain stand-in in this
 * build), so setShowCamera / setPreviewEnabled are only kept as options.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker
{
	public static final int REQUEST_CODE = 233;

	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

	static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	static final String EXTRA_SHOW_GIF = "SHOW_GIF";
	static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
	static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

	public static PhotoPickerBuilder builder()
	{
		return new PhotoPickerBuilder();
	}

	public static class PhotoPickerBuilder
	{
		private int mPhotoCount = 9;
		private boolean mShowCamera = true;
		private boolean mShowGif;
		private boolean mPreviewEnabled = true;

		/** Most photos the user may choose. */
		public PhotoPickerBuilder setPhotoCount(int photoCount)
		{
			mPhotoCount = photoCount;
			return this;
		}

		public PhotoPickerBuilder setShowCamera(boolean showCamera)
		{
			mShowCamera = showCamera;
			return this;
		}

		/** Whether .gif files are listed. */
		public PhotoPickerBuilder setShowGif(boolean showGif)
		{
			mShowGif = showGif;
			return this;
		}

		public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled)
		{
			mPreviewEnabled = previewEnabled;
			return this;
		}

		/**
		 * Opens the picker; the result (RESULT_OK with the paths) comes to activity's
		 * onActivityResult under requestCode.
		 */
		public void start(Activity activity, int requestCode)
		{
			Intent intent = new Intent(activity, PhotoPickerActivity.class);
			intent.putExtra(EXTRA_MAX_COUNT, mPhotoCount);
			intent.putExtra(EXTRA_SHOW_GIF, mShowGif);
			intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
			intent.putExtra(EXTRA_PREVIEW_ENABLED, mPreviewEnabled);
			activity.startActivityForResult(intent, requestCode);
		}

		public void start(Activity activity)
		{
			start(activity, REQUEST_CODE);
		}
	}
}
