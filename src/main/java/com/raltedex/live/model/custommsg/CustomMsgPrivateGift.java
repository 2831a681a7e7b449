/*
 * Tip payload of a private message; it adds from_msg and from_score to CustomMsg's type and text.
 */
package com.raltedex.live.model.custommsg;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A tip sent in a private chat: the line shown ("打赏给…") and the amount ("¥…").
 */
public class CustomMsgPrivateGift extends CustomMsg
{
    private String from_msg;
    private String from_score;

    public CustomMsgPrivateGift()
    {
        // Setting type 1 makes toJson write it, so CustomMsg.parse maps the JSON back to this
        // class.
        setType(TYPE_PRIVATE_GIFT);
    }

    public String getFrom_msg()
    {
        return from_msg;
    }

    public void setFrom_msg(String from_msg)
    {
        this.from_msg = from_msg;
    }

    public String getFrom_score()
    {
        return from_score;
    }

    public void setFrom_score(String from_score)
    {
        this.from_score = from_score;
    }

    @Override
    @JSONField(serialize = false)
    public String getConversationDesc()
    {
        // For example, 打赏给A and ¥5 give "打赏给A ¥5". Because serialize is false, this text stays out
        // of the JSON.
        return from_msg + " " + from_score;
    }
}
