/*
 * Holds one photo while an album is being composed: a path, a url and three int fields, each
 * defaulting to 0 and stored without checks.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * Album photo being published: is_model 1 paid, 0 free; isCover 1 = the cover.
 */
public class XRSelectPayPhotoModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String path;
	/**
	 * Kept apart from path; nothing here fills one from the other.
	 */
	private String url;
	private int is_model;
	/**
	 * Defaults to 0 when never set.
	 */
	private int position;
	/**
	 * An int, not a boolean. Nothing here stops two items from both holding 1.
	 */
	private int isCover;

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public int getIs_model()
	{
		return is_model;
	}

	public void setIs_model(int is_model)
	{
		this.is_model = is_model;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public int getIsCover()
	{
		return isCover;
	}

	public void setIsCover(int isCover)
	{
		this.isCover = isCover;
	}
}
