package com.raltedex.xianrou.interfaces;

import android.support.annotation.NonNull;

import com.raltedex.xianrou.model.XRSimplePhotoModel;

import java.util.List;

/**
 * 显示简单图片对应的接口
 */
public interface XRSimplePhotoDisplayInterface
{
    /**
     * 获取列表中所有图片
     *
     * @return
     */
    List<XRSimplePhotoModel> getPhotoModels();

    /**
     * 删除指定位置的图片
     *
     * @param position
     */
    void removePhoto(int position);

    /**
     * 获取当前可选择的图片最大数量
     *
     * @return
     */
    int getCurrentAvailablePhotoPickCount();

    /**
     * 当给列表中添加指定图片时，底层可容纳的图片的最大值
     *
     * @return
     */
    int getMaxAvailablePhotoPickCount();

    /**
     * 向列表中添加图片
     *
     * @param photos
     */
    void appendPhotos(@NonNull List<XRSimplePhotoModel> photos);

}
