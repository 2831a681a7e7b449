/*
 * Draws one buyer-list entry. The constructor finds the avatar image and four text views once.
 * bindData then loads the head image URL through ImageLoader and writes the type name, source user
 * info, payment time and amount through ViewUtil. The holder keeps no model state between binds.
 */
package com.raltedex.xianrou.adapter.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.live.R;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRUserBuyerListModel;
import com.raltedex.xianrou.util.ViewUtil;

public class XRBuyerListViewHolder extends XRBaseViewHolder<XRUserBuyerListModel>
{
    private ImageView userHeadImageView;
    private TextView typeTextView;
    private TextView noteTextView;
    private TextView dateTextView;
    private TextView amountTextView;

    public XRBuyerListViewHolder(ViewGroup parent, @LayoutRes int layout)
    {
        super(parent, layout);
        initView();
    }

    /**
     * This must run after the super constructor has inflated the layout, because findViewById
     * searches this holder's inflated view. Until then all five fields are null.
     */
    private void initView()
    {
        userHeadImageView = (ImageView) findViewById(R.id.iv_user_head_xr_view_holder_buyer_list);
        typeTextView = (TextView) findViewById(R.id.tv_type_xr_view_holder_buyer_list);
        noteTextView = (TextView) findViewById(R.id.tv_note_xr_view_holder_buyer_list);
        dateTextView = (TextView) findViewById(R.id.tv_date_xr_view_holder_buyer_list);
        amountTextView = (TextView) findViewById(R.id.tv_amount_xr_view_holder_buyer_list);
    }

    @Override
    public void bindData(Context context, XRUserBuyerListModel model, int position)
    {
        ImageLoader.load(context, model.getHead_image(), userHeadImageView);
        ViewUtil.setText(typeTextView, model.getType_cate_name());
        // This is the only field set through the three-argument overload, which also receives a
        // literal default text.
        ViewUtil.setText(noteTextView, model.getFrom_user_info(), "无");
        ViewUtil.setText(dateTextView, model.getPay_time());
        ViewUtil.setText(amountTextView, model.getMoney());
    }
}
