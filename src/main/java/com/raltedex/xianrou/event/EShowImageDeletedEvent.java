package com.raltedex.xianrou.event;

/**
 * A showcase image was deleted; urlHd identifies it.
 */
public class EShowImageDeletedEvent
{
    public String urlHd;
}
