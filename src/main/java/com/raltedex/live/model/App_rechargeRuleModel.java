/*
 * One entry of App_rechargeActModel.rule_list: an id, a name, the price as text in money, and a
 * long diamond count.
 */
package com.raltedex.live.model;

import java.io.Serializable;

public class App_rechargeRuleModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * Kept as text, like money in App_payActModel, so no number parsing happens here.
	 */
	private String money;
	private long diamonds;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public long getDiamonds()
	{
		return diamonds;
	}

	public void setDiamonds(long diamonds)
	{
		this.diamonds = diamonds;
	}
}
