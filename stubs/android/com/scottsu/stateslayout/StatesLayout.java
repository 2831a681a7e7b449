/*
 * Working replacement of com.scottsu.stateslayout.StatesLayout (not served by any registry): a
 * FrameLayout that shows one of four states - loading, content (its own child views from the
 * layout XML), error or empty. The error and empty pages are built in code; tapping them calls the
 * callback (retry).
 */
package com.scottsu.stateslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StatesLayout extends FrameLayout
{
	public interface StatesLayoutCallback
	{
		void onEmptyClick(View view);

		void onErrorClick(View view);
	}

	private final List<View> mContentViews = new ArrayList<View>();
	private View mLoadingView;
	private TextView mErrorView;
	private TextView mEmptyView;
	private StatesLayoutCallback mCallback;

	public StatesLayout(Context context)
	{
		super(context);
		init();
	}

	public StatesLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public StatesLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		FrameLayout loading = new FrameLayout(getContext());
		loading.addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		loading.setClickable(true);
		mLoadingView = loading;

		mErrorView = createMessageView("加载失败，点击重试");
		mErrorView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mCallback != null)
				{
					mCallback.onErrorClick(v);
				}
			}
		});
		mEmptyView = createMessageView("暂无内容，点击重试");
		mEmptyView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mCallback != null)
				{
					mCallback.onEmptyClick(v);
				}
			}
		});
	}

	private TextView createMessageView(String text)
	{
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		view.setTextColor(0xff999999);
		view.setBackgroundColor(0xffffffff);
		return view;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// the children from XML are the content
		for (int i = 0; i < getChildCount(); i++)
		{
			mContentViews.add(getChildAt(i));
		}
		LayoutParams match = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mLoadingView, new LayoutParams(match));
		addView(mErrorView, new LayoutParams(match));
		addView(mEmptyView, new LayoutParams(match));
		showContent();
	}

	private void ensureStateViews()
	{
		if (mLoadingView.getParent() == null)
		{
			// built in code, not inflated: the children added so far are the content
			for (int i = 0; i < getChildCount(); i++)
			{
				mContentViews.add(getChildAt(i));
			}
			LayoutParams match = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(mLoadingView, new LayoutParams(match));
			addView(mErrorView, new LayoutParams(match));
			addView(mEmptyView, new LayoutParams(match));
		}
	}

	public void setCallback(StatesLayoutCallback callback)
	{
		mCallback = callback;
	}

	public void showLoading()
	{
		show(mLoadingView);
	}

	public void showContent()
	{
		show(null);
	}

	public void showError()
	{
		show(mErrorView);
	}

	public void showEmpty()
	{
		show(mEmptyView);
	}

	/**
	 * Shows the state view, or the content when stateView is null.
	 */
	private void show(View stateView)
	{
		ensureStateViews();
		int contentVisibility = stateView == null ? VISIBLE : GONE;
		for (View content : mContentViews)
		{
			content.setVisibility(contentVisibility);
		}
		mLoadingView.setVisibility(stateView == mLoadingView ? VISIBLE : GONE);
		mErrorView.setVisibility(stateView == mErrorView ? VISIBLE : GONE);
		mEmptyView.setVisibility(stateView == mEmptyView ? VISIBLE : GONE);
	}
}
