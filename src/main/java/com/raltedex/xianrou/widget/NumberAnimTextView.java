/*
 * TextView that counts a numeric string up from zero: setNumberString parses it as a BigDecimal,
 * then a ValueAnimator running 0 to 1 over mDuration multiplies the target by the fraction on each
 * frame and prints it at a fixed scale. Only one animator is kept; each new call cancels it, and
 * detaching ends it.
 */
package com.raltedex.xianrou.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Counts up from zero to the given number, keeping the number's own count of decimals.
 */
public class NumberAnimTextView extends TextView
{
    private long mDuration = 1000;
    private ValueAnimator mAnimator;

    public NumberAnimTextView(Context context)
    {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration)
    {
        mDuration = duration;
    }

    /**
     * A string that is not a number is shown as it is, without animation.
     */
    public void setNumberString(String number)
    {
        // Cancelling first stops an earlier count from overwriting the new number's text on its
        // later frames.
        if (mAnimator != null)
        {
            mAnimator.cancel();
        }
        final BigDecimal target;
        try
        {
            // A null number throws on trim and is caught by the same handler as a parse failure.
            target = new BigDecimal(number.trim());
        } catch (RuntimeException e)
        {
            setText(number);
            return;
        }
        // A negative scale, as from "1E+3", is clamped to 0 so the text reads "1000" instead of
        // exponent form.
        final int scale = Math.max(target.scale(), 0);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float fraction = (Float) animation.getAnimatedValue();
                // The last frame uses target itself, so the final text is exact rather than target
                // times a float near 1; e.g. target 12.50 at fraction 0.5 shows 6.25.
                BigDecimal value = fraction >= 1f ? target : target.multiply(new BigDecimal(fraction));
                setText(value.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        });
        // Shows zero at the final scale before the first frame, e.g. "0.00" for "12.50".
        setText(BigDecimal.ZERO.setScale(scale).toPlainString());
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mAnimator != null)
        {
            // end() moves the latest count to its final frame, so the text is left at the target
            // rather than a partial value.
            mAnimator.end();
        }
    }
}
