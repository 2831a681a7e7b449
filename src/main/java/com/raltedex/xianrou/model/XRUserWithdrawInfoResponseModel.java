/*
 * Adds withdrawal fields to BaseActModel: a double weibo_money, two alipay Strings and two int
 * limits, each behind a plain getter and setter with no checks or cross-field rules.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

public class XRUserWithdrawInfoResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * A double holds amounts in binary floating point, so a value such as 0.1 is not exact and
	 * display code must round it.
	 */
	private double weibo_money;
	private String alipay_account;
	private String alipay_name;
	/**
	 * Both limits are ints that read 0 when never set; nothing here compares a requested amount
	 * against them.
	 */
	private int ticket_catty_min;
	private int day_ticket_max;

	public double getWeibo_money()
	{
		return weibo_money;
	}

	public void setWeibo_money(double weibo_money)
	{
		this.weibo_money = weibo_money;
	}

	public String getAlipay_account()
	{
		return alipay_account;
	}

	public void setAlipay_account(String alipay_account)
	{
		this.alipay_account = alipay_account;
	}

	public String getAlipay_name()
	{
		return alipay_name;
	}

	public void setAlipay_name(String alipay_name)
	{
		this.alipay_name = alipay_name;
	}

	public int getTicket_catty_min()
	{
		return ticket_catty_min;
	}

	public void setTicket_catty_min(int ticket_catty_min)
	{
		this.ticket_catty_min = ticket_catty_min;
	}

	public int getDay_ticket_max()
	{
		return day_ticket_max;
	}

	public void setDay_ticket_max(int day_ticket_max)
	{
		this.day_ticket_max = day_ticket_max;
	}
}
