/*
 * A search result holding a list of UserModel entries and a has_next int flag.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.live.model.UserModel;
import java.util.List;

public class XRSearchResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private int has_next;
	private List<UserModel> list;

	/**
	 * True only when has_next is exactly 1; 0, 2 or an unset field all give false.
	 */
	public boolean hasNextPage()
	{
		return has_next == 1;
	}

	public int getHas_next()
	{
		return has_next;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}

	public List<UserModel> getList()
	{
		return list;
	}

	public void setList(List<UserModel> list)
	{
		this.list = list;
	}
}
