/*
 * Holder for the first-place entry of a guard ranking: it shows the avatar, level icon and
 * nickname, plus a badge that depends on the authentication field. bindData records the entity and
 * position through the base class, but no click handling is attached, so the row only displays
 * data.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRUserGuardRankingModel;
import com.raltedex.xianrou.util.ViewUtil;

public class XRUserGuardRanking1stViewHolder extends XRBaseViewHolder<XRUserGuardRankingModel>
{
    private ImageView userHeadImageView;
    private TextView userNameTextView;
    private ImageView userAuthenticationImageView;
    private ImageView userLevelImageView;

    public XRUserGuardRanking1stViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        // Views are found with the holder's own findViewById helper rather than through itemView.
        userHeadImageView = (ImageView) findViewById(R.id.iv_user_head_xr_view_holder_user_guard_ranking_1st);
        userNameTextView = (TextView) findViewById(R.id.tv_user_name_xr_view_holder_user_guard_ranking_1st);
        userAuthenticationImageView = (ImageView) findViewById(R.id.iv_user_authentication_xr_view_holder_user_guard_ranking_1st);
        userLevelImageView = (ImageView) findViewById(R.id.iv_user_level_xr_view_holder_user_guard_ranking_1st);
    }

    @Override
    public void bindData(Context context, XRUserGuardRankingModel entity, int position)
    {
        setHolderEntity(entity);
        setHolderEntityPosition(position);

        ImageLoader.load(context, entity.getHead_image(), userHeadImageView);
        // The badge shows only when getIs_authentication() equals the string "2"; calling equals
        // on the literal means a null field hides the badge instead of throwing.
        ViewUtil.setViewVisibleOrGone(userAuthenticationImageView, "2".equals(entity.getIs_authentication()));
        ImageLoader.load(context, entity.getUser_level_img(), userLevelImageView);
        ViewUtil.setText(userNameTextView, entity.getNick_name());
    }
}
