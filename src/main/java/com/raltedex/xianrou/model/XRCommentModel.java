/*
 * Serializable comment record that also carries the post it belongs to, with the post kind stored
 * as a string type. The is...Dynamic checks compare type against the TYPE_ constants. All other
 * members are plain getters and setters.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * One of my comments (or a comment on my post) and the post it belongs to (weibo_id, type).
 */
public class XRCommentModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String comment_id;
	private String weibo_id;
	/**
	 * Holds the post kind as a raw string; compare it through the checks below rather than
	 * directly.
	 */
	private String type;
	private String content;
	private String create_time;
	private String nick_name;
	private String head_image;
	private String weibo_content;
	private String photo_image;

	/**
	 * Values the type field is compared against. The checks call equals on the constant, so a null
	 * type simply gives false.
	 */
	public static final String TYPE_PHOTO_TEXT = "imagetext";
	public static final String TYPE_RED_POCKET_PHOTO = "red_photo";
	public static final String TYPE_ALBUM = "photo";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_GOODS = "goods";

	/**
	 * At most one of these checks is true for a given type, and none is true for a null or unknown
	 * one; for example, type "video" makes only isVideoDynamic true.
	 */
	public boolean isPhotoTextDynamic()
	{
		return TYPE_PHOTO_TEXT.equals(type);
	}

	public boolean isRedPocketPhotoDynamic()
	{
		return TYPE_RED_POCKET_PHOTO.equals(type);
	}

	public boolean isAlbumDynamic()
	{
		return TYPE_ALBUM.equals(type);
	}

	public boolean isVideoDynamic()
	{
		return TYPE_VIDEO.equals(type);
	}

	public String getComment_id()
	{
		return comment_id;
	}

	public void setComment_id(String comment_id)
	{
		this.comment_id = comment_id;
	}

	public String getWeibo_id()
	{
		return weibo_id;
	}

	public void setWeibo_id(String weibo_id)
	{
		this.weibo_id = weibo_id;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public String getNick_name()
	{
		return nick_name;
	}

	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	public String getHead_image()
	{
		return head_image;
	}

	public void setHead_image(String head_image)
	{
		this.head_image = head_image;
	}

	public String getWeibo_content()
	{
		return weibo_content;
	}

	public void setWeibo_content(String weibo_content)
	{
		this.weibo_content = weibo_content;
	}

	public String getPhoto_image()
	{
		return photo_image;
	}

	public void setPhoto_image(String photo_image)
	{
		this.photo_image = photo_image;
	}
}
