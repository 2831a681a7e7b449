package com.raltedex.xianrou.adapter;

import com.raltedex.hybrid.adapter.ViewPagerAdapter;

/**
 * Pager over a list of page views (setPageViews keeps the list, it does not copy it).
 */
public class XRGalleryPagerAdapter extends ViewPagerAdapter
{
    public XRGalleryPagerAdapter()
    {
        super(null);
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
