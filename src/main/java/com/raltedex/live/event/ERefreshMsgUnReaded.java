package com.raltedex.live.event;

import com.raltedex.live.model.TotalConversationUnreadMessageModel;

/**
 * The total number of unread private messages changed.
 */
public class ERefreshMsgUnReaded
{
    public TotalConversationUnreadMessageModel model;
}
