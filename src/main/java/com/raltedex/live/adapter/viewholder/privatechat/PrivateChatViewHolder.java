/*
 * Base row of the private chat list: setData takes a message's custom payload and its position and
 * passes them to the subclass's bindCustomMsg, so each row type deals only with the payload.
 */
package com.raltedex.live.adapter.viewholder.privatechat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raltedex.live.model.custommsg.CustomMsg;
import com.raltedex.live.model.custommsg.MsgModel;

/**
 * 私聊消息行：子类按消息类型绑定消息内容
 */
public abstract class PrivateChatViewHolder extends RecyclerView.ViewHolder
{
    public PrivateChatViewHolder(View itemView)
    {
        super(itemView);
    }

    public void setData(int position, MsgModel msg)
    {
        // Subclasses receive only the custom payload, never the MsgModel itself.
        bindCustomMsg(position, msg.getCustomMsg());
    }

    protected abstract void bindCustomMsg(int position, CustomMsg customMsg);
}
