/*
 * Shows the comments under a dynamic. The adapter is built on first use and wrapped with an
 * optional header, and the nested holder binds each row. Refresh, load more, empty retry, error
 * retry and every row tap are passed unchanged to the callback set through setCallback. While no
 * callback is set, all of them are dropped. The callback interface adds no members to
 * XRSimpleDisplayCallback and only names the type that callers implement.
 */
package com.raltedex.xianrou.fragment;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRBaseDisplayAdapter;
import com.raltedex.xianrou.adapter.viewholder.XRBaseViewHolder;
import com.raltedex.xianrou.interfaces.XRSimpleDisplayCallback;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.model.XRUserDynamicCommentModel;
import com.raltedex.xianrou.util.ViewUtil;

/**
 * Comments under a dynamic, below the dynamic's header view. List events and comment taps go to
 * the callback.
 */
public class XRUserDynamicCommentDisplayFragment extends XRSimpleDisplayFragment<XRUserDynamicCommentModel, XRUserDynamicCommentDisplayFragment.XRUserDynamicCommentViewHolder>
{
    private XRBaseDisplayAdapter<XRUserDynamicCommentModel, XRUserDynamicCommentViewHolder> mAdapter;
    private SmartRecyclerAdapter mWrappedAdapter;
    /**
     * Stored so that a header set before the list exists is applied when getWrappedAdapter builds
     * the wrapper.
     */
    private View mHeaderView;
    private XRUserDynamicCommentDisplayFragmentCallback mCallback;

    @Nullable
    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return null;
    }

    @Override
    protected void onInit()
    {
    }

    @Override
    protected boolean needSwipeRefresh()
    {
        return true;
    }

    @Override
    protected boolean needLoadMore()
    {
        return true;
    }

    @Override
    protected XRBaseDisplayAdapter<XRUserDynamicCommentModel, XRUserDynamicCommentViewHolder> getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new XRBaseDisplayAdapter<XRUserDynamicCommentModel, XRUserDynamicCommentViewHolder>(getActivity())
            {
                @Override
                protected XRUserDynamicCommentViewHolder createVH(ViewGroup parent, int viewType)
                {
                    return new XRUserDynamicCommentViewHolder(parent, R.layout.xr_item_user_dynamic_comment);
                }

                @Override
                protected void bindVH(XRUserDynamicCommentViewHolder holder, XRUserDynamicCommentModel entity, int position)
                {
                    holder.bindData(getContext(), entity, position);
                }

                @Override
                protected void onDataListChanged()
                {
                }

                @Override
                public void onItemClick(View itemView, XRUserDynamicCommentModel entity, int position)
                {
                    // Without a callback a tap on a comment does nothing.
                    if (mCallback != null)
                    {
                        mCallback.onItemClick(itemView, entity, position);
                    }
                }
            };
        }
        return mAdapter;
    }

    @Nullable
    @Override
    protected RecyclerView.Adapter getWrappedAdapter()
    {
        if (mWrappedAdapter == null)
        {
            mWrappedAdapter = new SmartRecyclerAdapter(getAdapter());
            // A header set earlier is applied once, here, when the wrapper is first built.
            if (mHeaderView != null)
            {
                mWrappedAdapter.setHeaderView(mHeaderView);
            }
        }
        return mWrappedAdapter;
    }

    /**
     * The view shown above the comments (the dynamic's info); may be set before the list exists.
     */
    public void setHeader(View header)
    {
        mHeaderView = header;
        if (mWrappedAdapter != null)
        {
            // A header set after the wrapper exists replaces the current one immediately.
            mWrappedAdapter.setHeaderView(header);
        }
    }

    public void setCallback(XRUserDynamicCommentDisplayFragmentCallback callback)
    {
        // May be set at any time; list events and taps that come before it are lost.
        mCallback = callback;
    }

    @Override
    public void onListSwipeToRefresh()
    {
        if (mCallback != null)
        {
            mCallback.onListSwipeToRefresh();
        }
    }

    @Override
    public void onListPullToLoadMore()
    {
        if (mCallback != null)
        {
            mCallback.onListPullToLoadMore();
        }
    }

    @Override
    public void onEmptyRetryClick(View view)
    {
        if (mCallback != null)
        {
            mCallback.onEmptyRetryClick(view);
        }
    }

    @Override
    public void onErrorRetryClick(View view)
    {
        if (mCallback != null)
        {
            mCallback.onErrorRetryClick(view);
        }
    }

    /**
     * Declares no members of its own; it exists so callers implement one named type for this
     * fragment.
     */
    public interface XRUserDynamicCommentDisplayFragmentCallback extends XRSimpleDisplayCallback<XRUserDynamicCommentModel>
    {
    }

    /**
     * One comment: avatar, name, time and text ("回复 name: " before a reply).
     */
    public static class XRUserDynamicCommentViewHolder extends XRBaseViewHolder<XRUserDynamicCommentModel>
    {
        private ImageView iv_head_image;
        private TextView tv_nick_name;
        private TextView tv_time;
        private TextView tv_content;

        public XRUserDynamicCommentViewHolder(ViewGroup parent, @LayoutRes int layout)
        {
            super(parent, layout);
            iv_head_image = (ImageView) findViewById(R.id.iv_head_image);
            tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
            tv_time = (TextView) findViewById(R.id.tv_time);
            tv_content = (TextView) findViewById(R.id.tv_content);
        }

        @Override
        public void bindData(Context context, XRUserDynamicCommentModel entity, int position)
        {
            setHolderEntity(entity);
            setHolderEntityPosition(position);

            ImageLoader.load(context, entity.getHead_image(), iv_head_image);
            ViewUtil.setText(tv_nick_name, entity.getNick_name());
            ViewUtil.setText(tv_time, entity.getLeft_time());
            // Null content counts as empty, so a reply with null content still reads "回复 A: ".
            String content = entity.getContent() == null ? "" : entity.getContent();
            // With to_nick_name "A" and content "hi" the text becomes "回复 A: hi"; an empty or null
            // to_nick_name leaves "hi" as it is.
            if (!TextUtils.isEmpty(entity.getTo_nick_name()))
            {
                content = "回复 " + entity.getTo_nick_name() + ": " + content;
            }
            ViewUtil.setText(tv_content, content);
        }
    }
}
