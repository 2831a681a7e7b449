/*
 * One page of small-video results as parsed fields: an int has_next flag and two independent
 * lists. Only getters and setters, with nothing linking has_next to either list.
 */
package com.raltedex.qingke.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * 小视频列表一页：list（视频、我的、他人的小视频）或 items（收藏的小视频）
 */
public class QKTabSmallVideoModel extends BaseActModel
{
    private int has_next;
    private List<QKSmallVideoListModel> list;
    /**
     * Filled separately from list; the class never copies one into the other, so readers check
     * whichever one the endpoint returned.
     */
    private List<QKSmallVideoListModel> items;

    public int getHas_next()
    {
        return has_next;
    }

    public void setHas_next(int has_next)
    {
        this.has_next = has_next;
    }

    public List<QKSmallVideoListModel> getList()
    {
        return list;
    }

    public void setList(List<QKSmallVideoListModel> list)
    {
        this.list = list;
    }

    public List<QKSmallVideoListModel> getItems()
    {
        return items;
    }

    public void setItems(List<QKSmallVideoListModel> items)
    {
        this.items = items;
    }
}
