package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Login answer; is_lack 1 = the profile still lacks nick name / head image.
 */
public class App_do_loginActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private UserModel user_info;
	private int is_lack;

	public UserModel getUser_info()
	{
		return user_info;
	}

	public void setUser_info(UserModel user_info)
	{
		this.user_info = user_info;
	}

	public int getIs_lack()
	{
		return is_lack;
	}

	public void setIs_lack(int is_lack)
	{
		this.is_lack = is_lack;
	}
}
