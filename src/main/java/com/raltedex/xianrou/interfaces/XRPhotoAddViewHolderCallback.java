package com.raltedex.xianrou.interfaces;

import android.view.View;

/**
 * 添加图片view holder对应的回调
 */
public interface XRPhotoAddViewHolderCallback
{
    /**
     * view holder中添加图片点击
     *
     * @param addView 添加view holder的contentView
     */
    void onAddPhotoClick(View addView);
}
