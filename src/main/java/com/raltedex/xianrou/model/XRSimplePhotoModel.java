package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * Photo in a pick / display grid: a thumb and a full-size path (both the same local path for a
 * picked photo), or the add-button cell (isAdd).
 */
public class XRSimplePhotoModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String pathThumb;
	private String pathHD;
	private boolean add;

	public XRSimplePhotoModel(String path, boolean isAdd)
	{
		this.pathThumb = path;
		this.pathHD = path;
		this.add = isAdd;
	}

	public XRSimplePhotoModel(String url, String originalUrl)
	{
		this.pathThumb = url;
		this.pathHD = originalUrl == null || originalUrl.length() == 0 ? url : originalUrl;
	}

	public boolean isAdd()
	{
		return add;
	}

	public String getPathThumb()
	{
		return pathThumb;
	}

	public String getPathHD()
	{
		return pathHD;
	}
}
