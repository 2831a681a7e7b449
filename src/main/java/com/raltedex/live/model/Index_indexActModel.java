/*
 * Paging answer read by LiveTabLiveFragment: its list either replaces the adapter's rows (refresh)
 * or is added to them (load-more).
 */
package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.util.List;

/**
 * A page of live rooms.
 */
public class Index_indexActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * LiveTabLiveFragment asks for another page only while this is 1.
	 */
	private int has_next;
	private List<LiveRoomModel> list;

	public int getHas_next()
	{
		return has_next;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}

	public List<LiveRoomModel> getList()
	{
		return list;
	}

	public void setList(List<LiveRoomModel> list)
	{
		this.list = list;
	}
}
