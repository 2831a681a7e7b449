/*
 * Event carrying one public int count, zero until a sender sets it.
 */
package com.raltedex.xianrou.event;

public class EUserFocusCountChangedEvent
{
    public int focusCount;
}
