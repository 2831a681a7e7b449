package com.raltedex.live.model.custommsg;

/**
 * State of an IM message.
 */
public enum MsgStatus
{
    /** Sent or received normally. */
    SendSucc,
    /** Removed; not to be shown. */
    HasDeleted
}
