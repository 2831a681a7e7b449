package com.raltedex.xianrou.event;

import com.raltedex.xianrou.model.XRDynamicImagesBean;

import java.util.List;

/**
 * Red-pocket photos of a dynamic were unlocked; carries the dynamic id and the unlocked images.
 */
public class ERedPocketPhotoPaySuccessEvent
{
    public String dynamicId;
    public List<XRDynamicImagesBean> images;
}
