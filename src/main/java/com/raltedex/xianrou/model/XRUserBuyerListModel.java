/*
 * Holds one row of a buyer list: notice id, avatar, category name, from-user text, pay time and
 * amount, all as strings.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

public class XRUserBuyerListModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String notice_id;
	private String head_image;
	private String type_cate_name;
	/**
	 * Plain text, not a nested user object.
	 */
	private String from_user_info;
	/**
	 * Text as given, not a date; parse it before sorting by time.
	 */
	private String pay_time;
	/**
	 * Text; parse it before summing, since a numeric parse throws on null or non-numeric input.
	 */
	private String money;

	public String getNotice_id()
	{
		return notice_id;
	}

	public void setNotice_id(String notice_id)
	{
		this.notice_id = notice_id;
	}

	public String getHead_image()
	{
		return head_image;
	}

	public void setHead_image(String head_image)
	{
		this.head_image = head_image;
	}

	public String getType_cate_name()
	{
		return type_cate_name;
	}

	public void setType_cate_name(String type_cate_name)
	{
		this.type_cate_name = type_cate_name;
	}

	public String getFrom_user_info()
	{
		return from_user_info;
	}

	public void setFrom_user_info(String from_user_info)
	{
		this.from_user_info = from_user_info;
	}

	public String getPay_time()
	{
		return pay_time;
	}

	public void setPay_time(String pay_time)
	{
		this.pay_time = pay_time;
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
