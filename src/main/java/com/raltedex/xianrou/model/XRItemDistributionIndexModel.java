/*
 * Holds one row that pairs a user_name with a weibo_money amount, both as text.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

public class XRItemDistributionIndexModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String user_name;
	/**
	 * Text, so parse it before summing; a numeric parse throws on null or non-numeric input.
	 */
	private String weibo_money;

	public String getUser_name()
	{
		return user_name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public String getWeibo_money()
	{
		return weibo_money;
	}

	public void setWeibo_money(String weibo_money)
	{
		this.weibo_money = weibo_money;
	}
}
