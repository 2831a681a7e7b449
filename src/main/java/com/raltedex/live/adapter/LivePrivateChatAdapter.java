/*
 * Lists private-chat messages in a RecyclerView and picks one of four row layouts for each
 * message. Gift messages (CustomMsgPrivateGift) get play-tour rows and all others get text rows,
 * on the right for the user's own messages and on the left for the other side's. Every holder
 * created here is a PrivateChatViewHolder and is bound through its setData.
 */
package com.raltedex.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.live.adapter.viewholder.privatechat.PrivateChatTextViewHolder;
import com.raltedex.live.adapter.viewholder.privatechat.PrivateChatViewHolder;
import com.raltedex.live.model.custommsg.CustomMsgPrivateGift;
import com.raltedex.live.model.custommsg.MsgModel;
import com.raltedex.xianrou.adapter.viewholder.XRMsgPlayTourLeftViewHolder;
import com.raltedex.xianrou.adapter.viewholder.XRMsgPlayTourRightViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊消息列表：对方的消息在左，自己的在右；打赏消息用打赏气泡
 */
public class LivePrivateChatAdapter extends RecyclerView.Adapter<PrivateChatViewHolder>
{
    /**
     * The four row types that getItemViewType returns and that onCreateViewHolder switches on.
     */
    private static final int TYPE_TEXT_LEFT = 0;
    private static final int TYPE_TEXT_RIGHT = 1;
    private static final int TYPE_PLAY_TOUR_LEFT = 2;
    private static final int TYPE_PLAY_TOUR_RIGHT = 3;

    /**
     * The adapter's own list; setData copies the given list into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<MsgModel> mListModel = new ArrayList<>();

    public void setData(List<MsgModel> list)
    {
        // A null list clears the chat.
        mListModel.clear();
        if (list != null)
        {
            mListModel.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(MsgModel msg)
    {
        mListModel.add(msg);
        // Notifies only the new last row; adding to four messages inserts at position 4.
        notifyItemInserted(mListModel.size() - 1);
    }

    @Override
    public int getItemViewType(int position)
    {
        MsgModel msg = mListModel.get(position);
        boolean right = msg.isSelf();
        // The gift check comes first, so a gift message sent by the user gets TYPE_PLAY_TOUR_RIGHT
        // rather than TYPE_TEXT_RIGHT.
        if (msg.getCustomMsg() instanceof CustomMsgPrivateGift)
        {
            return right ? TYPE_PLAY_TOUR_RIGHT : TYPE_PLAY_TOUR_LEFT;
        }
        return right ? TYPE_TEXT_RIGHT : TYPE_TEXT_LEFT;
    }

    @Override
    public PrivateChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType)
        {
            case TYPE_PLAY_TOUR_LEFT:
                return new XRMsgPlayTourLeftViewHolder(inflate(inflater, parent, R.layout.live_item_private_chat_play_tour_left));
            case TYPE_PLAY_TOUR_RIGHT:
                return new XRMsgPlayTourRightViewHolder(inflate(inflater, parent, R.layout.live_item_private_chat_play_tour_right));
            case TYPE_TEXT_RIGHT:
                return new PrivateChatTextViewHolder(inflate(inflater, parent, R.layout.live_item_private_chat_text_right));
            // Also serves TYPE_TEXT_LEFT.
            default:
                return new PrivateChatTextViewHolder(inflate(inflater, parent, R.layout.live_item_private_chat_text_left));
        }
    }

    private View inflate(LayoutInflater inflater, ViewGroup parent, int layoutId)
    {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(PrivateChatViewHolder holder, int position)
    {
        // The holder gets the whole message and hands its custom payload on to the row type.
        holder.setData(position, mListModel.get(position));
    }

    @Override
    public int getItemCount()
    {
        return mListModel.size();
    }
}
