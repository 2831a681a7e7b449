package com.raltedex.xianrou.event;

/**
 * A dynamic was deleted.
 */
public class EUserDynamicListItemRemovedEvent
{
    public String dynamicId;
}
