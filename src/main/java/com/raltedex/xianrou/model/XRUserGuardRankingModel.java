/*
 * Serializable bean for one entry of the list in XRUserGuardRankingResponseModel; all six fields
 * are Strings passed through plain getters and setters with no parsing or checks.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

public class XRUserGuardRankingModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String head_image;
	private String nick_name;
	private String is_authentication;
	private String user_level_img;
	/**
	 * money stays text, so sorting or summing entries needs parsing by the caller, which must also
	 * handle null or non-numeric values.
	 */
	private String money;

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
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

	public String getIs_authentication()
	{
		return is_authentication;
	}

	public void setIs_authentication(String is_authentication)
	{
		this.is_authentication = is_authentication;
	}

	public String getUser_level_img()
	{
		return user_level_img;
	}

	public void setUser_level_img(String user_level_img)
	{
		this.user_level_img = user_level_img;
	}

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}
}
