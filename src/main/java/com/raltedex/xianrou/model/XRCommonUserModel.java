package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * A user shown as a head in a row (e.g. who liked a post); vip = authenticated.
 */
public class XRCommonUserModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String userId;
	private String nickName;
	private String headImageUrl;
	private boolean vip;

	public XRCommonUserModel(String userId, String nickName, String headImageUrl, boolean isVip)
	{
		this.userId = userId;
		this.nickName = nickName;
		this.headImageUrl = headImageUrl;
		this.vip = isVip;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getHeadImageUrl()
	{
		return headImageUrl;
	}

	public boolean isVip()
	{
		return vip;
	}
}
