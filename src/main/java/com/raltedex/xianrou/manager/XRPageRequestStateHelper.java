/*
 * Holds the page to request and whether more pages remain. resetStates returns to the first page,
 * turnToNextPage moves forward by one, and setLastPage stops paging.
 */
package com.raltedex.xianrou.manager;

/**
 * 辅助翻页分页请求：重置回第一页，只在成功且还有下一页时才前进。
 */
public class XRPageRequestStateHelper
{
    private final int mFirstPage;
    private int mCurrentPage;
    /**
     * Starts true, and resetStates and turnToNextPage set it back to true; only setLastPage clears
     * it.
     */
    private boolean mHasNextPage = true;

    public XRPageRequestStateHelper()
    {
        // Defaults to page 1, so after two turnToNextPage calls getCurrentPage returns 3.
        this(1);
    }

    public XRPageRequestStateHelper(int firstPage)
    {
        mFirstPage = firstPage;
        mCurrentPage = firstPage;
    }

    public void resetStates()
    {
        mCurrentPage = mFirstPage;
        mHasNextPage = true;
    }

    public boolean hasNextPage()
    {
        return mHasNextPage;
    }

    public int getCurrentPage()
    {
        return mCurrentPage;
    }

    public void turnToNextPage()
    {
        mCurrentPage++;
        mHasNextPage = true;
    }

    public void setLastPage()
    {
        mHasNextPage = false;
    }
}
