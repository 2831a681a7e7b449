/*
 * Turns a downward drag on this vertical layout into a header that grows with the finger and, if
 * released past a fixed height, starts a refresh. onInterceptTouchEvent takes over the gesture
 * only once the finger has moved down more than the touch slop while the content cannot scroll up;
 * onTouchEvent then sizes the header and chooses the pull state. The header's height lives only in
 * its layout params, and setState forwards each real state change to the header view.
 * stopRefreshing or a cancelled pull collapses the header back to zero.
 */
package com.raltedex.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.raltedex.library.pulltorefresh.loadingview.SimpleImageLoadingView;

/**
 * Pull-to-refresh container: its content is its child views (from XML); above them sits a header
 * loading view. Pulling down while the content cannot scroll further up shows the header; released
 * far enough it refreshes (OnRefreshCallback) until stopRefreshing. The header hears every state
 * change through onStateChanged.
 */
public class SDPullToRefreshView extends LinearLayout implements ISDPullToRefreshView
{
	/**
	 * The finger's travel is divided by this to get the header height, so a 120 px drag shows a 60
	 * px header.
	 */
	private static final float FRICTION = 2.0f;

	private SimpleImageLoadingView mHeaderView;
	private State mState = State.RESET;
	private OnRefreshCallback mOnRefreshCallback;
	private int mTouchSlop;
	/**
	 * The header height that arms a refresh is 60 dp, for example 180 px at density 3.
	 */
	private int mRefreshHeight;
	private float mLastY;
	/**
	 * The header height is measured from the point where dragging was accepted, not from
	 * ACTION_DOWN, so the slop distance does not add to the pull.
	 */
	private float mStartY;
	private boolean mIsBeingDragged;

	public SDPullToRefreshView(Context context)
	{
		super(context);
		init();
	}

	public SDPullToRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SDPullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		setHeaderView(new SimpleImageLoadingView(getContext()));
	}

	/**
	 * Replaces the header loading view.
	 */
	public void setHeaderView(SimpleImageLoadingView headerView)
	{
		if (headerView == null)
		{
			return;
		}
		if (mHeaderView != null)
		{
			removeView(mHeaderView);
		}
		mHeaderView = headerView;
		// Index 0 keeps the header above the XML children, and height 0 hides it until it is
		// pulled; setHeaderHeight casts these params to LinearLayout params.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Old and new are passed as the same state so that a replacement header learns the current
		// state, because setState skips calls that do not change it.
		mHeaderView.onStateChanged(mState, mState, this);
	}

	public SimpleImageLoadingView getHeaderView()
	{
		return mHeaderView;
	}

	@Override
	public State getState()
	{
		return mState;
	}

	@Override
	public void setOnRefreshCallback(OnRefreshCallback callback)
	{
		mOnRefreshCallback = callback;
	}

	@Override
	public void startRefreshingFromHeader()
	{
		// Without this guard, a second call while refreshing would run the refresh callback again.
		if (mState == State.REFRESHING)
		{
			return;
		}
		// Opens the header to full refresh height, so starting from code with no pull still shows
		// it.
		setHeaderHeight(mRefreshHeight);
		setState(State.REFRESHING);
		if (mOnRefreshCallback != null)
		{
			mOnRefreshCallback.onRefreshingFromHeader(this);
		}
	}

	@Override
	public void stopRefreshing()
	{
		if (mState == State.RESET)
		{
			return;
		}
		// Both states are reported in one call, so the header hears REFRESH_FINISH and then RESET,
		// and the height drops to 0 between them without animation.
		setState(State.REFRESH_FINISH);
		setHeaderHeight(0);
		setState(State.RESET);
	}

	private void setState(State state)
	{
		// Repeated equal states are ignored, which lets the move handler call this on every event
		// without flooding the header.
		if (state != mState)
		{
			State old = mState;
			mState = state;
			mHeaderView.onStateChanged(state, old, this);
		}
	}

	private void setHeaderHeight(int height)
	{
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.height = height;
		mHeaderView.setLayoutParams(params);
	}

	/**
	 * True when the content (first child after the header) is at its top.
	 */
	private boolean isContentAtTop()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			// The first visible child other than the header counts as the content; if there is
			// none, the method returns true.
			if (child != mHeaderView && child.getVisibility() == VISIBLE)
			{
				// canScrollVertically(-1) is true while the content can still scroll toward its
				// top.
				return !child.canScrollVertically(-1);
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// While refreshing, touches are never intercepted, so the content stays usable.
		if (mState == State.REFRESHING)
		{
			return false;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				mLastY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// The difference is measured from the ACTION_DOWN point, and only a downward
				// movement (a positive value) can start a drag.
				float diff = event.getY() - mLastY;
				if (diff > mTouchSlop && isContentAtTop())
				{
					mIsBeingDragged = true;
					mStartY = event.getY();
				}
				break;
			default:
				mIsBeingDragged = false;
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mState == State.REFRESHING)
		{
			return false;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				return mIsBeingDragged;
			case MotionEvent.ACTION_MOVE:
				if (mIsBeingDragged)
				{
					// A finger 300 px below mStartY gives a 150 px header; moving above mStartY
					// clamps the height to 0.
					int height = Math.max(0, Math.round((event.getY() - mStartY) / FRICTION));
					setHeaderHeight(height);
					// With a 180 px threshold, a 150 px header gives PULL_TO_REFRESH and a 180 px
					// header gives RELEASE_TO_REFRESH.
					setState(height >= mRefreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged)
				{
					mIsBeingDragged = false;
					// Only a real lift past the threshold refreshes; a cancel always collapses the
					// header, even past the threshold.
					if (mState == State.RELEASE_TO_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP)
					{
						startRefreshingFromHeader();
					} else
					{
						setHeaderHeight(0);
						setState(State.RESET);
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}
}
