/*
 * FrameLayout that reads android:text from its attributes and, when the text is not empty, adds a
 * centered white 14sp TextView as a child during construction. The one- and two-argument
 * constructors chain to the three-argument one, so every construction path makes the view
 * clickable and reads the text.
 */
package com.raltedex.xianrou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Clickable item of a title bar showing the layout's android:text in the middle; children given
 * in the layout are shown too.
 */
public class XRMarkTitleItemView extends FrameLayout
{
    /**
     * A one-entry array, so index 0 of the TypedArray is android:text.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.text};

    public XRMarkTitleItemView(Context context)
    {
        this(context, null);
    }

    public XRMarkTitleItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public XRMarkTitleItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence text = a.getText(0);
        // Recycled as soon as the text is read, since a TypedArray must not be used after recycle.
        a.recycle();
        if (!TextUtils.isEmpty(text))
        {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Added in the constructor, before any children inflated from the layout, so
            // FrameLayout draws it beneath them.
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
