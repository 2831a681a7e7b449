/*
 * Events a photo cell raises, either a delete tap or a plain tap, each carrying the clicked view,
 * the photo and its position.
 */
package com.raltedex.xianrou.interfaces;

import android.view.View;

import com.raltedex.xianrou.model.XRSimplePhotoModel;

/**
 * 普通图片view holder对应的回调
 */
public interface XRPhotoNormalViewHolderCallback
{
    void onPhotoDeleteClick(View view, XRSimplePhotoModel photo, int position);

    void onPhotoClick(View view, XRSimplePhotoModel photo, int position);
}
