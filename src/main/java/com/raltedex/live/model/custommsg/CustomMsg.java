package com.raltedex.live.model.custommsg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Payload of a private IM message, sent as JSON text: a type and a text. Subclasses add the
 * fields of their type.
 */
public class CustomMsg
{
    /** Plain text, also used by the system notices. */
    public static final int TYPE_PRIVATE_TEXT = 0;
    /** A tip (see CustomMsgPrivateGift). */
    public static final int TYPE_PRIVATE_GIFT = 1;

    private int type = TYPE_PRIVATE_TEXT;
    private String text;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Text that stands for the message in lists.
     */
    @JSONField(serialize = false)
    public String getConversationDesc()
    {
        return text;
    }

    public String toJson()
    {
        return JSON.toJSONString(this);
    }

    /**
     * The payload class that matches the JSON's type; null when the text is not a payload.
     */
    public static CustomMsg parse(String json)
    {
        if (json == null)
        {
            return null;
        }
        try
        {
            JSONObject object = JSON.parseObject(json);
            if (object == null)
            {
                return null;
            }
            switch (object.getIntValue("type"))
            {
                case TYPE_PRIVATE_TEXT:
                    return object.toJavaObject(CustomMsg.class);
                case TYPE_PRIVATE_GIFT:
                    return object.toJavaObject(CustomMsgPrivateGift.class);
                default:
                    return null;
            }
        } catch (Exception e)
        {
            return null;
        }
    }
}
