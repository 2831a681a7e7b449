package com.raltedex.live;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.event.EImOnForceOffline;
import com.raltedex.live.event.EImOnNewMessages;
import com.raltedex.live.event.ERefreshMsgUnReaded;
import com.raltedex.live.model.TotalConversationUnreadMessageModel;
import com.raltedex.live.model.custommsg.CustomMsg;
import com.raltedex.live.model.custommsg.MsgModel;
import com.raltedex.live.model.custommsg.TIMMsgModel;
import com.sunday.eventbus.SDEventManager;
import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Private (C2C) messages of the logged-in user. The conversations are kept in the IM store
 * (TIMManager); the messages are fetched from and sent through the app server:
 * im/messages (all messages of the session's user; im_login = this client's IM login, login=1 at
 * IM login; replaced=1 when a newer IM login of the account replaced it), im/send (to_user_id,
 * data = payload JSON), im/read (peer: the peer's messages are read).
 */
public class IMHelper
{
    private static final String CTL = "im";

    /**
     * Interval of the fetch of new messages while logged in to IM (see {@link #sync()}).
     */
    static final long POLL_INTERVAL = 3000;

    private static boolean sSyncing;
    /** This client's IM login, sent with every fetch. */
    private static String sLogin;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Runnable sPoll = new Runnable()
    {
        @Override
        public void run()
        {
            sync();
            sHandler.postDelayed(this, POLL_INTERVAL);
        }
    };

    /**
     * Logs the user into the IM store and loads the messages from the server; until logout, new
     * messages are fetched every POLL_INTERVAL. The callback gets the user id, or the error.
     */
    public static void login(final String userId, final TIMValueCallBack<String> callback)
    {
        TIMManager.getInstance().login(userId);
        sLogin = UUID.randomUUID().toString();
        sHandler.removeCallbacks(sPoll);
        sHandler.postDelayed(sPoll, POLL_INTERVAL);
        requestMessages(new TIMValueCallBack<Integer>()
        {
            @Override
            public void onError(int code, String desc)
            {
                if (callback != null)
                {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(Integer newCount)
            {
                if (callback != null)
                {
                    callback.onSuccess(userId);
                }
            }
        }, false);
    }

    public static void logout()
    {
        sHandler.removeCallbacks(sPoll);
        TIMManager.getInstance().logout();
    }

    /**
     * Fetches messages that arrived since the last fetch; each new message is posted as
     * EImOnNewMessages, then the unread total as ERefreshMsgUnReaded. When a newer IM login of the
     * account (another phone) replaced this one, logs out of IM and posts EImOnForceOffline instead.
     */
    public static void sync()
    {
        if (TIMManager.getInstance().getLoginUser() == null || sSyncing)
        {
            return;
        }
        requestMessages(null, true);
    }

    private static void requestMessages(final TIMValueCallBack<Integer> callback, final boolean postNew)
    {
        sSyncing = true;
        final String login = sLogin;
        AppHttpUtil.post(CTL, "messages", new AppRequestCallback<ImMessageListActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (!actModel.isOk())
                {
                    if (callback != null)
                    {
                        callback.onError(actModel.getStatus(), actModel.getError());
                    }
                    return;
                }
                if (actModel.getReplaced() == 1 && login != null && login.equals(sLogin))
                {
                    logout();
                    SDEventManager.post(new EImOnForceOffline());
                    return;
                }
                List<MsgModel> listNew = new ArrayList<>();
                if (actModel.getList() != null)
                {
                    for (ImMessageModel item : actModel.getList())
                    {
                        TIMMessage msg = saveMessage(item);
                        if (msg != null)
                        {
                            listNew.add(new TIMMsgModel(msg));
                        }
                    }
                }
                if (postNew)
                {
                    for (MsgModel model : listNew)
                    {
                        EImOnNewMessages event = new EImOnNewMessages();
                        event.msg = model;
                        SDEventManager.post(event);
                    }
                }
                if (callback != null)
                {
                    callback.onSuccess(listNew.size());
                }
                postUnreadChanged();
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                if (callback != null)
                {
                    callback.onError(-1, resp != null ? resp.getResult() : null);
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                sSyncing = false;
            }
        }, "im_login", login, "login", postNew ? null : 1);
    }

    /**
     * Keeps one server message in its conversation; the stored message when it was new, else null.
     */
    private static TIMMessage saveMessage(ImMessageModel item)
    {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null)
        {
            return null;
        }
        String peer = self.equals(item.getFrom_user_id()) ? item.getTo_user_id() : item.getFrom_user_id();
        TIMConversation conversation = TIMManager.getInstance().getConversation(peer);
        if (conversation == null)
        {
            return null;
        }
        Object data = item.getData();
        String json = data == null || data instanceof String ? (String) data : JSON.toJSONString(data);
        TIMMessage msg = new TIMMessage(item.getId(), item.getFrom_user_id(), item.getCreate_time(), json);
        if (item.getIs_delete() == 1)
        {
            msg.setStatus(TIMMessageStatus.HasDeleted);
        }
        return conversation.saveMessage(msg, item.getIs_read() == 1) ? msg : null;
    }

    /**
     * Sends a private message to peer. On success the message is kept in the conversation, posted
     * as EImOnNewMessages (a local post) and handed to the callback.
     */
    public static void sendC2CMsg(String peer, CustomMsg customMsg, final TIMValueCallBack<MsgModel> callback)
    {
        AppHttpUtil.post(CTL, "send", new AppRequestCallback<ImSendActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                TIMMessage msg = null;
                if (actModel.isOk() && actModel.getMsg() != null)
                {
                    msg = saveMessage(actModel.getMsg());
                }
                if (msg == null)
                {
                    if (callback != null)
                    {
                        callback.onError(actModel.getStatus(), actModel.getError());
                    }
                    return;
                }
                TIMMsgModel model = new TIMMsgModel(msg);
                model.setLocalPost(true);
                EImOnNewMessages event = new EImOnNewMessages();
                event.msg = model;
                SDEventManager.post(event);
                if (callback != null)
                {
                    callback.onSuccess(model);
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                if (callback != null)
                {
                    callback.onError(-1, resp != null ? resp.getResult() : null);
                }
            }
        }, "to_user_id", peer, "data", customMsg.toJson());
    }

    /**
     * The C2C conversation with peer; null when nobody is logged in to IM.
     */
    public static TIMConversation getConversationC2C(String peer)
    {
        return TIMManager.getInstance().getConversation(peer);
    }

    /**
     * The newest shown message of every conversation, newest first; null when nobody is logged in
     * to IM. Also fetches new messages from the server (see {@link #sync()}).
     */
    public static List<MsgModel> getC2CMsgList()
    {
        if (TIMManager.getInstance().getLoginUser() == null)
        {
            return null;
        }
        List<MsgModel> list = new ArrayList<>();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList())
        {
            TIMMessage newest = getNewestShown(conversation);
            if (newest != null)
            {
                list.add(new TIMMsgModel(newest));
            }
        }
        Collections.sort(list, new Comparator<MsgModel>()
        {
            @Override
            public int compare(MsgModel lhs, MsgModel rhs)
            {
                return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
            }
        });
        sync();
        return list;
    }

    private static TIMMessage getNewestShown(TIMConversation conversation)
    {
        final List<TIMMessage> all = new ArrayList<>();
        conversation.getLocalMessage(Integer.MAX_VALUE, null, new TIMValueCallBack<List<TIMMessage>>()
        {
            @Override
            public void onError(int code, String desc)
            {
            }

            @Override
            public void onSuccess(List<TIMMessage> list)
            {
                all.addAll(list);
            }
        });
        for (TIMMessage msg : all)
        {
            if (msg.status() != TIMMessageStatus.HasDeleted && new TIMMsgModel(msg).isPrivateMsg())
            {
                return msg;
            }
        }
        return null;
    }

    /**
     * Marks the peer's messages read, here and on the server.
     *
     * @param isSendRefreshEvent whether to post the new unread total (ERefreshMsgUnReaded)
     */
    public static void setSingleC2CReadMessage(String peer, boolean isSendRefreshEvent)
    {
        TIMConversation conversation = getConversationC2C(peer);
        if (conversation == null)
        {
            return;
        }
        conversation.setReadMessage();
        AppHttpUtil.post(CTL, "read", null, "peer", peer);
        if (isSendRefreshEvent)
        {
            postUnreadChanged();
        }
    }

    /**
     * Unread messages from peer.
     */
    public static long getUnreadNum(String peer)
    {
        TIMConversation conversation = getConversationC2C(peer);
        return conversation != null ? conversation.getUnreadMessageNum() : 0;
    }

    public static TotalConversationUnreadMessageModel getC2CTotalUnreadMessageModel()
    {
        long total = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList())
        {
            total += conversation.getUnreadMessageNum();
        }
        TotalConversationUnreadMessageModel model = new TotalConversationUnreadMessageModel();
        model.setTotalUnreadNum((int) total);
        return model;
    }

    private static void postUnreadChanged()
    {
        ERefreshMsgUnReaded event = new ERefreshMsgUnReaded();
        event.model = getC2CTotalUnreadMessageModel();
        SDEventManager.post(event);
    }

    /**
     * One message as the server sends it.
     */
    public static class ImMessageModel
    {
        private long id;
        private String from_user_id;
        private String to_user_id;
        /** seconds since the epoch */
        private long create_time;
        private int is_read;
        private int is_delete;
        /** the payload: JSON text or object */
        private Object data;

        public long getId()
        {
            return id;
        }

        public void setId(long id)
        {
            this.id = id;
        }

        public String getFrom_user_id()
        {
            return from_user_id;
        }

        public void setFrom_user_id(String from_user_id)
        {
            this.from_user_id = from_user_id;
        }

        public String getTo_user_id()
        {
            return to_user_id;
        }

        public void setTo_user_id(String to_user_id)
        {
            this.to_user_id = to_user_id;
        }

        public long getCreate_time()
        {
            return create_time;
        }

        public void setCreate_time(long create_time)
        {
            this.create_time = create_time;
        }

        public int getIs_read()
        {
            return is_read;
        }

        public void setIs_read(int is_read)
        {
            this.is_read = is_read;
        }

        public int getIs_delete()
        {
            return is_delete;
        }

        public void setIs_delete(int is_delete)
        {
            this.is_delete = is_delete;
        }

        public Object getData()
        {
            return data;
        }

        public void setData(Object data)
        {
            this.data = data;
        }
    }

    /**
     * Answer of im/messages.
     */
    public static class ImMessageListActModel extends BaseActModel
    {
        private List<ImMessageModel> list;
        /** 1: a newer IM login of the account replaced the one of the fetch */
        private int replaced;

        public int getReplaced()
        {
            return replaced;
        }

        public void setReplaced(int replaced)
        {
            this.replaced = replaced;
        }

        public List<ImMessageModel> getList()
        {
            return list;
        }

        public void setList(List<ImMessageModel> list)
        {
            this.list = list;
        }
    }

    /**
     * Answer of im/send: the stored message.
     */
    public static class ImSendActModel extends BaseActModel
    {
        private ImMessageModel msg;

        public ImMessageModel getMsg()
        {
            return msg;
        }

        public void setMsg(ImMessageModel msg)
        {
            this.msg = msg;
        }
    }
}
