package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * Image shown in a post grid or the gallery: getImgPath() is the thumb URL (the full-size one when
 * no thumb is given); blur marks a locked image.
 */
public class XRCommentNetworkImageModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String imgPath;
	private String imgPathHD;
	private boolean blur;

	public XRCommentNetworkImageModel(String url, String originalUrl)
	{
		this(url, originalUrl, false);
	}

	public XRCommentNetworkImageModel(String thumbUrl, String hdUrl, boolean blur)
	{
		this.imgPath = thumbUrl == null || thumbUrl.length() == 0 ? hdUrl : thumbUrl;
		this.imgPathHD = hdUrl == null || hdUrl.length() == 0 ? thumbUrl : hdUrl;
		this.blur = blur;
	}

	public XRCommentNetworkImageModel(String url, boolean blur)
	{
		this(url, url, blur);
	}

	public String getImgPath()
	{
		return imgPath;
	}

	public String getImgPathHD()
	{
		return imgPathHD;
	}

	public boolean isBlur()
	{
		return blur;
	}

	public void setBlur(boolean blur)
	{
		this.blur = blur;
	}
}
