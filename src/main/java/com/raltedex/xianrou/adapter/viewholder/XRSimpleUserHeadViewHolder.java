/*
 * Holder for a small user avatar: bindData loads the model's head image URL into the avatar view
 * and shows the badge view only when the model reports VIP.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRCommonUserModel;
import com.raltedex.xianrou.util.ViewUtil;

public class XRSimpleUserHeadViewHolder extends XRBaseViewHolder<XRCommonUserModel>
{
    private ImageView userHeadImageView;
    private ImageView userAuthenticationImageView;

    /**
     * No click listeners are attached and there is no callback field, so this row only displays
     * data.
     */
    public XRSimpleUserHeadViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        // Both views are looked up once here and reused on every rebind.
        userHeadImageView = (ImageView) itemView.findViewById(R.id.iv_xr_view_holder_simple_user_head);
        userAuthenticationImageView = (ImageView) itemView.findViewById(R.id.iv_authentication_xr_view_holder_simple_user_head);
    }

    @Override
    public void bindData(Context context, XRCommonUserModel entity, int position)
    {
        ImageLoader.load(context, entity.getHeadImageUrl(), userHeadImageView);
        ViewUtil.setViewVisibleOrGone(userAuthenticationImageView, entity.isVip());
    }
}
