/*
 * Response model for a user center page: the user, a page of XRUserDynamicsModel entries with
 * paging fields, and int flags that control what is shown. Unlike the other response models, it
 * does not extend BaseActModel and declares its own status, error, act and ctl fields. The flags
 * are ints rather than booleans, and only has_next has a boolean helper.
 */
package com.raltedex.xianrou.model;

import java.util.List;

public class XRUserCenterResponseModel
{
	private XRUserCenterUserModel user;
	/**
	 * hasNext treats only the value 1 as meaning there is a further page.
	 */
	private int has_next;
	private int page;
	private int status;
	private String error;
	private List<XRUserDynamicsModel> list;
	private String act;
	private String ctl;

	private int is_black;// 是否被拉黑  0:否  1:是
	private int is_admin;// 是否为管理员
	private int is_edit_weixin;// 0 查看微信{微信300f} 相互关注的人可以免费查看微信 1 否（刷新发私信购买微信）
	private int is_show_money; //是否显示土豪排行榜
	private int is_show_talk;	//是否显示私信
	private int is_show_ds; //是否显示打赏
	
	public int getIs_admin()
	{
		return is_admin;
	}

	public void setIs_admin(int is_admin)
	{
		this.is_admin = is_admin;
	}

	public int getIs_edit_weixin()
	{
		return is_edit_weixin;
	}

	public void setIs_edit_weixin(int is_edit_weixin)
	{
		this.is_edit_weixin = is_edit_weixin;
	}

	public int getIs_show_money()
	{
		return is_show_money;
	}

	public void setIs_show_money(int is_show_money)
	{
		this.is_show_money = is_show_money;
	}

	public int getIs_show_talk()
	{
		return is_show_talk;
	}

	public void setIs_show_talk(int is_show_talk)
	{
		this.is_show_talk = is_show_talk;
	}

	public int getIs_show_ds()
	{
		return is_show_ds;
	}

	public void setIs_show_ds(int is_show_ds)
	{
		this.is_show_ds = is_show_ds;
	}

	public XRUserCenterUserModel getUser()
	{
		return user;
	}

	public void setUser(XRUserCenterUserModel user)
	{
		this.user = user;
	}

	public int getHas_next()
	{
		return has_next;
	}

	/**
	 * 是否有下一页
	 */
	public boolean hasNext()
	{
		// Only exactly 1 counts; 0, 2 and -1 all give false.
		return getHas_next() == 1;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public List<XRUserDynamicsModel> getList()
	{
		return list;
	}

	public void setList(List<XRUserDynamicsModel> list)
	{
		this.list = list;
	}

	public int getIs_black()
	{
		return is_black;
	}

	public void setIs_black(int is_black)
	{
		this.is_black = is_black;
	}

	public String getAct()
	{
		return act;
	}

	public void setAct(String act)
	{
		this.act = act;
	}

	public String getCtl()
	{
		return ctl;
	}

	public void setCtl(String ctl)
	{
		this.ctl = ctl;
	}

	@Override
	public String toString()
	{
		// error is printed without quotes while act and ctl are quoted, so a null error shows as
		// null and a null act shows as 'null'.
		return "XRUserCenterResponseModel{" +
				"is_admin=" + is_admin +
				", is_edit_weixin=" + is_edit_weixin +
				", is_show_money=" + is_show_money +
				", is_show_talk=" + is_show_talk +
				", is_show_ds=" + is_show_ds +
				", user=" + user +
				", has_next=" + has_next +
				", page=" + page +
				", status=" + status +
				", error=" + error +
				", list=" + list +
				", is_black=" + is_black +
				", act='" + act + '\'' +
				", ctl='" + ctl + '\'' +
				'}';
	}
}
