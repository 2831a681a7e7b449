/*
 * Recycler adapter that lists system messages. Each row uses one fixed layout and shows the
 * message's formatted timestamp together with its custom message's conversation description.
 */
package com.raltedex.xianrou.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.library.adapter.SDSimpleRecyclerAdapter;
import com.raltedex.library.adapter.viewholder.SDRecyclerViewHolder;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.live.model.custommsg.MsgModel;

public class XRSystemMessageAdapter extends SDSimpleRecyclerAdapter<MsgModel>
{
    public XRSystemMessageAdapter(Activity activity)
    {
        super(activity);
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType)
    {
        return R.layout.xr_item_system_message;
    }

    @Override
    public void onBindData(SDRecyclerViewHolder<MsgModel> holder, int position, MsgModel model)
    {
        // The views are looked up through the holder by id on every bind.
        TextView tv_time = holder.get(R.id.tv_time);
        TextView tv_content = holder.get(R.id.tv_content);
        SDViewBinder.setTextView(tv_time, model.getTimestampFormat());
        // The model must have a custom message here, because a null from getCustomMsg would throw
        // before any text is set.
        SDViewBinder.setTextView(tv_content, model.getCustomMsg().getConversationDesc());
    }
}
