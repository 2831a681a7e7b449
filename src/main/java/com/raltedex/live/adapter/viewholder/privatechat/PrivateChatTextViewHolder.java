/*
 * Text message row shared by both sides of the chat; it shows the custom message's conversation
 * description, or empty text when the message has no custom payload.
 */
package com.raltedex.live.adapter.viewholder.privatechat;

import android.view.View;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.model.custommsg.CustomMsg;

/**
 * 私聊文字消息行（左右两侧共用）
 */
public class PrivateChatTextViewHolder extends PrivateChatViewHolder
{
    private TextView tv_msg;

    public PrivateChatTextViewHolder(View itemView)
    {
        super(itemView);
        // Looked up once here and reused on every rebind.
        tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindCustomMsg(int position, CustomMsg customMsg)
    {
        SDViewBinder.setTextView(tv_msg, customMsg == null ? "" : customMsg.getConversationDesc());
    }
}
