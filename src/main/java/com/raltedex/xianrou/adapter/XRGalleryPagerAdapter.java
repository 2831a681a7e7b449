package com.raltedex.xianrou.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of page views. The list given to setPageViews is kept, not copied.
 */
public class XRGalleryPagerAdapter extends PagerAdapter
{
    private List<View> mPageViews = new ArrayList<>();

    public void setPageViews(List<View> pageViews)
    {
        mPageViews = pageViews == null ? new ArrayList<View>() : pageViews;
    }

    @Override
    public int getCount()
    {
        return mPageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = mPageViews.get(position);
        if (view.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, since the views may all be new.
     */
    @Override
    public int getItemPosition(Object object)
    {
        return POSITION_NONE;
    }
}
