/*
 * One live room row in Index_indexActModel's list, shown by LiveTabLiveAdapter. A tap in
 * LiveTabLiveFragment uses only user_id, to open that user's home page. Every field is a plain
 * value with a getter and a setter.
 */
package com.raltedex.live.model;

import java.io.Serializable;

public class LiveRoomModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String room_id;
	/**
	 * The id that LiveTabLiveFragment's row click passes to QKActivitylauncher.launchUserHome;
	 * room_id is not used there.
	 */
	private String user_id;
	private String nick_name;
	private String head_image;
	private String live_image;
	private String title;
	private String city;
	/**
	 * An int, unlike the long diamond counts in the other models.
	 */
	private int watch_number;

	public String getRoom_id()
	{
		return room_id;
	}

	public void setRoom_id(String room_id)
	{
		this.room_id = room_id;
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

	public String getLive_image()
	{
		return live_image;
	}

	public void setLive_image(String live_image)
	{
		this.live_image = live_image;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public int getWatch_number()
	{
		return watch_number;
	}

	public void setWatch_number(int watch_number)
	{
		this.watch_number = watch_number;
	}
}
