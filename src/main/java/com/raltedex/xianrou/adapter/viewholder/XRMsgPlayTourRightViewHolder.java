/*
 * Private-chat holder with the same binding as the left-side variant. It casts the message to a
 * gift message and shows its sender message and score, so the two sides differ only in the item
 * view passed in.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.adapter.viewholder.privatechat.PrivateChatViewHolder;
import com.raltedex.live.model.custommsg.CustomMsg;
import com.raltedex.live.model.custommsg.CustomMsgPrivateGift;

public class XRMsgPlayTourRightViewHolder extends PrivateChatViewHolder
{
    private TextView tv_msg;
    private TextView tv_price;

    public XRMsgPlayTourRightViewHolder(View itemView)
    {
        super(itemView);

        tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
    }

    @Override
    protected void bindCustomMsg(int position, CustomMsg customMsg)
    {
        // Any CustomMsg that is not a CustomMsgPrivateGift fails this cast, so the chat adapter
        // must pick this holder only for such messages.
        CustomMsgPrivateGift msg = (CustomMsgPrivateGift) customMsg;
        SDViewBinder.setTextView(tv_msg, msg.getFrom_msg());
        SDViewBinder.setTextView(tv_price, msg.getFrom_score());
    }
}
