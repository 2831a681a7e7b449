/*
 * Response model extending BaseActModel that holds a user object and a money_list of strings,
 * exposed through plain getters and setters.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.ArrayList;

public class XRPayPayUserInfoActModel extends BaseActModel
{
	private XRPayPayUserInfoUserModel user;
	/**
	 * Declared as an ArrayList rather than a List, so the setter needs that concrete type.
	 */
	private ArrayList<String> money_list;

	public XRPayPayUserInfoUserModel getUser()
	{
		return user;
	}

	public void setUser(XRPayPayUserInfoUserModel user)
	{
		this.user = user;
	}

	public ArrayList<String> getMoney_list()
	{
		return money_list;
	}

	public void setMoney_list(ArrayList<String> money_list)
	{
		this.money_list = money_list;
	}
}
