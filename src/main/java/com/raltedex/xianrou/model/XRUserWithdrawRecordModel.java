/*
 * Serializable bean for one entry of XRUserWithdrawRecordResponseModel's list: three Strings with
 * plain accessors, where payStatusDesc is camel-cased while money and pay_time use underscores.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

public class XRUserWithdrawRecordModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String money;
	private String payStatusDesc;
	private String pay_time;

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public String getPayStatusDesc()
	{
		return payStatusDesc;
	}

	public void setPayStatusDesc(String payStatusDesc)
	{
		this.payStatusDesc = payStatusDesc;
	}

	public String getPay_time()
	{
		return pay_time;
	}

	public void setPay_time(String pay_time)
	{
		this.pay_time = pay_time;
	}
}
