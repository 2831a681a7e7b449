package com.raltedex.hybrid.model;

/**
 * Share payload handed over by a web page: title, image, link and the key the page gets back
 * after a successful share.
 */
public class SdkShareModel
{
    private String share_title;
    private String share_imageUrl;
    private String share_url;
    private String share_key;

    public String getShare_title()
    {
        return share_title;
    }

    public void setShare_title(String share_title)
    {
        this.share_title = share_title;
    }

    public String getShare_imageUrl()
    {
        return share_imageUrl;
    }

    public void setShare_imageUrl(String share_imageUrl)
    {
        this.share_imageUrl = share_imageUrl;
    }

    public String getShare_url()
    {
        return share_url;
    }

    public void setShare_url(String share_url)
    {
        this.share_url = share_url;
    }

    public String getShare_key()
    {
        return share_key;
    }

    public void setShare_key(String share_key)
    {
        this.share_key = share_key;
    }
}
