package com.raltedex.live.model;

import com.raltedex.live.IMHelper;
import com.raltedex.live.model.custommsg.CustomMsg;
import com.raltedex.live.model.custommsg.MsgModel;

/**
 * One row of the conversation list: the peer, its newest message, the unread count, and the
 * peer's name and picture once the server has sent them.
 */
public class LiveConversationListModel
{
    private String peer;
    private String user_id;
    private String head_image;
    private String nick_name;
    private int is_authentication;
    private String text;
    private String timeFormat;
    private long unreadNum;

    /**
     * Takes peer, text and time from the newest message of the conversation.
     */
    public void fillValue(MsgModel msg)
    {
        peer = msg.getConversationPeer();
        user_id = peer;
        CustomMsg customMsg = msg.getCustomMsg();
        text = customMsg != null ? customMsg.getConversationDesc() : null;
        timeFormat = msg.getTimestampFormat();
        updateUnreadNumber();
    }

    /**
     * Takes name, picture and badge of the peer.
     */
    public void fillValue(UserModel user)
    {
        user_id = user.getUser_id();
        head_image = user.getHead_image();
        nick_name = user.getNick_name();
        is_authentication = user.getIs_authentication();
    }

    /**
     * Reads the peer's unread count again from the IM store.
     */
    public void updateUnreadNumber()
    {
        unreadNum = IMHelper.getUnreadNum(peer);
    }

    public String getPeer()
    {
        return peer;
    }

    public String getUser_id()
    {
        return user_id;
    }

    public String getHead_image()
    {
        return head_image;
    }

    public String getNick_name()
    {
        return nick_name;
    }

    public int getIs_authentication()
    {
        return is_authentication;
    }

    public String getText()
    {
        return text;
    }

    public String getTimeFormat()
    {
        return timeFormat;
    }

    public long getUnreadNum()
    {
        return unreadNum;
    }
}
