/*
 * Row holder for one user in search results: it shows avatar, a verification badge, nickname, a
 * fan count and a follow or followed state, and reports row taps and follow-button taps to an
 * optional callback. bindData stores the entity and position, derives the badge and follow display
 * from the model, and calls setFollowState. setFollowState is public, so the follow display can
 * also be switched without a new bindData. Row taps pass the entity and position, while follow
 * taps pass only the tapped view.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.constant.XRConstant;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.util.ViewUtil;

public class XRSearchResultViewHolder extends XRBaseViewHolder<UserModel>
{
    private ImageView userHeadImageView;
    private ImageView authenticationImageView;
    private TextView userNameTextView;
    private TextView fansTextView;

    /**
     * followButton receives the clicks; followLayout and followedLayout are the two alternative
     * contents that setFollowState switches between.
     */
    private View followButton;
    private View followLayout;
    private View followedLayout;

    private XRSearchResultViewHolderCallback callback;

    public XRSearchResultViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        userHeadImageView = (ImageView) itemView.findViewById(R.id.iv_user_head_xr_view_holder_search_result);
        authenticationImageView = (ImageView) itemView.findViewById(R.id.iv_authentication_xr_view_holder_search_result);
        userNameTextView = (TextView) itemView.findViewById(R.id.tv_user_name_xr_view_holder_search_result);
        fansTextView = (TextView) itemView.findViewById(R.id.tv_fans_xr_view_holder_search_result);

        followButton = itemView.findViewById(R.id.fl_btn_follow_xr_view_holder_search_result);
        followLayout = itemView.findViewById(R.id.ll_follow_xr_view_holder_search_result);
        followedLayout = itemView.findViewById(R.id.ll_followed_xr_view_holder_search_result);

        itemView.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    @Override
    public void bindData(Context context, UserModel entity, int position)
    {
        setHolderEntity(entity);
        setHolderEntityPosition(position);

        ImageLoader.load(context, entity.getHead_image(), userHeadImageView);
        // The badge is visible only when the authentication status equals the constant for an
        // authenticated user; any other value hides it.
        ViewUtil.setViewVisibleOrGone(authenticationImageView, entity.getIs_authentication() == XRConstant.UserAuthenticationStatus.AUTHENTICATED_INT);
        userNameTextView.setText(entity.getNick_name());
        // Example: a fan count of 12 is shown as 粉丝: 12人.
        fansTextView.setText("粉丝: " + String.valueOf(entity.getFans_count()) + "人");
        setFollowState(entity.isFollowed());
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (callback != null)
        {
            // Matching is by view id, and the follow button is checked before the row; a follow
            // tap hands the callback no entity or position.
            if (v.getId() == followButton.getId())
            {
                callback.onFollowClick(v);
            } else if (v.getId() == itemView.getId())
            {
                callback.onViewHolderItemClick(v, getHolderEntity(), getHolderEntityPosition());
            }
        }
    }

    /**
     * Exactly one of the two layouts is visible: true shows followedLayout and hides followLayout,
     * false does the reverse.
     */
    public void setFollowState(boolean isFollow)
    {
        followLayout.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        followedLayout.setVisibility(isFollow ? View.VISIBLE : View.GONE);
    }

    public void setCallback(XRSearchResultViewHolderCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Adds a follow-tap event to the row-click event inherited from the base callback.
     */
    public interface XRSearchResultViewHolderCallback extends XRBaseViewHolderCallback<UserModel>
    {
        void onFollowClick(View view);
    }
}
