package com.raltedex.xianrou.event;

/**
 * A dynamic was pinned to the top (isTop true) or unpinned.
 */
public class EUserDynamicListItemStickTopEvent
{
    public String dynamicId;
    public boolean isTop;
}
