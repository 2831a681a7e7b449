/*
 * Manages a photo picker list in a RecyclerView, where entries flagged by isAdd act as an add
 * button at the head or tail of the real photos. Subclasses choose grid or horizontal layout,
 * whether the add button and delete buttons appear, and the photo limit. The two-argument
 * constructor reads that limit once and seeds the list through setDataList. appendPhotos drops an
 * add entry when the list size reaches the limit plus one. removePhoto restores one when a photo
 * is removed from a full set or the list empties. Clicks on add and photo rows are forwarded to
 * the single PhotoCallback given to setCallback.
 */
package com.raltedex.xianrou.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.viewholder.XRPhotoAddGridViewHolder;
import com.raltedex.xianrou.adapter.viewholder.XRPhotoAddLinearHorizontalViewHolder;
import com.raltedex.xianrou.adapter.viewholder.XRPhotoNormalGridViewHolder;
import com.raltedex.xianrou.adapter.viewholder.XRPhotoNormalLinearHorizontalViewHolder;
import com.raltedex.xianrou.interfaces.XRPhotoAddViewHolderCallback;
import com.raltedex.xianrou.interfaces.XRPhotoNormalViewHolderCallback;
import com.raltedex.xianrou.interfaces.XRSimplePhotoDisplayInterface;
import com.raltedex.xianrou.model.XRSimplePhotoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 照片Adapter
 * 主要利用ItemViewType的不同来区分添加按钮和一个正常的照片展示
 */
public abstract class XRPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements XRSimplePhotoDisplayInterface
{
    /**
     * 添加按钮位于内容最前面
     */
    public static final int ADD_BUTTON_POSITION_HEAD = 10000;
    /**
     * 添加按钮位于内容最后面
     */
    public static final int ADD_BUTTON_POSITION_TAIL = 11111;

    /**
     * 以网格形式显示照片
     */
    public static final int DISPLAY_TYPE_GRID = 456123;

    /**
     * 以水平线性形式显示照片
     */
    public static final int DISPLAY_TYPE_LINEAR_HORIZONTAL = 123456;


    /**
     * These are the row types that getItemViewType returns: TYPE_NORMAL for a photo and TYPE_ADD
     * for an add-button entry.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_ADD = 1;

    /**
     * 照片的总数量
     */
    private int maxItem = 1;
    /**
     * 照片的可选最大数
     */
    private int maxPhotoCount = 0;


    private Context context;
    /**
     * Holds the photo rows plus any add-button entry. Indexes here are the adapter positions used
     * by binding and removePhoto.
     */
    private List<XRSimplePhotoModel> dataList = new ArrayList<>();

    /**
     * Leaves maxPhotoCount at 0 and maxItem at 1 and adds no rows, so the limit logic in
     * appendPhotos and removePhoto runs on those defaults.
     */
    public XRPhotoAdapter(Context context)
    {
        this.context = context;
    }

    public XRPhotoAdapter(Context context, List<XRSimplePhotoModel> dataList)
    {
        this.context = context;

        // getMaxPhotoCount is a subclass override called from this constructor, so it runs before
        // the subclass's own field initializers.
        maxPhotoCount = getMaxPhotoCount();
        // maxItem also counts the add-button slot: a limit of 9 gives 10.
        maxItem = maxPhotoCount + 1;

        // This must come after the limit setup, because appendPhotos compares the list size
        // against maxItem.
        setDataList(dataList);
    }

