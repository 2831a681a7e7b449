/*
 * Response model extending BaseActModel that carries one list of XRPlayTourItemModel entries
 * through a getter and a setter.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

/**
 * 玩法说明
 */
public class XRPlayTourActModel extends BaseActModel
{
	private List<XRPlayTourItemModel> list;

	public List<XRPlayTourItemModel> getList()
	{
		return list;
	}

	public void setList(List<XRPlayTourItemModel> list)
	{
		this.list = list;
	}
}
