/*
 * Holds the invite block used by the home responses: an invite link, share text, an invite image,
 * and title, content, imageUrl and clickUrl strings. Every field is a String that starts null, and
 * no method derives one field from another.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

public class XRIndexIndexInviteInfoModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String invite_url;
	/**
	 * Stored as one plain string; nothing here splits or parses it.
	 */
	private String sharing_info;
	private String invite_image;
	private String title;
	private String content;
	/**
	 * imageUrl and clickUrl sit beside invite_image and invite_url. The class keeps the two pairs
	 * separate and never copies one into the other, so each must be filled on its own.
	 */
	private String imageUrl;
	private String clickUrl;

	public String getInvite_url()
	{
		return invite_url;
	}

	public void setInvite_url(String invite_url)
	{
		this.invite_url = invite_url;
	}

	public String getSharing_info()
	{
		return sharing_info;
	}

	public void setSharing_info(String sharing_info)
	{
		this.sharing_info = sharing_info;
	}

	public String getInvite_image()
	{
		return invite_image;
	}

	public void setInvite_image(String invite_image)
	{
		this.invite_image = invite_image;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public String getClickUrl()
	{
		return clickUrl;
	}

	public void setClickUrl(String clickUrl)
	{
		this.clickUrl = clickUrl;
	}
}
