/*
 * Working replacement of com.handmark.pulltorefresh.library.PullToRefreshBase (Chris Banes'
 * Android-PullToRefresh, not served by any registry), with only what the code uses: a LinearLayout
 * holding a header, the refreshable view made by createRefreshableView and a footer. Pulling past
 * the start (or end) when the view cannot scroll further and releasing far enough calls the
 * OnRefreshListener2; onRefreshComplete hides the header / footer again. Views are built in code.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
	public enum Mode
	{
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart()
		{
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd()
		{
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum AnimationStyle
	{
		ROTATE, FLIP
	}

	public enum Orientation
	{
		HORIZONTAL, VERTICAL
	}

	public interface OnRefreshListener2<V extends View>
	{
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;

	private T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mOnRefreshListener;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private int mTouchSlop;
	private int mLoadingSize;
	private float mInitialMotion;
	private float mLastMotion;
	private boolean mIsBeingDragged;
	private boolean mPullFromStart;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context)
	{
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		// The attributes go only to createRefreshableView, so the mode stays PULL_FROM_START. The
		// library's PullToRefreshBase instead reads settings such as ptrMode from the layout XML.
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode)
	{
		super(context);
		mMode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle)
	{
		// animStyle is ignored here. In the library it picks the rotate or flip loading layout for
		// the header and footer.
		this(context, mode);
	}

	/**
	 * Creates the view that is pulled (a list, a scroll view ...).
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Direction in which the refreshable view scrolls; vertical unless a subclass says otherwise.
	 */
	public Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	private void init(Context context, AttributeSet attrs)
	{
		setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mLoadingSize = (int) (56 * getResources().getDisplayMetrics().density);

		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
		mRefreshableView = createRefreshableView(context, attrs);

		addView(mHeaderLayout, newLoadingParams());
		LayoutParams params = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
				? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
				: new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		addView(mRefreshableView, params);
		addView(mFooterLayout, newLoadingParams());
	}

	private LayoutParams newLoadingParams()
	{
		return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL
				? new LayoutParams(0, LayoutParams.MATCH_PARENT)
				: new LayoutParams(LayoutParams.MATCH_PARENT, 0);
	}

	public final T getRefreshableView()
	{
		return mRefreshableView;
	}

	public void setMode(Mode mode)
	{
		if (mode != null)
		{
			mMode = mode;
		}
	}

	public Mode getMode()
	{
		return mMode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener)
	{
		mOnRefreshListener = listener;
	}

	public boolean isRefreshing()
	{
		return mRefreshing;
	}

	/**
	 * Ends the refresh: the header / footer are hidden again.
	 */
	public void onRefreshComplete()
	{
		// Here the header and footer collapse to zero size at once. The library scrolls them back
		// with an animation.
		mRefreshing = false;
		mIsBeingDragged = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
		setLoadingSize(mHeaderLayout, 0);
		setLoadingSize(mFooterLayout, 0);
	}

	private void setLoadingSize(View loading, int size)
	{
		LayoutParams params = (LayoutParams) loading.getLayoutParams();
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL)
		{
			params.width = size;
		} else
		{
			params.height = size;
		}
		loading.setLayoutParams(params);
	}

	private float motionOf(MotionEvent event)
	{
		return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? event.getX() : event.getY();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (mMode == Mode.DISABLED || mRefreshing)
		{
			return false;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mInitialMotion = mLastMotion = motionOf(event);
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float diff = motionOf(event) - mLastMotion;
				if (Math.abs(diff) > mTouchSlop)
				{
					if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart())
					{
						mPullFromStart = true;
						mIsBeingDragged = true;
					} else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd())
					{
						mPullFromStart = false;
						mIsBeingDragged = true;
					}
					if (mIsBeingDragged)
					{
						mInitialMotion = mLastMotion = motionOf(event);
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mIsBeingDragged = false;
				break;
			default:
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mMode == Mode.DISABLED || mRefreshing)
		{
			return false;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mInitialMotion = mLastMotion = motionOf(event);
				return mIsBeingDragged;
			case MotionEvent.ACTION_MOVE:
				if (mIsBeingDragged)
				{
					mLastMotion = motionOf(event);
					int distance = Math.round(Math.abs(mLastMotion - mInitialMotion) / FRICTION);
					LoadingLayout loading = mPullFromStart ? mHeaderLayout : mFooterLayout;
					setLoadingSize(loading, distance);
					loading.setReleaseToRefresh(distance >= mLoadingSize);
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged)
				{
					mIsBeingDragged = false;
					int distance = Math.round(Math.abs(mLastMotion - mInitialMotion) / FRICTION);
					if (distance >= mLoadingSize && event.getActionMasked() == MotionEvent.ACTION_UP)
					{
						startRefreshing(mPullFromStart);
					} else
					{
						onRefreshComplete();
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	private void startRefreshing(boolean fromStart)
	{
		mRefreshing = true;
		LoadingLayout loading = fromStart ? mHeaderLayout : mFooterLayout;
		loading.setRefreshing();
		setLoadingSize(loading, mLoadingSize);
		if (mOnRefreshListener != null)
		{
			if (fromStart)
			{
				mOnRefreshListener.onPullDownToRefresh(this);
			} else
			{
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	/**
	 * Header / footer: a spinner and a state text.
	 */
	private static class LoadingLayout extends LinearLayout
	{
		private final ProgressBar mProgressBar;
		private final TextView mTextView;
		private final String mPullText;
		private final String mReleaseText;

		LoadingLayout(Context context, String pullText, String releaseText)
		{
			super(context);
			mPullText = pullText;
			mReleaseText = releaseText;
			setGravity(Gravity.CENTER);
			setOrientation(HORIZONTAL);
			mProgressBar = new ProgressBar(context);
			int size = (int) (24 * getResources().getDisplayMetrics().density);
			addView(mProgressBar, new LayoutParams(size, size));
			mTextView = new TextView(context);
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mTextView.setTextColor(0xff666666);
			mTextView.setPadding(size / 2, 0, 0, 0);
			addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			reset();
		}

		void reset()
		{
			mProgressBar.setVisibility(GONE);
			mTextView.setText(mPullText);
		}

		void setReleaseToRefresh(boolean release)
		{
			mTextView.setText(release ? mReleaseText : mPullText);
		}

		void setRefreshing()
		{
			mProgressBar.setVisibility(VISIBLE);
			mTextView.setText("正在刷新...");
		}
	}
}
