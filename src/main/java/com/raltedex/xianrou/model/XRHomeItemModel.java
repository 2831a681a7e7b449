/*
 * Flat holder for one entry of a home list. The same type serves both kinds of entry, so which
 * fields are filled depends on the entry. Every field starts null until it is set, and no method
 * validates or converts anything.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * Item of a home list: a user (belle / mirror) or a post (video: weibo_id, photo_image = cover).
 */
public class XRHomeItemModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String user_id;
	/**
	 * Nothing here ties weibo_id or user_id to type; either may be set or null independently of
	 * the other.
	 */
	private String weibo_id;
	private String head_image;
	private String nick_name;
	private String city;
	/**
	 * A count kept as text; parse it before any arithmetic.
	 */
	private String show_image_num;
	private String photo_image;
	private String content;
	/**
	 * Also a count held as text, and null when absent.
	 */
	private String video_count;
	/**
	 * A plain String; this class never checks its value.
	 */
	private String type;

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getWeibo_id()
	{
		return weibo_id;
	}

	public void setWeibo_id(String weibo_id)
	{
		this.weibo_id = weibo_id;
	}

	public String getHead_image()
	{
		return head_image;
	}

	public void setHead_image(String head_image)
	{
		this.head_image = head_image;
	}

	public String getNick_name()
	{
		return nick_name;
	}

	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getShow_image_num()
	{
		return show_image_num;
	}

	public void setShow_image_num(String show_image_num)
	{
		this.show_image_num = show_image_num;
	}

	public String getPhoto_image()
	{
		return photo_image;
	}

	public void setPhoto_image(String photo_image)
	{
		this.photo_image = photo_image;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getVideo_count()
	{
		return video_count;
	}

	public void setVideo_count(String video_count)
	{
		this.video_count = video_count;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
