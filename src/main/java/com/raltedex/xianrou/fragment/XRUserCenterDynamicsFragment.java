/*
 * Shows a user's dynamics in a list. The adapter is built on first use and wrapped so an optional
 * header sits above the rows. Refresh, load more and both retries go to the parent fragment only
 * when it is an XRBaseUserDynamicRequestFragment, and are dropped otherwise. The public mutators
 * find a row by weibo id through indexOf, change the model in place or remove rows, then notify
 * the adapter. Scroll-state changes are passed to an optional drag callback.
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
import com.raltedex.xianrou.interfaces.XRSimpleDragCallback;
import com.raltedex.xianrou.manager.ImageLoader;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRCommentModel;
import com.raltedex.xianrou.model.XRDynamicImagesBean;
import com.raltedex.xianrou.model.XRUserDynamicsModel;
import com.raltedex.xianrou.util.ViewUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Dynamics list of a user centre, below the centre's header view. Refresh, load more and retries
 * go to the parent XRBaseUserDynamicRequestFragment; a row opens the dynamic's detail screen.
 */
public class XRUserCenterDynamicsFragment extends XRSimpleDisplayFragment<XRUserDynamicsModel, XRUserCenterDynamicsFragment.XRUserDynamicsViewHolder>
{
    /**
     * Created on the first getAdapter call and reused afterwards; every mutator reads its data
     * list.
     */
    private XRBaseDisplayAdapter<XRUserDynamicsModel, XRUserDynamicsViewHolder> mAdapter;
    private SmartRecyclerAdapter mWrappedAdapter;
    /**
     * Kept so a header set before the list exists can be applied when the wrapped adapter is
     * built.
     */
    private View mHeaderView;
    private XRSimpleDragCallback mDragCallback;

