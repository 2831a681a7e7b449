package com.raltedex.live.model.custommsg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * An IM message as the app shows it: its payload, peer, time and state.
 */
public abstract class MsgModel
{
    private CustomMsg customMsg;
    private boolean localPost;

    public CustomMsg getCustomMsg()
    {
        return customMsg;
    }

    protected void setCustomMsg(CustomMsg customMsg)
    {
        this.customMsg = customMsg;
    }

    /**
     * Whether this device sent the message (it was not received from the server).
     */
    public boolean isLocalPost()
    {
        return localPost;
    }

    public void setLocalPost(boolean localPost)
    {
        this.localPost = localPost;
    }

    /**
     * A private chat message: one whose payload is known.
     */
    public boolean isPrivateMsg()
    {
        return customMsg != null;
    }

    /**
     * User id of the other side of the conversation.
     */
    public abstract String getConversationPeer();

    /**
     * Seconds since the epoch.
     */
    public abstract long getTimestamp();

    public abstract boolean isSelf();

    public abstract MsgStatus getStatus();

    /**
     * "HH:mm" for today, "yyyy-MM-dd HH:mm" otherwise.
     */
    public String getTimestampFormat()
    {
        Date date = new Date(getTimestamp() * 1000);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
