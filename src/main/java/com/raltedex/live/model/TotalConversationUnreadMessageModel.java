package com.raltedex.live.model;

/**
 * Number of unread private messages over all conversations.
 */
public class TotalConversationUnreadMessageModel
{
    private int totalUnreadNum;

    public int getTotalUnreadNum()
    {
        return totalUnreadNum;
    }

    public void setTotalUnreadNum(int totalUnreadNum)
    {
        this.totalUnreadNum = totalUnreadNum;
    }
}
