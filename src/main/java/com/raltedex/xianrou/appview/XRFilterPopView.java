/*
 * Popup with three mutually exclusive filter tabs (man, wowen, all) whose child views are injected
 * by xUtils from the popup layout. A click highlights the chosen tab and hands a numeric type to
 * ClickItemTypeListener: 1 for tab_man, 2 for tab_wowen and 0 for tab_all. The popup opens with
 * tab_all highlighted.
 */
package com.raltedex.xianrou.appview;

import android.view.View;
import android.widget.TextView;

import com.raltedex.library.popupwindow.SDPWindowBase;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.live.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XRFilterPopView extends SDPWindowBase
{
    @ViewInject(R.id.tab_man)
    private TextView tab_man;
    @ViewInject(R.id.tab_wowen)
    private TextView tab_wowen;
    @ViewInject(R.id.tab_all)
    private TextView tab_all;


    private ClickItemTypeListener clickItemTypeListener;

    public XRFilterPopView() {
        init();
    }

    private void init() {
        setContentView(R.layout.xr_pop_filter_view);
        // Injection must run after setContentView and before initView, or the @ViewInject fields
        // are still null when the listeners are attached.
        x.view().inject(this, getContentView());
        initView();

        // Highlights tab_all at start without calling the listener, so no type is delivered until
        // the user taps a tab.
        setSelectedView(tab_all);
    }

    private void initView()
    {
        tab_man.setOnClickListener(this);
        tab_wowen.setOnClickListener(this);
        tab_all.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Lets the base popup run its own click handling first, then dispatches by view identity.
        super.onClick(v);
        if (v == tab_man)
        {
            clickTabMan(v);
        }else if(v == tab_wowen)
        {
            clickTabWowen(v);
        }else if(v == tab_all)
        {
            clickTabAll(v);
        }
    }

    private void clickTabMan(View v)
    {

        setSelectedView(v);
        if(clickItemTypeListener != null)
        {
            // Type 1 is sent for tab_man. The tab is highlighted even when no listener is set.
            clickItemTypeListener.clickItemType(1);
        }
    }

    private void clickTabWowen(View v)
    {

        setSelectedView(v);
        if(clickItemTypeListener != null)
        {
            clickItemTypeListener.clickItemType(2);
        }
    }
    private void clickTabAll(View v)
    {

        setSelectedView(v);
        if(clickItemTypeListener != null)
        {
            clickItemTypeListener.clickItemType(0);
        }
    }

    /**
     * Gives the clicked tab the gray_press color and resets the other two to white. A view that is
     * none of the three tabs changes nothing.
     */
    private void setSelectedView(View v)
    {
        if(v == tab_man)
        {
            tab_man.setBackgroundColor(SDResourcesUtil.getColor(R.color.gray_press));
            tab_wowen.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
            tab_all.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
        }else if(v == tab_wowen)
        {
            tab_wowen.setBackgroundColor(SDResourcesUtil.getColor(R.color.gray_press));
            tab_man.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
            tab_all.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
        }
        else if(v == tab_all)
        {
            tab_all.setBackgroundColor(SDResourcesUtil.getColor(R.color.gray_press));
            tab_wowen.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
            tab_man.setBackgroundColor(SDResourcesUtil.getColor(R.color.white));
        }
    }

    public void setClickItemTypeListener(ClickItemTypeListener clickItemTypeListener) {
        this.clickItemTypeListener = clickItemTypeListener;
    }

    /**
     * Receives the filter type: 0 for all, 1 for tab_man, 2 for tab_wowen.
     */
    public interface ClickItemTypeListener
    {
        void clickItemType(int type);
    }

}
