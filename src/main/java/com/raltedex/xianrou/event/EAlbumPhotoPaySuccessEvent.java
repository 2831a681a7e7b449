package com.raltedex.xianrou.event;

import com.raltedex.xianrou.model.XRDynamicImagesBean;

import java.util.List;

/**
 * Photos of a paid album were unlocked; carries the dynamic id and its images as now shown.
 */
public class EAlbumPhotoPaySuccessEvent
{
    public String dynamicId;
    public List<XRDynamicImagesBean> images;
}
