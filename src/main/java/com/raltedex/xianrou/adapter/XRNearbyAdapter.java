/*
 * Fills nearby-user rows from XRNearbyModel: avatar, verification badge, nickname, gender icon,
 * distance and signature, with the city passed along. A tap goes to one shared
 * XRCommonItemClickCallback. The base adapter inflates xr_item_nearby and calls onBindData for
 * each row. Each bind replaces the row's click listener, so a recycled row reports its current
 * model and bind position.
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
import com.raltedex.xianrou.constant.XRConstant;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRNearbyModel;
import com.raltedex.xianrou.util.ViewUtil;

/**
 * Nearby users: avatar, badge, name, gender, distance and signature; a tap goes to the item click
 * callback.
 */
public class XRNearbyAdapter extends SDSimpleRecyclerAdapter<XRNearbyModel>
{
    /**
     * Null until setItemClickCallback is called, and taps do nothing until then.
     */
    private XRCommonItemClickCallback<XRNearbyModel> mItemClickCallback;

    public XRNearbyAdapter(Activity activity)
    {
        super(activity);
    }

    public void setItemClickCallback(XRCommonItemClickCallback<XRNearbyModel> itemClickCallback)
    {
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.xr_item_nearby;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<XRNearbyModel> holder, final int position, final XRNearbyModel model)
    {
        ImageView iv_head_image = holder.get(R.id.iv_head_image);
        ImageView iv_is_authentication = holder.get(R.id.iv_is_authentication);
        TextView tv_nick_name = holder.get(R.id.tv_nick_name);
        ImageView iv_sex = holder.get(R.id.iv_sex);
        TextView tv_distance = holder.get(R.id.tv_distance);
        TextView tv_signature = holder.get(R.id.tv_signature);

        ImageLoader.load(getActivity(), model.getHead_image(), iv_head_image);
        // The badge is shown only when is_authentication equals AUTHENTICATED_INT.
        ViewUtil.setViewVisibleOrGone(iv_is_authentication, model.getIs_authentication() == XRConstant.UserAuthenticationStatus.AUTHENTICATED_INT);
        ViewUtil.setText(tv_nick_name, model.getNick_name(), "未设置昵称");
        // Only sex values 1 and 2 show the icon: 1 picks xr_ic_gender_male, 2 picks
        // xr_ic_gender_female, and 0 or any other value hides the view.
        if (ViewUtil.setViewVisibleOrGone(iv_sex, model.getSex() == 1 || model.getSex() == 2))
        {
            iv_sex.setImageResource(model.getSex() == 1 ? R.drawable.xr_ic_gender_male : R.drawable.xr_ic_gender_female);
        }
        ViewUtil.setText(tv_distance, model.getDistance());
        // The signature and the city are both handed to ViewUtil.setText, which decides what is
        // shown.
        ViewUtil.setText(tv_signature, model.getSignature(), model.getCity());
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemClickCallback != null)
                {
                    mItemClickCallback.onItemClick(v, model, position);
                }
            }
        });
    }
}
