/*
 * Holds only a list of label strings in list_label, which is null until set.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.util.List;

public class XRRequestSearchHotTagResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private List<String> list_label;

	public List<String> getList_label()
	{
		return list_label;
	}

	public void setList_label(List<String> list_label)
	{
		this.list_label = list_label;
	}
}
