/*
 * Holds one selectable amount tile. selected is a mutable flag kept on the item itself, so a list
 * can mark which tile is chosen.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * Tip amount tile; type "weixin" marks the buy-WeChat tile, "" a tip.
 */
public class XRPlayTourItemModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String money;
	private boolean selected;
	/**
	 * Starts as the empty string rather than null, so type.equals(...) cannot throw on a new item
	 * unless setType(null) is called.
	 */
	private String type = "";

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
