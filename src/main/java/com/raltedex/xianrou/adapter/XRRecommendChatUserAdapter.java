/*
 * Lists recommended chat users. Each row loads the avatar from its head_image path, shows a
 * verification badge for authenticated users, fills in nickname and city, and hides the divider on
 * the last row. Row clicks go to an optional listener along with the model and its bound position.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.xianrou.constant.XRConstant;
import com.raltedex.xianrou.model.XRChatIndexItemModel;

/**
 * 推荐聊天的用户
 */
public class XRRecommendChatUserAdapter extends SDSimpleRecyclerAdapter<XRChatIndexItemModel> {
    private OnItemClickListener onItemClickListener;

    public XRRecommendChatUserAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.xr_item_recommend_chat_user;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<XRChatIndexItemModel> holder, final int position, final XRChatIndexItemModel model) {
        ImageView iv_chat = holder.get(R.id.iv_chat);
        CircleImageView civ_head_image = holder.get(R.id.civ_head_image);
        ImageView iv_is_authentication = holder.get(R.id.iv_is_authentication);
        TextView tv_nick_name = holder.get(R.id.tv_nick_name);
        TextView tv_city = holder.get(R.id.tv_city);

        View view_stroke = holder.get(R.id.view_stroke);
        // The divider is shown first and hidden only on the last row, so a recycled row that was
        // once last gets its divider back. The check uses the item count at bind time, so rows
        // added later leave the old last row without a divider until it is rebound.
        SDViewUtil.show(view_stroke);
        if (position == getItemCount() - 1) {
            SDViewUtil.hide(view_stroke);
        }

        GlideUtil.load(model.getHead_image()).into(civ_head_image);
        // The badge shows only when is_authentication equals the authenticated constant. Every
        // other status hides it, which also resets recycled rows.
        if (model.getIs_authentication() == XRConstant.UserAuthenticationStatus.AUTHENTICATED_INT) {
            SDViewUtil.show(iv_is_authentication);
        } else {
            SDViewUtil.hide(iv_is_authentication);
        }

        SDViewBinder.setTextView(tv_city, model.getCity());
        SDViewBinder.setTextView(tv_nick_name, model.getNick_name());

        // Passes the position captured at bind time, and does nothing while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(model, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(XRChatIndexItemModel model, int position);
    }

}
