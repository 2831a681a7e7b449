package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * A payment order recorded by the server: notice_id, the channel (pay_id, pay_code), the amount and
 * what the channel SDK needs (pay_info).
 */
public class App_payActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private String notice_id;
	private String pay_id;
	private String pay_code;
	private String money;
	private String pay_info;

	public String getNotice_id()
	{
		return notice_id;
	}

	public void setNotice_id(String notice_id)
	{
		this.notice_id = notice_id;
	}

	public String getPay_id()
	{
		return pay_id;
	}

	public void setPay_id(String pay_id)
	{
		this.pay_id = pay_id;
	}

	public String getPay_code()
	{
		return pay_code;
	}

	public void setPay_code(String pay_code)
	{
		this.pay_code = pay_code;
	}

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public String getPay_info()
	{
		return pay_info;
	}

	public void setPay_info(String pay_info)
	{
		this.pay_info = pay_info;
	}
}
