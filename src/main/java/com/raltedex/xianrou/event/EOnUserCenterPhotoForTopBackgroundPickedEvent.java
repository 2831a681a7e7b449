/*
 * Event carrying a public list of photo path strings, null until set.
 */
package com.raltedex.xianrou.event;

import java.util.List;

/**
 * 用户中心我的图片选择用来做 top 背景
 */
public class EOnUserCenterPhotoForTopBackgroundPickedEvent
{
    public List<String> photoPathList;
}
