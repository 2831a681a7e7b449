/*
 * Replaces the Tencent IM SDK's TIMConversation (not served by any registry).
 * Working replacement: a C2C conversation kept in the process (see TIMManager). Messages come in
 * through saveMessage; every call answers on the calling thread, no thread is started.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation
{
    private final String mPeer;
    /**
     * Oldest first.
     */
    private final List<TIMMessage> mMessages = new ArrayList<TIMMessage>();

    TIMConversation(String peer)
    {
        mPeer = peer;
    }

    public String getPeer()
    {
        return mPeer;
    }

    /**
     * Up to count messages, newest first, older than lastMsg (null: from the newest).
     */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback)
    {
        List<TIMMessage> result = new ArrayList<TIMMessage>();
        synchronized (mMessages)
        {
            int start = mMessages.size() - 1;
            if (lastMsg != null)
            {
                int index = mMessages.indexOf(lastMsg);
                if (index < 0)
                {
                    if (callback != null)
                    {
                        callback.onError(6011, "message not in this conversation");
                    }
                    return;
                }
                start = index - 1;
            }
            for (int i = start; i >= 0 && result.size() < count; i--)
            {
                result.add(mMessages.get(i));
            }
        }
        if (callback != null)
        {
            callback.onSuccess(result);
        }
    }

    /**
     * Adds a message unless one with the same id is already kept; keeps the list ordered by time.
     *
     * @return true when the message was new
     */
    public boolean saveMessage(TIMMessage msg, boolean isReaded)
    {
        synchronized (mMessages)
        {
            for (TIMMessage item : mMessages)
            {
                if (item.getMsgId() == msg.getMsgId())
                {
                    if (isReaded)
                    {
                        item.setRead(true);
                    }
                    return false;
                }
            }
            msg.setRead(isReaded);
            msg.setConversation(this);
            int index = mMessages.size();
            while (index > 0 && mMessages.get(index - 1).timestamp() > msg.timestamp())
            {
                index--;
            }
            mMessages.add(index, msg);
            return true;
        }
    }

    /**
     * Newest message, or null when there is none.
     */
    public TIMMessage getLastMsg()
    {
        synchronized (mMessages)
        {
            return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
        }
    }

    public long getUnreadMessageNum()
    {
        long count = 0;
        synchronized (mMessages)
        {
            for (TIMMessage msg : mMessages)
            {
                if (!msg.isRead() && msg.status() != TIMMessageStatus.HasDeleted)
                {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Marks every message of the conversation read.
     */
    public void setReadMessage()
    {
        synchronized (mMessages)
        {
            for (TIMMessage msg : mMessages)
            {
                msg.setRead(true);
            }
        }
    }
}
