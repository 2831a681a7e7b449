/*
 * Serializable bean for one entry of XRUserPurchaseResponseModel's list; its five String fields
 * are the same as those of the InfoBean in XRUserPurchaseTradeDetailResponseModel, except that the
 * InfoBean also has memo, so a list entry carries no memo.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

public class XRUserPurchaseModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String notice_id;
	private String nick_name;
	private String type_cate_name;
	private String pay_time;
	/**
	 * money and pay_time are raw text; no parsing or formatting happens here.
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

	public String getNick_name()
	{
		return nick_name;
	}

	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	public String getType_cate_name()
	{
		return type_cate_name;
	}

	public void setType_cate_name(String type_cate_name)
	{
		this.type_cate_name = type_cate_name;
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
