package com.raltedex.live.event;

import com.raltedex.live.model.custommsg.MsgModel;

/**
 * A new IM message arrived (or was sent from this device, see {@link MsgModel#isLocalPost()}).
 */
public class EImOnNewMessages
{
    public MsgModel msg;
}
