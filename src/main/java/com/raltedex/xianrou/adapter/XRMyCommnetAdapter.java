/*
 * Fills each row of my comments with the commenter's avatar and name, the comment text and its
 * time, then the commented dynamic's optional cover and its text. The base adapter inflates
 * xr_item_my_commnet and calls onBindData for each row. No click listener is registered in this
 * class.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRCommentModel;
import com.raltedex.xianrou.util.ViewUtil;

/**
 * My comments: who commented, the comment, its time and the commented dynamic (cover and text);
 * a tap goes to the item click callback of the base adapter.
 */
public class XRMyCommnetAdapter extends SDSimpleRecyclerAdapter<XRCommentModel>
{
    public XRMyCommnetAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.xr_item_my_commnet;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<XRCommentModel> holder, int position, XRCommentModel model)
    {
        ImageView iv_head_image = holder.get(R.id.iv_head_image);
        TextView tv_nick_name = holder.get(R.id.tv_nick_name);
        TextView tv_content = holder.get(R.id.tv_content);
        TextView tv_time = holder.get(R.id.tv_time);
        ImageView iv_photo = holder.get(R.id.iv_photo);
        TextView tv_weibo_content = holder.get(R.id.tv_weibo_content);

        ImageLoader.load(getActivity(), model.getHead_image(), iv_head_image);
        ViewUtil.setText(tv_nick_name, model.getNick_name(), "未设置昵称");
        ViewUtil.setText(tv_content, model.getContent());
        ViewUtil.setText(tv_time, model.getCreate_time());
        // The cover view shows only when photo_image is neither null nor empty, and the image
        // loads only in that case, so rows without a cover start no image request.
        if (ViewUtil.setViewVisibleOrGone(iv_photo, !TextUtils.isEmpty(model.getPhoto_image())))
        {
            ImageLoader.load(getActivity(), model.getPhoto_image(), iv_photo);
        }
        // The dynamic's text is bound whether or not it has a cover.
        ViewUtil.setText(tv_weibo_content, model.getWeibo_content());
    }
}
