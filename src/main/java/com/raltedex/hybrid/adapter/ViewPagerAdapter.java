/*
 * Pager adapter whose pages are the given views themselves. Each view is its own page object,
 * added to the container when shown and removed when destroyed.
 */
package com.raltedex.hybrid.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of views, one page per view. The list is kept, not copied.
 */
public class ViewPagerAdapter extends PagerAdapter
{
    private List<View> mPages;

    public ViewPagerAdapter(ArrayList<View> pages)
    {
        setPageViews(pages);
    }

    public final void setPageViews(List<View> pages)
    {
        // Null becomes an empty list, so getCount never meets null.
        mPages = pages != null ? pages : new ArrayList<View>();
    }

    @Override
    public int getCount()
    {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View page = mPages.get(position);
        // A view can have only one parent, so it is detached first to keep addView from throwing.
        if (page.getParent() != null)
        {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
