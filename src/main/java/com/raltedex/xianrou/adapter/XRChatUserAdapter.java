/*
 * Binds each conversation model into the xr_item_chat_user row and sends taps to a listener set
 * from outside. The base adapter supplies the layout from getLayoutId and calls onBindData for
 * every row. This adapter only fills the views and replaces the row's click listener. The position
 * passed to the listener is the one from the latest bind of that row.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.live.R;
import com.raltedex.live.model.LiveConversationListModel;
import com.raltedex.xianrou.constant.XRConstant;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.util.ViewUtil;

/**
 * Chat conversation rows: avatar, badge, name, last message, its time and the unread count; a tap
 * goes to the OnItemClickListener.
 */
public class XRChatUserAdapter extends SDSimpleRecyclerAdapter<LiveConversationListModel>
{
    /**
     * Null until setOnItemClickListener is called, and until then taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public XRChatUserAdapter(Activity activity)
    {
        super(activity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.xr_item_chat_user;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<LiveConversationListModel> holder, final int position, final LiveConversationListModel model)
    {
        ImageView iv_head_image = holder.get(R.id.iv_head_image);
        ImageView iv_is_authentication = holder.get(R.id.iv_is_authentication);
        TextView tv_nick_name = holder.get(R.id.tv_nick_name);
        TextView tv_content = holder.get(R.id.tv_content);
        TextView tv_time = holder.get(R.id.tv_time);
        TextView tv_unread_num = holder.get(R.id.tv_unread_num);

        ImageLoader.load(getActivity(), model.getHead_image(), iv_head_image);
        // The badge shows only when is_authentication equals AUTHENTICATED_INT, and any other
        // value hides it.
        ViewUtil.setViewVisibleOrGone(iv_is_authentication, model.getIs_authentication() == XRConstant.UserAuthenticationStatus.AUTHENTICATED_INT);
        ViewUtil.setText(tv_nick_name, model.getNick_name(), model.getPeer());
        ViewUtil.setText(tv_content, model.getText());
        ViewUtil.setText(tv_time, model.getTimeFormat());
        // The unread count is capped in the text: 150 shows "99+", 99 shows "99", and 0 or less
        // hides the view.
        if (ViewUtil.setViewVisibleOrGone(tv_unread_num, model.getUnreadNum() > 0))
        {
            ViewUtil.setText(tv_unread_num, model.getUnreadNum() > 99 ? "99+" : String.valueOf(model.getUnreadNum()));
        }
        // Set on every bind because holders are recycled, so each bind replaces the previous
        // listener and the row reports its current model and position.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    public interface OnItemClickListener
    {
        void onItemClick(LiveConversationListModel model, int position);
    }
}
