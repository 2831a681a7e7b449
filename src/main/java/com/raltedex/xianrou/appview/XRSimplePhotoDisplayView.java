/*
 * Abstract photo strip or grid backed by a RecyclerView and an XRPhotoAdapter. Subclasses choose
 * the layout manager, display type, maximum count, position of the add button and whether delete
 * buttons show. Each constructor inflates the layout, then builds the list, the adapter and the
 * listener, in that order. The adapter reads the subclass's settings through forwarding methods
 * whenever it asks for them. Photo, delete and add taps go from the adapter to an
 * XRSimplePhotoDisplayViewCallback, which defaults to no-ops. Data changes go through
 * setDisplayPhotos, appendPhotos and the two removePhoto methods.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRPhotoAdapter;
import com.raltedex.xianrou.interfaces.XRSimplePhotoDisplayInterface;
import com.raltedex.xianrou.model.XRSimplePhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单显示图片列表
 * 
 */
public abstract class XRSimplePhotoDisplayView extends SDAppView implements XRSimplePhotoDisplayInterface {

    /**
     * Codes a subclass returns from getDisplayType. They are forwarded unchanged to the adapter.
     */
    public final static int DISPLAY_TYPE_LINEAR_HORIZONTAL = 123456;
    public final static int DISPLAY_TYPE_GRID = 456123;

    /**
     * Codes a subclass returns from getAddButtonPosition, to place the add item before or after
     * the photos.
     */
    public static final int ADD_BUTTON_POSITION_HEAD = 10000;
    public final static int ADD_BUTTON_POSITION_TAIL = 11111;

    /**图片展示列表*/
    private RecyclerView mPhotoRecyclerView;
    /**展示适配器*/
    private XRPhotoAdapter mPhotoAdapter;
    /**请求回调对象*/
    private XRSimplePhotoDisplayViewCallback mCallback;

    /**
     * 请求回调接口
     */
    public interface XRSimplePhotoDisplayViewCallback extends XRPhotoAdapter.PhotoCallback {
    }

