/*
 * Response for one page of favorite users, where has_next is an int flag and list holds nested
 * XRDynamicDetailFavoriteUsers records. Each record is Serializable on its own and has plain
 * accessors.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.io.Serializable;
import java.util.List;

public class XRDynamicDetailFavoriteUsersResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 when the field is never set.
	 */
	private int has_next;
	private List<XRDynamicDetailFavoriteUsers> list;

	public int getHas_next()
	{
		return has_next;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}

	public List<XRDynamicDetailFavoriteUsers> getList()
	{
		return list;
	}

	public void setList(List<XRDynamicDetailFavoriteUsers> list)
	{
		this.list = list;
	}

	/**
	 * A static nested class, so entries serialize without an outer instance; it has its own
	 * serialVersionUID.
	 */
	public static class XRDynamicDetailFavoriteUsers implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String user_id;
		private String nick_name;
		private String head_image;
		/**
		 * Kept as a String here, while XRChatIndexItemModel uses an int for its flag of the same
		 * name.
		 */
		private String is_authentication;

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
	}
}