    @Nullable
    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return null;
    }

    @Override
    protected void onInit()
    {
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Scroll events that arrive before setDragCallback is called are ignored.
                if (mDragCallback == null)
                {
                    return;
                }
                // Dragging reports onDragging and idle reports onDragReleased; settling reports
                // nothing, so after a fling the release arrives when scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    mDragCallback.onDragging();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    mDragCallback.onDragReleased();
                }
            }
        });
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
    protected XRBaseDisplayAdapter<XRUserDynamicsModel, XRUserDynamicsViewHolder> getAdapter()
    {
        if (mAdapter == null)
        {
            mAdapter = new XRBaseDisplayAdapter<XRUserDynamicsModel, XRUserDynamicsViewHolder>(getActivity())
            {
                @Override
                protected XRUserDynamicsViewHolder createVH(ViewGroup parent, int viewType)
                {
                    return new XRUserDynamicsViewHolder(parent, R.layout.xr_item_user_center_dynamics);
                }

                @Override
                protected void bindVH(XRUserDynamicsViewHolder holder, XRUserDynamicsModel entity, int position)
                {
                    holder.bindData(getContext(), entity, position);
                }

                @Override
                protected void onDataListChanged()
                {
                }

                @Override
                public void onItemClick(View itemView, XRUserDynamicsModel entity, int position)
                {
                    openDynamicDetail(entity);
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
            // A header set before this point is applied here; setHeader handles headers that
            // arrive later.
            if (mHeaderView != null)
            {
                mWrappedAdapter.setHeaderView(mHeaderView);
            }
        }
        return mWrappedAdapter;
    }

    /**
     * The view shown above the dynamics (the centre's info view); may be set before the list
     * exists.
     */
    public void setHeader(View header)
    {
        mHeaderView = header;
        // If the wrapped adapter already exists the header is applied at once; otherwise
        // getWrappedAdapter picks up the stored view.
        if (mWrappedAdapter != null)
        {
            mWrappedAdapter.setHeaderView(header);
        }
    }

    public void setDragCallback(XRSimpleDragCallback callback)
    {
        mDragCallback = callback;
    }

    private XRBaseUserDynamicRequestFragment getRequestFragment()
    {
        // instanceof is false for a null parent, so a fragment with no parent, or another parent
        // type, yields null.
        return getParentFragment() instanceof XRBaseUserDynamicRequestFragment ? (XRBaseUserDynamicRequestFragment) getParentFragment() : null;
    }

    @Override
    public void onListSwipeToRefresh()
    {
        if (getRequestFragment() != null)
        {
            // Refresh and load more pass false as the first argument and the retries pass true;
            // the second argument is true only for load more.
            getRequestFragment().requestDynamics(false, false);
        }
    }

    @Override
    public void onListPullToLoadMore()
    {
        if (getRequestFragment() != null)
        {
            getRequestFragment().requestDynamics(false, true);
        }
    }

    @Override
    public void onEmptyRetryClick(View view)
    {
        if (getRequestFragment() != null)
        {
            getRequestFragment().requestDynamics(true, false);
        }
    }

    @Override
    public void onErrorRetryClick(View view)
    {
        if (getRequestFragment() != null)
        {
            getRequestFragment().requestDynamics(true, false);
        }
    }

    private void openDynamicDetail(XRUserDynamicsModel model)
    {
        String type = model.getType();
        // The constant is the receiver, so a null type causes no call on null; a type that matches
        // none of the five opens nothing.
        if (XRCommentModel.TYPE_PHOTO_TEXT.equals(type))
        {
            XRActivityLauncher.launchUserDynamicDetailPhotoText(getActivity(), model.getWeibo_id());
        } else if (XRCommentModel.TYPE_RED_POCKET_PHOTO.equals(type))
        {
            XRActivityLauncher.launchUserDynamicDetailRedPocketPhoto(getActivity(), model.getWeibo_id());
        } else if (XRCommentModel.TYPE_ALBUM.equals(type))
        {
            XRActivityLauncher.launchUserDynamicDetailAlbum(getActivity(), model.getWeibo_id());
        } else if (XRCommentModel.TYPE_VIDEO.equals(type))
        {
            XRActivityLauncher.launchUserDynamicDetailVideo(getActivity(), model.getWeibo_id());
        } else if (XRCommentModel.TYPE_GOODS.equals(type))
        {
            // Goods is the only type that also passes the goods url to its detail screen.
            XRActivityLauncher.launchUserDynamicDetailGoods(getActivity(), model.getGoods_url(), model.getWeibo_id());
        }
    }

    private int indexOf(String dynamicId)
    {
        List<XRUserDynamicsModel> list = getAdapter().getDataList();
        for (int i = 0; i < list.size(); i++)
        {
            // Rows with a null id are skipped and the first match wins; a null or unknown
            // dynamicId gives -1.
            if (list.get(i).getWeibo_id() != null && list.get(i).getWeibo_id().equals(dynamicId))
            {
                return i;
            }
        }
        return -1;
    }

    public void removeDynamic(String dynamicId)
    {
        int index = indexOf(dynamicId);
        // An unknown id leaves the list alone and triggers no notify.
        if (index >= 0)
        {
            getAdapter().removeItem(index, false);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void updateDynamicSimpleInfo(String dynamicId, int has_digg, String favoriteCount, String commentCount, String videoPlayCount)
    {
        int index = indexOf(dynamicId);
        if (index >= 0)
        {
            // The model is changed in place, and the counts are stored as given; a null digg or
            // comment count later shows as "0" in the holder.
            XRUserDynamicsModel model = getAdapter().getDataList().get(index);
            model.setHas_digg(has_digg);
            model.setDigg_count(favoriteCount);
            model.setComment_count(commentCount);
            // The play count is stored in video_count, which this holder does not display.
            model.setVideo_count(videoPlayCount);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void unlockRedPocketPhoto(String dynamicId, List<XRDynamicImagesBean> images)
    {
        updateImages(dynamicId, images);
    }

    public void unlockAlbumPhoto(String dynamicId, List<XRDynamicImagesBean> images)
    {
        updateImages(dynamicId, images);
    }

    private void updateImages(String dynamicId, List<XRDynamicImagesBean> images)
    {
        int index = indexOf(dynamicId);
        // Null or empty images leave the row unchanged. Otherwise, for images [a, b], the cover
        // becomes a's url and the list becomes [a, b].
        if (index >= 0 && images != null && !images.isEmpty())
        {
            XRUserDynamicsModel model = getAdapter().getDataList().get(index);
            model.setImages(images);
            model.setPhoto_image(images.get(0).getUrl());
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Marks the dynamic pinned or not; with moveToTop a pinned dynamic also moves to the head of
     * the list.
     */
    public void setDynamicStaticTop(String dynamicId, boolean isTop, boolean moveToTop)
    {
        int index = indexOf(dynamicId);
        if (index >= 0)
        {
            XRUserDynamicsModel model = getAdapter().getDataList().get(index);
            model.setIs_top(isTop ? 1 : 0);
            // Example: pinning the dynamic at index 3 with moveToTop removes it and reinserts it
            // at 0, and rows 0 to 2 shift down by one. Unpinning only clears the flag and leaves
            // the position alone.
            if (isTop && moveToTop && index > 0)
            {
                getAdapter().removeItem(index, false);
                getAdapter().addData(model, 0);
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    public void removeDynamicsByUserId(String userId)
    {
        boolean removed = false;
        // Removing through the iterator lets matching rows go during the walk without a
        // ConcurrentModificationException. TextUtils.equals treats two nulls as equal, so a null
        // userId removes rows that have no user id.
        Iterator<XRUserDynamicsModel> it = getAdapter().getDataList().iterator();
        while (it.hasNext())
        {
            if (TextUtils.equals(it.next().getUser_id(), userId))
            {
                it.remove();
                removed = true;
            }
        }
        // The adapter is notified only when at least one row was removed.
        if (removed)
        {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * One dynamic: author, time, pinned mark, text, cover photo, price and counters.
     */
    public static class XRUserDynamicsViewHolder extends XRBaseViewHolder<XRUserDynamicsModel>
    {
        private ImageView iv_head_image;
        private TextView tv_nick_name;
        private TextView tv_time;
        private TextView tv_top;
        private TextView tv_content;
        private ImageView iv_photo;
        private TextView tv_price;
        private TextView tv_digg_count;
        private TextView tv_comment_count;

        public XRUserDynamicsViewHolder(ViewGroup parent, @LayoutRes int layout)
        {
            super(parent, layout);
            iv_head_image = (ImageView) findViewById(R.id.iv_head_image);
            tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
            tv_time = (TextView) findViewById(R.id.tv_time);
            tv_top = (TextView) findViewById(R.id.tv_top);
            tv_content = (TextView) findViewById(R.id.tv_content);
            iv_photo = (ImageView) findViewById(R.id.iv_photo);
            tv_price = (TextView) findViewById(R.id.tv_price);
            tv_digg_count = (TextView) findViewById(R.id.tv_digg_count);
            tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        }

        @Override
        public void bindData(Context context, XRUserDynamicsModel entity, int position)
        {
            setHolderEntity(entity);
            setHolderEntityPosition(position);

            ImageLoader.load(context, entity.getHead_image(), iv_head_image);
            ViewUtil.setText(tv_nick_name, entity.getNick_name());
            ViewUtil.setText(tv_time, entity.getLeft_time());
            // The pinned label is shown only for is_top 1; any other value hides it.
            ViewUtil.setViewVisibleOrGone(tv_top, entity.getIs_top() == 1);
            ViewUtil.setText(tv_content, entity.getContent());
            // The photo load is tied to the same non-empty condition that shows the view, so a
            // dynamic without photo_image loads no image.
            if (ViewUtil.setViewVisibleOrGone(iv_photo, !TextUtils.isEmpty(entity.getPhoto_image())))
            {
                ImageLoader.load(context, entity.getPhoto_image(), iv_photo);
            }
            // An empty price or the string "0" hides the price label; a price of "12" shows as
            // "¥12".
            boolean paid = !TextUtils.isEmpty(entity.getPrice()) && !"0".equals(entity.getPrice());
            if (ViewUtil.setViewVisibleOrGone(tv_price, paid))
            {
                ViewUtil.setText(tv_price, "¥" + entity.getPrice());
            }
            // A null count shows as 0; a digg_count of "15" reads "喜欢 15".
            ViewUtil.setText(tv_digg_count, "喜欢 " + (entity.getDigg_count() == null ? "0" : entity.getDigg_count()));
            ViewUtil.setText(tv_comment_count, "评论 " + (entity.getComment_count() == null ? "0" : entity.getComment_count()));
        }
    }
}
