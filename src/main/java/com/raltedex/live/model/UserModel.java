/*
 * Holds one user's profile, counts and diamond balance as plain fields. It serves both for the
 * logged-in user kept by UserModelDao and for rows of user lists such as
 * App_focus_follow_ActModel. The static dealLoginSuccess makes a user the stored one and announces
 * it, and isFollowed reads follow_id for list rows.
 */
package com.raltedex.live.model;

import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.event.EUserLoginSuccess;
import com.sunday.eventbus.SDEventManager;
import java.io.Serializable;

/**
 * A user: the logged-in one (UserModelDao) or a row of a user list. sex 1 male, 2 female;
 * is_authentication 2 = authenticated; follow_id 1 = followed by the current user.
 */
public class UserModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Key under which LevelUpgradeDialog saves the last level it saw; when it is null, that check
	 * is skipped.
	 */
	private String user_id;
	private String nick_name;
	private String head_image;
	private int sex;
	private String city;
	private String mobile;
	private String signature;
	/**
	 * LevelUpgradeDialog.check compares this with the saved level and shows the dialog only when
	 * it is higher.
	 */
	private int user_level;
	private int is_authentication;
	private int fans_count;
	private int focus_count;
	private int follow_id;
	/**
	 * A long, like the balance in App_rechargeActModel and the counts in App_rechargeRuleModel.
	 */
	private long diamonds;

	/**
	 * Stores the user as the logged-in one (UserModelDao) and tells the app (EUserLoginSuccess).
	 *
	 * @param postEvent false stores only
	 */
	public static void dealLoginSuccess(UserModel user, boolean postEvent)
	{
		// A null user neither replaces the stored one nor posts an event.
		if (user == null)
		{
			return;
		}
		// Stored before the event is posted, so that listeners such as
		// LiveTabMeNewFragment.bindUser read the new user from UserModelDao.
		UserModelDao.insertOrUpdate(user);
		if (postEvent)
		{
			SDEventManager.post(new EUserLoginSuccess());
		}
	}

	/**
	 * Whether the current user follows this one (follow_id 1).
	 */
	public boolean isFollowed()
	{
		// Any other value, including the default 0, counts as not followed.
		return follow_id == 1;
	}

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

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public int getUser_level()
	{
		return user_level;
	}

	public void setUser_level(int user_level)
	{
		this.user_level = user_level;
	}

	public int getIs_authentication()
	{
		return is_authentication;
	}

	public void setIs_authentication(int is_authentication)
	{
		this.is_authentication = is_authentication;
	}

	public int getFans_count()
	{
		return fans_count;
	}

	public void setFans_count(int fans_count)
	{
		this.fans_count = fans_count;
	}

	public int getFocus_count()
	{
		return focus_count;
	}

	public void setFocus_count(int focus_count)
	{
		this.focus_count = focus_count;
	}

	public int getFollow_id()
	{
		return follow_id;
	}

	public void setFollow_id(int follow_id)
	{
		this.follow_id = follow_id;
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
