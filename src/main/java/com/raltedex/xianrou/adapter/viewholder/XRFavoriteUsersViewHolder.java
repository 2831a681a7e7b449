/*
 * Holder for one user in a dynamic's favorite-users list. The constructor finds the avatar, the
 * authentication badge and the name view. bindData then loads the head image, sets the nickname,
 * and shows or hides the badge from the model's authentication flag.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRDynamicDetailFavoriteUsersResponseModel;
import com.raltedex.xianrou.util.ViewUtil;

public class XRFavoriteUsersViewHolder extends XRBaseViewHolder<XRDynamicDetailFavoriteUsersResponseModel.XRDynamicDetailFavoriteUsers>
{
    private ImageView userHeadImageView;
    private ImageView userAuthenticationImageView;
    private TextView userNameTextView;

    public XRFavoriteUsersViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        initView();
    }

    private void initView()
    {
        userHeadImageView = (ImageView) findViewById(R.id.iv_user_head_xr_view_holder_favorite_users);
        userAuthenticationImageView = (ImageView) findViewById(R.id.iv_user_authentication_xr_view_holder_favorite_users);
        userNameTextView = (TextView) findViewById(R.id.tv_user_name_xr_view_holder_favorite_users);
    }

    @Override
    public void bindData(Context context, XRDynamicDetailFavoriteUsersResponseModel.XRDynamicDetailFavoriteUsers model, int position)
    {
        ImageLoader.load(context, model.getHead_image(), userHeadImageView);
        ViewUtil.setText(userNameTextView, model.getNick_name());
        // The badge is visible only when the flag is exactly the string "2", so "1", "" or "2 "
        // all hide it. A null flag throws here, because equals is called on it.
        ViewUtil.setViewVisibleOrGone(userAuthenticationImageView, model.getIs_authentication().equals("2"));
    }
}