    /**
     * Picks one of four holder classes from the row type and getDisplayType. A display type other
     * than the two constants falls through to the final null return.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (TYPE_NORMAL == viewType)
        {
            if (DISPLAY_TYPE_GRID == getDisplayType())
            {
                // The anonymous subclass lets the holder ask this adapter, whenever it checks,
                // whether the delete button should show.
                return new XRPhotoNormalGridViewHolder(parent, R.layout.xr_view_holder_pickl_photo_normal_grid)
                {
                    @Override
                    public boolean showDeleteButton()
                    {
                        return XRPhotoAdapter.this.showDeleteButton();
                    }
                };
            } else if (DISPLAY_TYPE_LINEAR_HORIZONTAL == getDisplayType())
            {
                return new XRPhotoNormalLinearHorizontalViewHolder(parent, R.layout.xr_view_holder_pickl_photo_normal_linear_horizontal)
                {
                    @Override
                    public boolean showDeleteButton()
                    {
                        return XRPhotoAdapter.this.showDeleteButton();
                    }
                };
            }
        } else if (TYPE_ADD == viewType)
        {
            if (DISPLAY_TYPE_GRID == getDisplayType())
            {
                return new XRPhotoAddGridViewHolder(parent, R.layout.xr_view_holder_pickl_photo_add_grid);
            } else if (DISPLAY_TYPE_LINEAR_HORIZONTAL == getDisplayType())
            {
                return new XRPhotoAddLinearHorizontalViewHolder(parent, R.layout.xr_view_holder_pickl_photo_add_linear_horizontal);
            }
        }

        return null;
    }

    /**
     * Callbacks are rebuilt on every bind, and each cast expects the holder class that
     * onCreateViewHolder made for the same display type. The wrappers read the callback field only
     * when clicked, so setCallback may be called after binding but before the first click.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        int type = getItemViewType(position);
        if (TYPE_ADD == type)
        {
            if (DISPLAY_TYPE_GRID == getDisplayType())
            {
                XRPhotoAddGridViewHolder addViewHolder = (XRPhotoAddGridViewHolder) holder;
                addViewHolder.setCallback(new XRPhotoAddViewHolderCallback()
                {
                    @Override
                    public void onAddPhotoClick(View v)
                    {
                        callback.onAddPhotoClick(v);
                    }
                });
            } else if (DISPLAY_TYPE_LINEAR_HORIZONTAL == getDisplayType())
            {
                XRPhotoAddLinearHorizontalViewHolder addViewHolder = (XRPhotoAddLinearHorizontalViewHolder) holder;
                addViewHolder.setCallback(new XRPhotoAddViewHolderCallback()
                {
                    @Override
                    public void onAddPhotoClick(View v)
                    {
                        callback.onAddPhotoClick(v);
                    }
                });
            }
        } else if (TYPE_NORMAL == type)
        {
            // Photo rows read their model directly by position, so the position must index into
            // dataList.
            XRSimplePhotoModel model = dataList.get(position);
            if (DISPLAY_TYPE_GRID == getDisplayType())
            {
                XRPhotoNormalGridViewHolder normalViewHolder = (XRPhotoNormalGridViewHolder) holder;
                normalViewHolder.bindData(context, model, position);
                normalViewHolder.setCallback(new XRPhotoNormalViewHolderCallback()
                {
                    @Override
                    public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position)
                    {
                        callback.onPhotoDeleteClick(view, photo, position);
                    }

                    @Override
                    public void onPhotoClick(View view, XRSimplePhotoModel photo, int position)
                    {
                        callback.onPhotoClick(view, photo, position);
                    }
                });
            } else if (DISPLAY_TYPE_LINEAR_HORIZONTAL == getDisplayType())
            {
                XRPhotoNormalLinearHorizontalViewHolder normalViewHolder = (XRPhotoNormalLinearHorizontalViewHolder) holder;
                normalViewHolder.bindData(context, model, position);
                normalViewHolder.setCallback(new XRPhotoNormalViewHolderCallback()
                {
                    @Override
                    public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position)
                    {
                        callback.onPhotoDeleteClick(view, photo, position);
                    }

                    @Override
                    public void onPhotoClick(View view, XRSimplePhotoModel photo, int position)
                    {
                        callback.onPhotoClick(view, photo, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        int viewType;

        // This branch is taken only for an empty list. Otherwise the entry's own isAdd flag
        // decides the type, so the add button is recognised wherever it sits.
        if (getItemCount() == 0)
        {
            viewType = TYPE_ADD;
        } else
        {
            XRSimplePhotoModel model = dataList.get(position);
            if (model.isAdd())
            {
                viewType = TYPE_ADD;
            } else
            {
                viewType = TYPE_NORMAL;
            }
        }

        return viewType;
    }


    @Override
    public int getItemCount()
    {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Receives add, photo and delete clicks from the holders, and stays null until setCallback is
     * called.
     */
    private PhotoCallback callback;

