/*
 * Holds a full user profile for display: identity, avatar, city and signature, verification state
 * and level, a follow flag, counts, prices and balances as text, a coordinate pair and a list of
 * showcase images. Two helpers turn int flags into booleans. Every other member is a getter or
 * setter that returns or stores its field unchanged.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;
import java.util.List;

/**
 * Profile shown in a user centre. is_authentication "0" none, "1" in review, "2" authenticated,
 * "3" rejected; user_level "1".."6"; xpoint longitude, ypoint latitude; sex 1 male, 2 female.
 */
public class XRUserCenterUserModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Both id and user_id are held, and the class never sets one from the other, so code must read
	 * whichever one the source filled.
	 */
	private String id;
	private String user_id;
	private String head_image;
	private String nick_name;
	/**
	 * Defaults to 0 when never set; isMale then returns false, just as it does for 2.
	 */
	private int sex;
	private String city;
	private String signature;
	/**
	 * Held as a String, so compare it with "2".equals(...) rather than ==.
	 * InfoBean.isAuthenticated in the detail response does exactly that.
	 */
	private String is_authentication;
	private String authentication_type;
	/**
	 * Text; compare it with equals, or parse it to an int before ordering.
	 */
	private String user_level;
	/**
	 * Read through hasFocused, which returns true only for exactly 1.
	 */
	private int has_focus;
	/**
	 * fans_count, focus_count and weibo_count are counts kept as text. Parse them before any
	 * arithmetic, and expect null when never set.
	 */
	private String fans_count;
	private String focus_count;
	private String weibo_count;
	private String weibo_photo_img;
	/**
	 * Prices and balances are held as text, so no rounding happens in this class. A numeric parse
	 * of a null or non-numeric value throws.
	 */
	private String weixin_price;
	private String weibo_chat_price;
	private String today_money;
	private String money;
	/**
	 * Primitive doubles default to 0.0, so an unset position reads as 0,0 and cannot be told apart
	 * from a real point there.
	 */
	private double xpoint;
	private double ypoint;
	/**
	 * Uses XRDynamicImagesBean, so each showcase image also carries that bean's is_model flag.
	 */
	private List<XRDynamicImagesBean> show_image;

	/**
	 * Whether the current user follows this one.
	 */
	public boolean hasFocused()
	{
		return has_focus == 1;
	}

	/**
	 * True only when sex is exactly 1; the unset value 0 gives false.
	 */
	public boolean isMale()
	{
		return sex == 1;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public String getHead_image()
	{
		return head_image;
	}

	public void setHead_image(String head_image)
	{
		this.head_image = head_image;
	}

	public String getNick_name()
	{
		return nick_name;
	}

	public void setNick_name(String nick_name)
	{
		this.nick_name = nick_name;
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

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public String getIs_authentication()
	{
		return is_authentication;
	}

	public void setIs_authentication(String is_authentication)
	{
		this.is_authentication = is_authentication;
	}

	public String getAuthentication_type()
	{
		return authentication_type;
	}

	public void setAuthentication_type(String authentication_type)
	{
		this.authentication_type = authentication_type;
	}

	public String getUser_level()
	{
		return user_level;
	}

	public void setUser_level(String user_level)
	{
		this.user_level = user_level;
	}

	public int getHas_focus()
	{
		return has_focus;
	}

	public void setHas_focus(int has_focus)
	{
		this.has_focus = has_focus;
	}

	public String getFans_count()
	{
		return fans_count;
	}

	public void setFans_count(String fans_count)
	{
		this.fans_count = fans_count;
	}

	public String getFocus_count()
	{
		return focus_count;
	}

	public void setFocus_count(String focus_count)
	{
		this.focus_count = focus_count;
	}

	public String getWeibo_count()
	{
		return weibo_count;
	}

	public void setWeibo_count(String weibo_count)
	{
		this.weibo_count = weibo_count;
	}

	public String getWeibo_photo_img()
	{
		return weibo_photo_img;
	}

	public void setWeibo_photo_img(String weibo_photo_img)
	{
		this.weibo_photo_img = weibo_photo_img;
	}

	public String getWeixin_price()
	{
		return weixin_price;
	}

	public void setWeixin_price(String weixin_price)
	{
		this.weixin_price = weixin_price;
	}

	public String getWeibo_chat_price()
	{
		return weibo_chat_price;
	}

	public void setWeibo_chat_price(String weibo_chat_price)
	{
		this.weibo_chat_price = weibo_chat_price;
	}

	public String getToday_money()
	{
		return today_money;
	}

	public void setToday_money(String today_money)
	{
		this.today_money = today_money;
	}

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public double getXpoint()
	{
		return xpoint;
	}

	public void setXpoint(double xpoint)
	{
		this.xpoint = xpoint;
	}

	public double getYpoint()
	{
		return ypoint;
	}

	public void setYpoint(double ypoint)
	{
		this.ypoint = ypoint;
	}

	public List<XRDynamicImagesBean> getShow_image()
	{
		return show_image;
	}

	public void setShow_image(List<XRDynamicImagesBean> show_image)
	{
		this.show_image = show_image;
	}
}
