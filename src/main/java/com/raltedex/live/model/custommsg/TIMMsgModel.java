/*
 * Adapts an IM message to MsgModel. The custom data is parsed once in the constructor. Peer, time,
 * side and status are read from the wrapped message on each call.
 */
package com.raltedex.live.model.custommsg;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

/**
 * MsgModel over a message of the IM store.
 */
public class TIMMsgModel extends MsgModel
{
    private final TIMMessage timMessage;

    public TIMMsgModel(TIMMessage timMessage)
    {
        this.timMessage = timMessage;
        setCustomMsg(CustomMsg.parse(timMessage.getCustomData()));
    }

    public TIMMessage getTimMessage()
    {
        return timMessage;
    }

    @Override
    public String getConversationPeer()
    {
        TIMConversation conversation = timMessage.getConversation();
        // A message without a conversation uses its sender as the peer.
        return conversation != null ? conversation.getPeer() : timMessage.getSender();
    }

    @Override
    public long getTimestamp()
    {
        return timMessage.timestamp();
    }

    @Override
    public boolean isSelf()
    {
        return timMessage.isSelf();
    }

    @Override
    public MsgStatus getStatus()
    {
        // Only the deleted state maps to HasDeleted; every other status value reports SendSucc.
        return timMessage.status() == TIMMessageStatus.HasDeleted ? MsgStatus.HasDeleted : MsgStatus.SendSucc;
    }
}