    public void setCallback(PhotoCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Joins both holder callback interfaces, so one listener covers the add button and the photo
     * rows.
     */
    public interface PhotoCallback extends XRPhotoAddViewHolderCallback, XRPhotoNormalViewHolderCallback
    {

    }

    /**
     * Reused result buffer for getPhotoModels. Each call clears and refills this same list, so a
     * list returned earlier changes the next time getPhotoModels runs.
     */
    private List<XRSimplePhotoModel> photoModels = new ArrayList<>();

    /**
     * 获得图片的Model集合，里面不包含添加按钮的Model
     *
     * @return
     */
    @Override
    public List<XRSimplePhotoModel> getPhotoModels()
    {
        if (dataList == null)
        {
            return Collections.emptyList();
        }

        photoModels.clear();
        for (XRSimplePhotoModel item : dataList)
        {
            if (!item.isAdd())
            {
                photoModels.add(item);
            }
        }
        return photoModels;
    }

    public void setDataList(@NonNull List<XRSimplePhotoModel> dataList)
    {
        // With an add button, the rows are reset to a single add entry at index 0 and then the
        // photos are appended; in tail mode appendPhotos inserts photos in front of it, so it ends
        // up last. Without an add button, existing rows are not cleared and the new photos are
        // appended to them.
        if (hasAddButton())
        {
            this.dataList.clear();

            // 添加一个按钮Model
            addEntityForAddButton(0);
        }

        appendPhotos(dataList);
    }

    @Override
    public int getCurrentAvailablePhotoPickCount()
    {
        // Only photos use slots; the add-button entry does not. With a limit of 9, 3 photos give
        // 9 - 3 = 6, and a full list (add button dropped) gives 0.
        return maxPhotoCount - getPhotoModels().size();
    }

    /**
     * Returns the limit read at construction, which is 0 when the one-argument constructor was
     * used.
     */
    @Override
    public int getMaxAvailablePhotoPickCount()
    {
        return maxPhotoCount;
    }


    @Override
    public void appendPhotos(@NonNull List<XRSimplePhotoModel> dataList)
    {
        // currentCount is taken before any insertion, so each incoming photo is compared by
        // thumbnail path only with rows already present, add entry included. Photos within the
        // incoming list are not compared with each other.
        final int currentCount = getItemCount();
        final int appendCount = dataList.size();

        List<XRSimplePhotoModel> newModels = new ArrayList<>();

        // 不要放入相同的照片
        for (int i = 0; i < appendCount; i++)
        {
            XRSimplePhotoModel appendModel = dataList.get(i);
            boolean samePhoto = false;
            for (int is = 0; is < currentCount; is++)
            {
                XRSimplePhotoModel adapterModel = this.dataList.get(is);
                if (appendModel.getPathThumb().equals(adapterModel.getPathThumb()))
                {
                    samePhoto = true;
                    break;
                }
            }

            if (!samePhoto)
            {
                newModels.add(appendModel);
            }
        }

        // Head mode keeps the add entry at index 0 and appends the new photos after the existing
        // rows. Tail mode inserts the new batch at index 0, so the newest batch shows first and
        // the add entry stays last. Example: tail with [A, add] plus [B] gives [B, A, add].
        if (getAddButtonPosition() == ADD_BUTTON_POSITION_HEAD)
        {
            this.dataList.addAll(getItemCount(), newModels);
        } else
        {
            this.dataList.addAll(0, newModels);
        }

        // Reaching maxItem means the photo limit is met, so the add button is dropped from its
        // end. For example, limit 3 gives maxItem 4, and the add button plus 3 photos removes it.
        // Only an add-button entry is dropped; a photo at that end (no add button left) stays.
        if (this.dataList.size() == maxItem)
        {
            if (hasAddButton())
            {
                int removeIndex;
                if (getAddButtonPosition() == ADD_BUTTON_POSITION_HEAD)
                {
                    removeIndex = 0;
                } else
                {
                    removeIndex = getItemCount() - 1;
                }

                if (this.dataList.get(removeIndex).isAdd())
                {
                    this.dataList.remove(removeIndex);
                }
            }
        }

        // A full refresh is used because rows may have been inserted at either end and the add
        // entry removed.
        notifyDataSetChanged();
    }

    @Override
    public void removePhoto(int position)
    {
        // Out-of-range positions are ignored, including any position on an empty list.
        if (position < 0 || position >= getItemCount())
        {
            return;
        }

        // This is measured before the removal: a full photo set means the add entry was dropped
        // and must return once this photo goes. Example: with a limit of 3 and [A, B, C], removing
        // B leaves [A, C] and then puts the add entry back at the head or tail.
        final boolean deleteFromFull = getPhotoModels().size() == maxPhotoCount;

        dataList.remove(position);
        notifyItemRemoved(position);
        // Positions after the removed row shift down by one, and rebinding the range refreshes the
        // positions captured by the click wrappers.
        notifyItemRangeChanged(position, dataList.size());

        // A list emptied by this removal also gets an add-button entry back. An adapter without
        // an add button never gets one.
        if (hasAddButton() && (deleteFromFull || dataList.size() == 0))
        {
            int insertIndex;
            if (getAddButtonPosition() == ADD_BUTTON_POSITION_HEAD)
            {
                insertIndex = 0;
            } else
            {
                // After the removal getItemCount is the new size, so this index places the entry
                // last.
                insertIndex = getItemCount();
            }

            addEntityForAddButton(insertIndex);
        }
    }

    /**
     * Inserts a model flagged as the add button at the given index and refreshes the whole list.
     * getItemViewType and getPhotoModels recognise it only by that flag.
     */
    private void addEntityForAddButton(int position)
    {
        this.dataList.add(position, new XRSimplePhotoModel("", true));
        notifyDataSetChanged();
    }

    /**
     * 是否添加Model
     *
     * @return
     */
    public abstract boolean hasAddButton();

    /**
     * 显示照片删除按钮
     *
     * @return
     */
    public abstract boolean showDeleteButton();

    /**
     * 添加按钮的位置，只有hasAddButton返回true才有效
     *
     * @return
     */
    public abstract int getAddButtonPosition();

    /**
     * 照片显示类型，支持网格显示和竖线水平显示
     *
     * @return
     */
    public abstract int getDisplayType();

    /**
     * 照片最大可选数
     *
     * @return
     */
    public abstract int getMaxPhotoCount();
}
