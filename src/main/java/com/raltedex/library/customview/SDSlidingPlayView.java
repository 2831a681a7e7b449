/*
 * A FrameLayout holding a ViewPager with a row of dots at its bottom centre. The PagerAdapter
 * takes its count and pages from the given RecyclerView.Adapter, creating and binding a fresh
 * holder for each page. Observer notifications refresh both the pager and the dots, while page
 * selection refreshes only the dots. Auto-play is a runnable that reposts itself while mPlaying is
 * true. stopPlay clears that flag; detaching from the window records it, and reattaching restarts
 * play.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Banner: one page per adapter item in a ViewPager, indicator dots at the bottom, and auto-play
 * that moves to the next page every period (back to the first after the last).
 */
public class SDSlidingPlayView extends FrameLayout
{
	private ViewPager mViewPager;
	private LinearLayout mIndicatorLayout;
	private int mNormalImageResId;
	private int mSelectedImageResId;
	@SuppressWarnings("rawtypes")
	private RecyclerView.Adapter mAdapter;
	/**
	 * The period is kept after stopPlay so that onAttachedToWindow can restart play at the same
	 * rate.
	 */
	private long mPlayPeriod;
	private boolean mPlaying;
	/**
	 * This is true only between a detach that happened while playing and the next attach.
	 */
	private boolean mResumeOnAttach;

	private final PagerAdapter mPagerAdapter = new PagerAdapter()
	{
		@Override
		public int getCount()
		{
			// Without an adapter there are no pages, so instantiateItem is not reached with a null
			// adapter.
			return mAdapter == null ? 0 : mAdapter.getItemCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			RecyclerView.ViewHolder holder = mAdapter.createViewHolder(container, mAdapter.getItemViewType(position));
			mAdapter.bindViewHolder(holder, position);
			View view = holder.itemView;
			container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object)
		{
			// POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so
			// changed items are bound again.
			return POSITION_NONE;
		}
	};

	private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver()
	{
		@Override
		public void onChanged()
		{
			onDataChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount)
		{
			onDataChanged();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount)
		{
			onDataChanged();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount)
		{
			onDataChanged();
		}
	};

	private final Runnable mPlayRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Wrapping example: with 3 pages and page 2 current, (2 + 1) % 3 = 0 returns to the
			// first page. Once play stops or the pages drop to one, the runnable stops reposting
			// and waits for startPlay.
			int count = mPagerAdapter.getCount();
			if (mPlaying && count > 1)
			{
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
				postDelayed(this, mPlayPeriod);
			}
		}
	};

	public SDSlidingPlayView(Context context)
	{
		super(context);
		init();
	}

	public SDSlidingPlayView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SDSlidingPlayView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		mViewPager = new ViewPager(getContext());
		// A pager without an id cannot save and restore its state, so one is generated.
		mViewPager.setId(View.generateViewId());
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mIndicatorLayout = new LinearLayout(getContext());
		mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		// This converts 8 dp to pixels for the dots' padding.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		mIndicatorLayout.setPadding(padding, padding, padding, padding);
		addView(mIndicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				updateIndicator();
			}
		});
	}

	public void setNormalImageResId(int normalImageResId)
	{
		mNormalImageResId = normalImageResId;
		updateIndicator();
	}

	public void setSelectedImageResId(int selectedImageResId)
	{
		mSelectedImageResId = selectedImageResId;
		updateIndicator();
	}

	@SuppressWarnings("rawtypes")
	public void setAdapter(RecyclerView.Adapter adapter)
	{
		if (mAdapter != null)
		{
			mAdapter.unregisterAdapterDataObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null)
		{
			mAdapter.registerAdapterDataObserver(mObserver);
		}
		onDataChanged();
	}

	public ViewPager getViewPager()
	{
		return mViewPager;
	}

	/**
	 * Moves to the next page every period milliseconds until stopPlay.
	 */
	public void startPlay(long period)
	{
		// Stopping first means repeated startPlay calls never leave two runnables posted. A period
		// of zero or less only stops play.
		stopPlay();
		if (period > 0)
		{
			mPlayPeriod = period;
			mPlaying = true;
			postDelayed(mPlayRunnable, mPlayPeriod);
		}
	}

	public void stopPlay()
	{
		mPlaying = false;
		removeCallbacks(mPlayRunnable);
	}

	/**
	 * Auto-play pauses while the view is out of the window (its host stops it there, e.g. a list
	 * recycling its header) and goes on when the view is back, unless it was stopped before.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		// This must be read before the host's stopPlay runs, because it remembers whether play was
		// on.
		mResumeOnAttach = mPlaying;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// The !mPlaying check keeps a startPlay made while detached from being restarted.
		if (mResumeOnAttach && !mPlaying)
		{
			startPlay(mPlayPeriod);
		}
		mResumeOnAttach = false;
	}

	private void onDataChanged()
	{
		mPagerAdapter.notifyDataSetChanged();
		updateIndicator();
	}

	private void updateIndicator()
	{
		int count = mPagerAdapter.getCount();
		// Dots are rebuilt only when the page count changes; otherwise only their images are
		// switched.
		if (mIndicatorLayout.getChildCount() != count)
		{
			mIndicatorLayout.removeAllViews();
			int margin = (int) (3 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < count; i++)
			{
				ImageView dot = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, 0, margin, 0);
				mIndicatorLayout.addView(dot, params);
			}
		}
		// a single page needs no indicator
		mIndicatorLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
		int current = mViewPager.getCurrentItem();
		for (int i = 0; i < count; i++)
		{
			ImageView dot = (ImageView) mIndicatorLayout.getChildAt(i);
			int resId = i == current ? mSelectedImageResId : mNormalImageResId;
			// With resource id 0 the dot keeps whatever image it already shows.
			if (resId != 0)
			{
				dot.setImageResource(resId);
			}
		}
	}
}
