/*
 * Wraps every content view in a vertical layout with the title bar on top and the content filling
 * the rest. The title is created in onCreate, so setContentView must come after super.onCreate.
 * Both overloads end in the View one, which hands the root to BaseActivity for field binding.
 */
package com.raltedex.hybrid.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.title.SDTitleSimple;

/**
 * Screen with the title bar {@link #mTitle} above its content; the title's back item closes the
 * screen.
 */
public class BaseTitleActivity extends BaseActivity implements SDTitleSimple.SDTitleSimpleListener
{
    protected SDTitleSimple mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mTitle = new SDTitleSimple(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content, true);
        // Routes the layout through the View overload so the title is added on this path too.
        setContentView(content);
    }

    @Override
    public void setContentView(View view)
    {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A view can have only one parent, so a second setContentView detaches the title before
        // adding it again.
        if (mTitle.getParent() != null)
        {
            ((ViewGroup) mTitle.getParent()).removeView(mTitle);
        }
        root.addView(mTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the content take all space below the title.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void onCLickLeft_SDTitleSimple(SDTitleItem v)
    {
        finish();
    }
}
