package com.raltedex.qingke.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * 此类描述的是:取消视频收藏
 */
public class QKDiscollectVideoResponseModel extends BaseActModel
{
}
