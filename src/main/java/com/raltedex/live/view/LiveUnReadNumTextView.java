/*
 * Badge TextView that takes a count through setUnReadNumText and sets both its text and its
 * visibility from it.
 */
package com.raltedex.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unread badge: hidden at 0, the number up to 99, "99+" above.
 */
public class LiveUnReadNumTextView extends TextView
{
    public LiveUnReadNumTextView(Context context)
    {
        this(context, null);
    }

    public LiveUnReadNumTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LiveUnReadNumTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // The badge starts hidden until a count arrives.
        setUnReadNumText(0);
    }

    public void setUnReadNumText(long num)
    {
        if (num <= 0)
        {
            setText("");
            setVisibility(GONE);
        } else
        {
            // For example, 5 shows "5" and 100 shows "99+"; negative counts are hidden like 0.
            setText(num > 99 ? "99+" : String.valueOf(num));
            setVisibility(VISIBLE);
        }
    }
}
