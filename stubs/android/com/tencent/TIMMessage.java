/*
 * Replaces the Tencent IM SDK's TIMMessage (not served by any registry).
 * Working replacement: one C2C message of the in-process IM store (see TIMManager), carrying the
 * custom payload as JSON text.
 */
package com.tencent;

public class TIMMessage
{
    private final long mMsgId;
    private final String mSender;
    private final long mTimestamp;
    private final String mCustomData;
    private TIMMessageStatus mStatus = TIMMessageStatus.SendSucc;
    private boolean mRead;
    private TIMConversation mConversation;

    /**
     * @param msgId     id given by the server, unique per message
     * @param sender    user id of the sender
     * @param timestamp seconds since the epoch
     * @param customData the custom payload (JSON text)
     */
    public TIMMessage(long msgId, String sender, long timestamp, String customData)
    {
        mMsgId = msgId;
        mSender = sender;
        mTimestamp = timestamp;
        mCustomData = customData;
    }

    public long getMsgId()
    {
        return mMsgId;
    }

    public String getSender()
    {
        return mSender;
    }

    /**
     * Seconds since the epoch.
     */
    public long timestamp()
    {
        return mTimestamp;
    }

    public String getCustomData()
    {
        return mCustomData;
    }

    /**
     * Whether the logged-in user sent it.
     */
    public boolean isSelf()
    {
        String self = TIMManager.getInstance().getLoginUser();
        return self != null && self.equals(mSender);
    }

    public boolean isRead()
    {
        return mRead || isSelf();
    }

    void setRead(boolean read)
    {
        mRead = read;
    }

    public TIMMessageStatus status()
    {
        return mStatus;
    }

    public void setStatus(TIMMessageStatus status)
    {
        mStatus = status;
    }

    /**
     * The conversation the message was saved in; null before it is saved.
     */
    public TIMConversation getConversation()
    {
        return mConversation;
    }

    void setConversation(TIMConversation conversation)
    {
        mConversation = conversation;
    }
}
