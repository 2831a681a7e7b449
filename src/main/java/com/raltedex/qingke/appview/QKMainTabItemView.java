/*
 * A bottom-tab item made of an icon and a label, both set from XML attributes when the view is
 * inflated. Selecting the item passes the selected state on to both children, so state-based
 * drawables or text colours on them switch along with the item.
 */
package com.raltedex.qingke.appview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;

public class QKMainTabItemView extends SDAppView
{

    private ImageView mTabIcon;
    private TextView mTabText;

    public QKMainTabItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initQKMainTabItemView(context, attrs);
    }

    public QKMainTabItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initQKMainTabItemView(context, attrs);
    }

    public QKMainTabItemView(Context context)
    {
        super(context);
    }

    private void initQKMainTabItemView(Context context, AttributeSet attrs)
    {
        setContentView(R.layout.qk_view_main_tab_item);

        // The attributes are read once, and the typed array is recycled before the values are
        // applied. Nothing may read from it after recycle.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QKMainTabItemView);
        // -1 means no icon was given, and the layout's own image is kept.
        int tabIconRes = typedArray.getResourceId(R.styleable.QKMainTabItemView_qk_tab_icon, -1);
        String tabText = typedArray.getString(R.styleable.QKMainTabItemView_qk_tab_text);
        typedArray.recycle();

        if (tabIconRes != -1)
        {
            getTabIcon().setImageResource(tabIconRes);
        }
        // A missing or empty qk_tab_text attribute gives a blank label instead of null.
        getTabText().setText(TextUtils.isEmpty(tabText) ? "" : tabText);
    }


    private TextView getTabText()
    {
        if (mTabText == null)
        {
            mTabText = (TextView) findViewById(R.id.tv_tab_text);
        }
        return mTabText;
    }

    private ImageView getTabIcon()
    {
        if (mTabIcon == null)
        {
            mTabIcon = (ImageView) findViewById(R.id.iv_tab_icon);
        }
        return mTabIcon;
    }

    /**
     * The children don't inherit the selected state on their own here, so it is set on the icon
     * and the text directly. QKMainTabView depends on this when it selects or clears an item.
     */
    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        getTabIcon().setSelected(selected);
        getTabText().setSelected(selected);
    }

}
