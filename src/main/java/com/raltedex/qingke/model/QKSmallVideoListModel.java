/*
 * Item of the small-video list, holding an id, a picture, a head picture, text and a count, with a
 * getter and setter for each.
 */
package com.raltedex.qingke.model;

/**
 * 小视频列表项
 */
public class QKSmallVideoListModel
{
    /**
     * This is the value QKBaseVideoListFragment.removeVideoList compares, with equals, to the ids
     * it is given when taking items out of its list.
     */
    private String weibo_id;
    private String photo_image;
    private String head_image;
    private String content;
    private int video_count;

    public String getWeibo_id()
    {
        return weibo_id;
    }

    public void setWeibo_id(String weibo_id)
    {
        this.weibo_id = weibo_id;
    }

    public String getPhoto_image()
    {
        return photo_image;
    }

    public void setPhoto_image(String photo_image)
    {
        this.photo_image = photo_image;
    }

    public String getHead_image()
    {
        return head_image;
    }

    public void setHead_image(String head_image)
    {
        this.head_image = head_image;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public int getVideo_count()
    {
        return video_count;
    }

    public void setVideo_count(int video_count)
    {
        this.video_count = video_count;
    }
}
