/*
 * Server answer that wraps a single UserModel in the user field.
 */
package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

public class App_userinfoActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private UserModel user;

	public UserModel getUser()
	{
		return user;
	}

	public void setUser(UserModel user)
	{
		this.user = user;
	}
}
