/*
 * Builds the whole title bar in code as a FrameLayout that stacks three views: the left item, a
 * centered title text and a horizontal row of right items. The right items are created in bulk by
 * initRightItem and kept in a list that is reached by index. The left item's click looks up the
 * activity on each click by unwrapping the context, and then either calls its listener or finishes
 * it.
 */
package com.raltedex.library.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bar: a back item on the left, a text in the middle and any number of items on the right.
 * A click on the left item goes to the hosting activity's
 * {@link SDTitleSimpleListener#onCLickLeft_SDTitleSimple(SDTitleItem)} when the activity implements
 * SDTitleSimpleListener, otherwise it finishes the activity.
 */
public class SDTitleSimple extends FrameLayout
{
	/**
	 * Implemented by screens that handle the title's left (back) item themselves.
	 */
	public interface SDTitleSimpleListener
	{
		/**
		 * When the activity implements this, the left item's click calls this method instead of
		 * finishing the activity.
		 */
		void onCLickLeft_SDTitleSimple(SDTitleItem v);
	}

	private final SDTitleItem mItemLeft;
	private final TextView mTvMiddle;
	private final LinearLayout mLlRight;
	/**
	 * The list holds the same items in the same order as mLlRight's children, so getItemRight(i)
	 * is the i-th item from the left.
	 */
	private final List<SDTitleItem> mItemsRight = new ArrayList<SDTitleItem>();

	public SDTitleSimple(Context context)
	{
		this(context, null);
	}

	public SDTitleSimple(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		setBackgroundColor(Color.WHITE);
		setMinimumHeight((int) (48 * density));

		mItemLeft = new SDTitleItem(context);
		// Callers can relabel this item through getItemLeft.
		mItemLeft.setTextTop("\u2039 返回");
		mItemLeft.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The activity is looked up on every click rather than stored.
				Activity activity = getActivity();
				if (activity instanceof SDTitleSimpleListener)
				{
					((SDTitleSimpleListener) activity).onCLickLeft_SDTitleSimple(mItemLeft);
				} else if (activity != null)
				{
					// If no activity is found, the click does nothing.
					activity.finish();
				}
			}
		});
		addView(mItemLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL));

		mTvMiddle = new TextView(context);
		mTvMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		mTvMiddle.setTextColor(0xff333333);
		mTvMiddle.setSingleLine(true);
		mTvMiddle.setEllipsize(TextUtils.TruncateAt.END);
		// A 200 dp cap with an end ellipsis limits how far a long title can spread toward the side
		// items, since FrameLayout children may overlap.
		mTvMiddle.setMaxWidth((int) (200 * density));
		// The title is centered on the whole bar, not on the space between the side items.
		addView(mTvMiddle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		mLlRight = new LinearLayout(context);
		mLlRight.setOrientation(LinearLayout.HORIZONTAL);
		addView(mLlRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL));
	}

	private Activity getActivity()
	{
		Context context = getContext();
		// Follows the chain of base contexts, such as theme wrappers, until it reaches an
		// Activity; if the chain ends without one, it returns null.
		while (context instanceof ContextWrapper)
		{
			if (context instanceof Activity)
			{
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public SDTitleSimple setMiddleTextTop(String text)
	{
		mTvMiddle.setText(text);
		return this;
	}

	public SDTitleItem getItemLeft()
	{
		return mItemLeft;
	}

	/**
	 * Replaces the right items by count empty items.
	 */
	public SDTitleSimple initRightItem(int count)
	{
		// The layout and the list are cleared together to keep them in step; a count of 0 or less
		// leaves no right items.
		mLlRight.removeAllViews();
		mItemsRight.clear();
		for (int i = 0; i < count; i++)
		{
			SDTitleItem item = new SDTitleItem(getContext());
			mItemsRight.add(item);
			mLlRight.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		return this;
	}

	public SDTitleItem getItemRight(int index)
	{
		// An index out of range returns null instead of throwing, so callers must check the
		// result.
		return index >= 0 && index < mItemsRight.size() ? mItemsRight.get(index) : null;
	}
}
