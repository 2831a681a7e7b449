/*
 * Server answer that adds only a list of UserModel entries to what BaseActModel holds.
 */
package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.util.List;

public class App_BaseInfoActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private List<UserModel> list;

	public List<UserModel> getList()
	{
		return list;
	}

	public void setList(List<UserModel> list)
	{
		this.list = list;
	}
}
