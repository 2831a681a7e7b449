package com.raltedex.xianrou.interfaces;

import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;

/**
 * 动态详情顶部信息view的共同接口
 */
public interface XRUserDynamicDetailInfoView
{
    void setInfoBean(XRUserDynamicDetailResponseModel.InfoBean infoBean, boolean forFavorite);

    XRUserDynamicDetailResponseModel.InfoBean getInfoBean();

    /**
     * Adds or removes one comment from the shown count and returns the new count.
     */
    int updateCommentCount(boolean add);
}
