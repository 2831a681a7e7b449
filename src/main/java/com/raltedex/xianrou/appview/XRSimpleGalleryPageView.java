/*
 * One gallery page: an image view that loads a model's image and reports taps. setImageModel
 * stores the model and its index, and setCallback must be set before the image is tapped. Clicks
 * pass the stored model and index to that callback.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;

/**
 * 相册内容页
 * 
 */
public class XRSimpleGalleryPageView extends SDAppView
{
	/**相片内容*/
	private XRCommentNetworkImageModel mImageModel;
	/**图片组件*/
	private ImageView mImageView;
	/**回调对象*/
	private XRSimpleAlbumPageViewCallback mCallback;
	/**标记当前记录信息*/
	private int mPosition;
	
	public XRSimpleGalleryPageView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initXRSimpleGalleryPageView();
	}

	public XRSimpleGalleryPageView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initXRSimpleGalleryPageView();
	}

	public XRSimpleGalleryPageView(Context context) {
		super(context);
		initXRSimpleGalleryPageView();
	}
	
	/**
	 * 初始化
	 */
	private void initXRSimpleGalleryPageView() {
		setContentView(R.layout.xr_frag_simple_gallery_page);		
		
		// Looked up after setContentView so the inflated image view exists. Every constructor runs
		// this, so mImageView is never null after construction.
		mImageView = (ImageView) findViewById(R.id.iv_xr_frag_simple_gallery_page);
		mImageView.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View view) {
				// Reads mImageModel and mPosition at tap time, so the values from the latest
				// setImageModel call are reported. getCallback returns mCallback unchanged, so
				// setCallback must come first.
				getCallback().onAlbumPageClick(view, mImageModel, mPosition);
			}
		});
	}
	
	/**
	 * 设置当前相片实体
	 */
	public void setImageModel(XRCommentNetworkImageModel model, int position) {
		// The position and model are stored even when the model is null. In that case no image
		// load starts and the image view keeps whatever it showed before.
		mPosition = position;
		mImageModel = model;
		if (model != null) {
			ImageLoader.load(getContext(), model.getImgPath(), mImageView);
		}
	}
	
	/**
	 * 获取请求回调对象
	 */
	private XRSimpleAlbumPageViewCallback getCallback() {		
		return mCallback;
	}
	
	/**
	 * 设置请求回调对象
	 */
	public void setCallback(XRSimpleAlbumPageViewCallback callback) {	
		mCallback = callback;
	}

	/**
	 * 请求回调接口
	 */
	public interface XRSimpleAlbumPageViewCallback {		
		public void onAlbumPageClick(View view, XRCommentNetworkImageModel model, int position);
	}
}
