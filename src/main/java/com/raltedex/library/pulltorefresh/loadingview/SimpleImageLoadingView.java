package com.raltedex.library.pulltorefresh.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedex.library.pulltorefresh.ISDPullToRefreshView;
import com.raltedex.library.pulltorefresh.R;
import com.raltedex.library.pulltorefresh.SDPullToRefreshView;

/**
 * Refresh header showing one image (layout view_simple_image_loading, image iv_image); subclasses
 * change the image in onStateChanged.
 */
public class SimpleImageLoadingView extends FrameLayout
{
	private ImageView mImageView;

	public SimpleImageLoadingView(Context context)
	{
		super(context);
		init();
	}

	public SimpleImageLoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SimpleImageLoadingView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_simple_image_loading, this, true);
		mImageView = (ImageView) findViewById(R.id.iv_image);
	}

	public ImageView getImageView()
	{
		return mImageView;
	}

	/**
	 * Called by the container on every state change of its header.
	 */
	public void onStateChanged(ISDPullToRefreshView.State newState, ISDPullToRefreshView.State oldState,
			SDPullToRefreshView view)
	{
	}
}
