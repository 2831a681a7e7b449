/*
 * Replaces the Tencent IM SDK's TIMManager (not served by any registry).
 * Working replacement: the in-process IM store of the logged-in user, one TIMConversation per
 * peer. The app's IMHelper fetches and sends the messages through the app server and saves them
 * here; nothing here starts a thread or touches the network.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager
{
    private static final TIMManager sInstance = new TIMManager();

    private final Map<String, TIMConversation> mConversations = new LinkedHashMap<String, TIMConversation>();
    private String mLoginUser;

    public static TIMManager getInstance()
    {
        return sInstance;
    }

    /**
     * Sets the logged-in user; a different user starts with no conversations.
     */
    public synchronized void login(String identifier)
    {
        if (mLoginUser == null || !mLoginUser.equals(identifier))
        {
            mConversations.clear();
        }
        mLoginUser = identifier;
    }

    public synchronized void logout()
    {
        mConversations.clear();
        mLoginUser = null;
    }

    /**
     * Null when nobody is logged in.
     */
    public synchronized String getLoginUser()
    {
        return mLoginUser;
    }

    /**
     * The C2C conversation with peer, created when missing; null when nobody is logged in.
     */
    public synchronized TIMConversation getConversation(String peer)
    {
        if (mLoginUser == null || peer == null)
        {
            return null;
        }
        TIMConversation conversation = mConversations.get(peer);
        if (conversation == null)
        {
            conversation = new TIMConversation(peer);
            mConversations.put(peer, conversation);
        }
        return conversation;
    }

    public synchronized List<TIMConversation> getConversationList()
    {
        return new ArrayList<TIMConversation>(mConversations.values());
    }
}
