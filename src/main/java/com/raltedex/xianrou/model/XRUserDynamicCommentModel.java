/*
 * Holds one comment for display: the author's id, nick name, avatar and verification text, the
 * content, a left_time text, and the id and nick name of the comment it answers. Every field is a
 * String that starts null.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * A comment on a post; to_nick_name is set on a reply.
 */
public class XRUserDynamicCommentModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * A String id; compare it with equals.
	 */
	private String comment_id;
	private String user_id;
	private String nick_name;
	private String head_image;
	/**
	 * A String here, unlike the int used in XRNearbyModel; "2" is the value that
	 * InfoBean.isAuthenticated treats as authenticated.
	 */
	private String is_authentication;
	private String content;
	/**
	 * Preformatted text as given; nothing here converts it to or from a time.
	 */
	private String left_time;
	/**
	 * Set independently of to_nick_name; nothing here checks that both or neither are filled.
	 */
	private String to_comment_id;
	private String to_nick_name;

	public String getComment_id()
	{
		return comment_id;
	}

	public void setComment_id(String comment_id)
	{
		this.comment_id = comment_id;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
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

	public String getIs_authentication()
	{
		return is_authentication;
	}

	public void setIs_authentication(String is_authentication)
	{
		this.is_authentication = is_authentication;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getLeft_time()
	{
		return left_time;
	}

	public void setLeft_time(String left_time)
	{
		this.left_time = left_time;
	}

	public String getTo_comment_id()
	{
		return to_comment_id;
	}

	public void setTo_comment_id(String to_comment_id)
	{
		this.to_comment_id = to_comment_id;
	}

	public String getTo_nick_name()
	{
		return to_nick_name;
	}

	public void setTo_nick_name(String to_nick_name)
	{
		this.to_nick_name = to_nick_name;
	}
}
