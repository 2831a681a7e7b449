/*
 * Holder for one row of a user level table: bindData loads the level icon from the model's icon
 * value and writes its score into the point text view. It keeps no callback and attaches no click
 * listeners.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRUserLevelDescriptionModel;
import com.raltedex.xianrou.util.ViewUtil;

public class XRUserLevelDescriptionViewHolder extends XRBaseViewHolder<XRUserLevelDescriptionModel>
{
    private ImageView levelIconImageView;
    private TextView levelPointTextView;

    public XRUserLevelDescriptionViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        // Both views are found once through the holder's findViewById helper and reused on each
        // rebind.
        levelIconImageView = (ImageView) findViewById(R.id.iv_level_icon_xr_view_holder_user_level_description_normal);
        levelPointTextView = (TextView) findViewById(R.id.tv_level_point_xr_view_holder_user_level_description_normal);
    }

    @Override
    public void bindData(Context context, XRUserLevelDescriptionModel entity, int position)
    {
        ImageLoader.load(context, entity.getIcon(), levelIconImageView);
        // The score is passed to ViewUtil.setText unchanged, with no formatting in this class.
        ViewUtil.setText(levelPointTextView, entity.getScore());
    }
}
