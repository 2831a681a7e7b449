/*
 * Adds a single list of XRUserLevelDescriptionModel to BaseActModel; unlike the paged responses
 * beside it there is no has_next, and list is null until set.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.util.List;

public class XRUserLevelDescriptionResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private List<XRUserLevelDescriptionModel> list;

	public List<XRUserLevelDescriptionModel> getList()
	{
		return list;
	}

	public void setList(List<XRUserLevelDescriptionModel> list)
	{
		this.list = list;
	}
}
