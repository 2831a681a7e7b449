/*
 * Shows the private conversation with the user passed in EXTRA_USER_ID, sends text messages to
 * that user, and sends a gift message after a reward made from this screen. On start it shows the
 * newest locally stored messages with the oldest at the top, marks the conversation read, and
 * replaces the title with the user's nick name when the server returns one. Messages reach the
 * list only through EImOnNewMessages, both incoming ones fetched by IMHelper and ones this screen
 * sent, filtered to this peer and to shown messages. mIsWaitingPlayTour ties a reward result to
 * the reward screen opened from here.
 */
package com.raltedex.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.IMHelper;
import com.raltedex.live.R;
import com.raltedex.live.adapter.LivePrivateChatAdapter;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.event.EImOnNewMessages;
import com.raltedex.live.model.App_BaseInfoActModel;
import com.raltedex.live.model.Deal_send_propActModel;
import com.raltedex.live.model.custommsg.CustomMsg;
import com.raltedex.live.model.custommsg.CustomMsgPrivateGift;
import com.raltedex.live.model.custommsg.MsgModel;
import com.raltedex.live.model.custommsg.MsgStatus;
import com.raltedex.live.model.custommsg.TIMMsgModel;
import com.raltedex.xianrou.activity.XRPlayTourActivity;
import com.raltedex.xianrou.event.XREPlayTourMessage;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊：与extra_user_id用户的消息，发送文字，打赏（打赏成功后发出打赏消息）
 */
public class LivePrivateChatActivity extends BaseTitleActivity
{
    public static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * At most this many of the newest stored messages load when the screen opens; older ones are
     * not shown.
     */
    private static final int LOCAL_MSG_COUNT = 50;

    @ViewInject(R.id.rv_content)
    private SDRecyclerView rv_content;
    @ViewInject(R.id.tv_play_tour)
    private TextView tv_play_tour;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.btn_send)
    private Button btn_send;

    private String mUserId;
    private LivePrivateChatAdapter mAdapter;
    /**
     * 从本界面打开了打赏界面，打赏结果只发给本界面的用户
     */
    private boolean mIsWaitingPlayTour;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_act_private_chat);
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Without a peer id nothing can be loaded or sent, so the screen closes right away.
        if (TextUtils.isEmpty(mUserId))
        {
            finish();
            return;
        }
        mTitle.setMiddleTextTop("私聊");
        mAdapter = new LivePrivateChatAdapter();
        rv_content.setAdapter(mAdapter);
        tv_play_tour.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        requestUserInfo();
        loadLocalMessages();
    }

    private void requestUserInfo()
    {
        CommonInterface.requestBaseInfo(mUserId, new AppRequestCallback<App_BaseInfoActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Only the first list entry is used, and the title keeps its fixed text when the
                // call fails or the name is empty.
                if (actModel.isOk() && !SDCollectionUtil.isEmpty(actModel.getList()))
                {
                    String nickName = actModel.getList().get(0).getNick_name();
                    if (!TextUtils.isEmpty(nickName))
                    {
                        mTitle.setMiddleTextTop(nickName);
                    }
                }
            }
        });
    }

    /**
     * 会话中已有的消息，按时间先后显示
     */
    private void loadLocalMessages()
    {
        TIMConversation conversation = IMHelper.getConversationC2C(mUserId);
        if (conversation == null)
        {
            // When there is no conversation, nothing is shown and nothing is marked read.
            return;
        }
        conversation.getLocalMessage(LOCAL_MSG_COUNT, null, new TIMValueCallBack<List<TIMMessage>>()
        {
            @Override
            public void onError(int code, String desc)
            {
            }

            @Override
            public void onSuccess(List<TIMMessage> list)
            {
                List<MsgModel> listModel = new ArrayList<>();
                if (list != null)
                {
                    // 本地消息新的在前，显示时旧的在上
                    for (int i = list.size() - 1; i >= 0; i--)
                    {
                        MsgModel model = new TIMMsgModel(list.get(i));
                        if (isShown(model))
                        {
                            listModel.add(model);
                        }
                    }
                }
                mAdapter.setData(listModel);
                scrollToBottom();
            }
        });
        // Runs right after the load is requested. It marks the peer's messages read both locally
        // and on the server and posts the new unread total.
        IMHelper.setSingleC2CReadMessage(mUserId, true);
    }

    private boolean isShown(MsgModel model)
    {
        // Keeps private messages that are not marked deleted, the same rule IMHelper uses to pick
        // a conversation's newest message.
        return model.isPrivateMsg() && model.getStatus() != MsgStatus.HasDeleted;
    }

    private void scrollToBottom()
    {
        // This guard keeps an empty list from scrolling to position -1.
        if (mAdapter.getItemCount() > 0)
        {
            rv_content.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clears the flag whenever this screen comes back to the front, including on return from
        // the reward screen. So only a result that arrives while that screen is in front gets
        // sent.
        mIsWaitingPlayTour = false;
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == btn_send)
        {
            clickSend();
        } else if (v == tv_play_tour)
        {
            mIsWaitingPlayTour = true;
            Intent intent = new Intent(this, XRPlayTourActivity.class);
            intent.putExtra(XRPlayTourActivity.EXTRA_TO_USER_ID, mUserId);
            startActivity(intent);
        }
    }

    private void clickSend()
    {
        String text = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(text))
        {
            SDToast.showToast("请输入内容");
            return;
        }
        CustomMsg msg = new CustomMsg();
        msg.setText(text);
        sendMsg(msg);
        // The field is cleared as soon as the request is made, without waiting for the answer; a
        // failure only shows a toast.
        et_content.setText("");
    }

    /**
     * 发送成功的消息由EImOnNewMessages加入列表
     */
    private void sendMsg(CustomMsg msg)
    {
        IMHelper.sendC2CMsg(mUserId, msg, new TIMValueCallBack<MsgModel>()
        {
            @Override
            public void onError(int code, String desc)
            {
                SDToast.showToast(TextUtils.isEmpty(desc) ? "发送失败" : desc);
            }

            // Left empty because sendC2CMsg posts EImOnNewMessages before calling back, and that
            // handler already appends the message; appending here as well would show it twice.
            @Override
            public void onSuccess(MsgModel msgModel)
            {
            }
        });
    }

    /**
     * 打赏成功：向对方发出打赏消息
     */
    public void onEventMainThread(XREPlayTourMessage event)
    {
        Deal_send_propActModel model = event.model;
        // A result that arrives when no reward was started from this screen is ignored.
        if (!mIsWaitingPlayTour || model == null)
        {
            return;
        }
        // The flag is cleared first so that one reward sends at most one gift message.
        mIsWaitingPlayTour = false;
        CustomMsgPrivateGift msg = new CustomMsgPrivateGift();
        msg.setFrom_msg(model.getFrom_msg());
        msg.setFrom_score(model.getFrom_score());
        sendMsg(msg);
    }

    public void onEventMainThread(EImOnNewMessages event)
    {
        MsgModel msg = event.msg;
        // Drops events for other peers, deleted messages and messages that are not private.
        if (msg == null || !mUserId.equals(msg.getConversationPeer()) || !isShown(msg))
        {
            return;
        }
        mAdapter.appendData(msg);
        scrollToBottom();
        // Only the peer's messages are marked read here, which also posts the new unread total;
        // this screen's own sent messages skip this step.
        if (!msg.isSelf())
        {
            IMHelper.setSingleC2CReadMessage(mUserId, true);
        }
    }
}
