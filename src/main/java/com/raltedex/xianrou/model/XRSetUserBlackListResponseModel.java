/*
 * Response model extending BaseActModel that holds a single int, has_black, read and written
 * through accessors.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

public class XRSetUserBlackListResponseModel extends BaseActModel
{
	private int has_black;

	public int getHas_black()
	{
		return has_black;
	}

	public void setHas_black(int has_black)
	{
		this.has_black = has_black;
	}
}
