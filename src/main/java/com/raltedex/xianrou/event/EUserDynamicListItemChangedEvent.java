package com.raltedex.xianrou.event;

/**
 * Like, comment or play counters of a dynamic changed. fromDetail is true when the detail screen
 * posted it.
 */
public class EUserDynamicListItemChangedEvent
{
    public String dynamicId;
    public int has_digg;
    public String favoriteCount;
    public String commentCount;
    public String videoPlayCount;
    public boolean fromDetail;
}
