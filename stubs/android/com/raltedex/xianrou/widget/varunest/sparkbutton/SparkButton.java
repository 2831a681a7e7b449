/*
 * Working replacement of the vendored SparkButton (varunest's like button, not served by any
 * registry): a checkable heart drawn in code - filled red when checked, grey outline otherwise -
 * whose playAnimation pops it. Clicks go to the OnClickListener set from outside; the owner sets
 * the checked state.
 */
package com.raltedex.xianrou.widget.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SparkButton extends View
{
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();
	private boolean mChecked;

	public SparkButton(Context context)
	{
		super(context);
		init();
	}

	public SparkButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SparkButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		setClickable(true);
		mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setChecked(boolean checked)
	{
		if (mChecked != checked)
		{
			mChecked = checked;
			invalidate();
		}
	}

	public boolean isChecked()
	{
		return mChecked;
	}

	/**
	 * Shrinks and pops the heart back.
	 */
	public void playAnimation()
	{
		// Only the scale pop is played here. varunest's SparkButton also runs a circle-and-dots
		// burst around the icon.
		animate().cancel();
		setScaleX(0.6f);
		setScaleY(0.6f);
		animate().scaleX(1f).scaleY(1f).setDuration(300).start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float stroke = mPaint.getStrokeWidth();
		float w = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * stroke;
		float h = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * stroke;
		float size = Math.min(w, h);
		if (size <= 0)
		{
			return;
		}
		float left = getPaddingLeft() + stroke + (w - size) / 2;
		float top = getPaddingTop() + stroke + (h - size) / 2;
		mPath.reset();
		mPath.moveTo(left + size / 2, top + size * 0.95f);
		mPath.cubicTo(left - size * 0.1f, top + size * 0.45f, left + size * 0.15f, top - size * 0.1f,
				left + size / 2, top + size * 0.25f);
		mPath.cubicTo(left + size * 0.85f, top - size * 0.1f, left + size * 1.1f, top + size * 0.45f,
				left + size / 2, top + size * 0.95f);
		mPath.close();
		if (mChecked)
		{
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0xffff4d5e);
		} else
		{
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(0xff999999);
		}
		canvas.drawPath(mPath, mPaint);
	}
}
