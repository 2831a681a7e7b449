/*
 * Holds one nearby-user row for display: identity, avatar, city, distance text, a signature and
 * two int flags. Every String starts null and every int starts 0, and no method interprets any
 * value.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * Nearby user; distance is display text (e.g. "1.2km"); sex 1 male, 2 female.
 */
public class XRNearbyModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String user_id;
	private String nick_name;
	private String head_image;
	/**
	 * Defaults to 0 when never set, which is neither of the listed values.
	 */
	private int sex;
	private String city;
	/**
	 * Already formatted text. Parse it before sorting, because string order puts "10km" before
	 * "2km".
	 */
	private String distance;
	/**
	 * An int here, while XRUserCenterUserModel and XRUserDynamicCommentModel hold the same name as
	 * a String, so copying between them needs a conversion.
	 */
	private int is_authentication;
	private String signature;

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getNick_name()
	{
		return nick_name;
	}

	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
	}

	public String getHead_image()
	{
		return head_image;
	}

	public void setHead_image(String head_image)
	{
		this.head_image = head_image;
	}

	public int getSex()
	{
		return sex;
	}

	public void setSex(int sex)
	{
		this.sex = sex;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getDistance()
	{
		return distance;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	public int getIs_authentication()
	{
		return is_authentication;
	}

	public void setIs_authentication(int is_authentication)
	{
		this.is_authentication = is_authentication;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}
}