    /**
     * 创建组件视图
     * @param context
     * @param attrs
     * @param defStyle
     */
    public XRSimplePhotoDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initXRSimplePhotoDisplayView();
    }

    /**
     * 创建组件视图
     * @param context
     * @param attrs
     */
    public XRSimplePhotoDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initXRSimplePhotoDisplayView();
    }

    /**
     * 创建组件视图
     * @param context
     */
    public XRSimplePhotoDisplayView(Context context) {
        super(context);
        initXRSimplePhotoDisplayView();
    }

    /**
     * 初始化组件
     */
    private void initXRSimplePhotoDisplayView() {
        // The view fills the parent's width and wraps its content's height, using FrameLayout
        // params.
        setContentView(R.layout.xr_layout_simple_photo_display);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // The order matters. initData attaches the adapter to the list made in initView, and
        // initListener needs that adapter. All three run inside the superclass constructor chain,
        // so a subclass's getLayoutManager runs before the subclass's own field initializers.
        initView();
        initData();
        initListener();
    }

    /**
     * 获取布局管理器
     * @return
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 获取显示类型
     * @return
     */
    public abstract int getDisplayType();

    /**
     * 获取最大展示相片数量
     * @return
     */
    public abstract int getMaxPhotoCount();

    /**
     * 获取'添加'按钮Item位置
     * @return
     */
    public abstract int getAddButtonPosition();

    /**
     * 是否显示条目删除按钮
     * @return
     */
    public abstract boolean showDeleteButton();

    /**
     * 是否存在'添加'按钮Item
     * @return
     */
    public abstract boolean hasAddButton();

    /**
     * 创建视图对象
     */
    private void initView() {
        mPhotoRecyclerView = (RecyclerView) find(R.id.recycler_view_photos_xr_layout_simple_photo_display);
        // The layout manager is requested once here. Changing the subclass's answer later does not
        // affect this list.
        mPhotoRecyclerView.setLayoutManager(getLayoutManager());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Starts with an empty list. Each override asks this view again on every call, so the
        // adapter always sees the subclass's current answers.
        mPhotoAdapter = new XRPhotoAdapter(getContext(), new ArrayList<XRSimplePhotoModel>()) {

            /**
             * 获取展示类型
             */
            @Override
            public int getDisplayType() {
                return XRSimplePhotoDisplayView.this.getDisplayType();
            }

            /**
             * 获取最大可显示相片数量
             */
            @Override
            public int getMaxPhotoCount() {
                return XRSimplePhotoDisplayView.this.getMaxPhotoCount();
            }

            /**
             * 获取显示'添加'按钮Item位置
             */
            @Override
            public int getAddButtonPosition() {
                return XRSimplePhotoDisplayView.this.getAddButtonPosition();
            }

            /**
             * 是否显示删除按钮
             */
            @Override
            public boolean showDeleteButton() {
                return XRSimplePhotoDisplayView.this.showDeleteButton();
            }

            /**
             * 是否存在'添加'按钮Item
             */
            @Override
            public boolean hasAddButton() {
                return XRSimplePhotoDisplayView.this.hasAddButton();
            }
        };

        mPhotoRecyclerView.setAdapter(mPhotoAdapter);
    }

    /**
     * 设置显示数据
     * @param dataList
     */
    public void setDisplayPhotos(@NonNull List<XRSimplePhotoModel> dataList) {
        // Replaces the data, then redraws the whole list.
        mPhotoAdapter.setDataList(dataList);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 删除指定相片
     * @param imgPath
     */
    public void removePhoto(String imgPath) {
        // Does nothing for a null or empty path or an empty list. Photos are matched against
        // getPathHD, and only the first match is removed.
        if (!TextUtils.isEmpty(imgPath) && mPhotoAdapter.getItemCount() != 0) {
            List<XRSimplePhotoModel> models = mPhotoAdapter.getPhotoModels();
            for (XRSimplePhotoModel model : models) {
                if (imgPath.equals(model.getPathHD())) {
                    models.remove(model);
                    mPhotoAdapter.setDataList(models);
                    mPhotoAdapter.notifyDataSetChanged();
                    // The return right after the removal stops the for-each loop, which would
                    // otherwise keep iterating a list it has just changed.
                    return;
                }
            }
        }
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // Every adapter event is routed through getCallback at event time. A callback set after
        // construction still receives events, and before that they reach the no-op default.
        mPhotoAdapter.setCallback(new XRPhotoAdapter.PhotoCallback() {
            @Override
            public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position) {
                getCallback().onPhotoDeleteClick(view, photo, position);
            }

            @Override
            public void onPhotoClick(View view, XRSimplePhotoModel photo, int position) {
                getCallback().onPhotoClick(view, photo, position);
            }

            @Override
            public void onAddPhotoClick(View v) {
                getCallback().onAddPhotoClick(v);
            }
        });
    }

    /**
     * 获取回调对象
     * @return
     */
    public XRSimplePhotoDisplayViewCallback getCallback() {
        // A lazily created callback with three empty methods. getCallback never returns null, and
        // unhandled taps are simply dropped.
        if (mCallback == null) {
            mCallback = new XRSimplePhotoDisplayViewCallback() {
                @Override
                public void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position) {}

                @Override
                public void onPhotoClick(View view, XRSimplePhotoModel photo, int position) {}

                @Override
                public void onAddPhotoClick(View view) {}
            };
        }

        return mCallback;
    }

    /**
     * 获取当前展示的相片
     * @return
     */
    @Override
    public List<XRSimplePhotoModel> getPhotoModels() {
        return mPhotoAdapter.getPhotoModels();
    }

    /**
     * 获取当前可选取的相片数量
     * @return
     */
    @Override
    public int getCurrentAvailablePhotoPickCount() {
        return mPhotoAdapter.getCurrentAvailablePhotoPickCount();
    }

    /**
     * 获取最大可显示相片数量
     * @return
     */
    @Override
    public int getMaxAvailablePhotoPickCount() {
        return mPhotoAdapter.getMaxAvailablePhotoPickCount();
    }

    /**
     * 追加相片
     * @param dataList
     */
    @Override
    public void appendPhotos(@NonNull List<XRSimplePhotoModel> dataList) {
        // Adds photos through the adapter, then redraws the whole list.
        mPhotoAdapter.appendPhotos(dataList);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 移除指定项
     * @param idx
     */
    @Override
    public void removePhoto(int idx) {
        // Removes by index through the adapter. Unlike the other data methods here, it issues no
        // notifyDataSetChanged of its own.
        mPhotoAdapter.removePhoto(idx);
    }

    /**
     * 设置请求回调对象
     * @param callback
     */
    public void setCallback(XRSimplePhotoDisplayViewCallback callback) {
        mCallback = callback;
    }

}
