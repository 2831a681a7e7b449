package com.raltedex.xianrou.event;

/**
 * A user was put on (isInBlackList 1) or taken off (0) the black list.
 */
public class EUserDynamicListItemUserBlackListChangedEvent
{
    public int isInBlackList;
    public String userId;
}
