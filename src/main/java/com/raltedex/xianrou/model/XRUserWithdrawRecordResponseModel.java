/*
 * Adds an int has_next and a list of XRUserWithdrawRecordModel entries to BaseActModel; list is
 * null and has_next 0 until their setters run.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.util.List;

public class XRUserWithdrawRecordResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private int has_next;
	private List<XRUserWithdrawRecordModel> list;

	public int getHas_next()
	{
		return has_next;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}

	public List<XRUserWithdrawRecordModel> getList()
	{
		return list;
	}

	public void setList(List<XRUserWithdrawRecordModel> list)
	{
		this.list = list;
	}
}
