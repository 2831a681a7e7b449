/*
 * Single-flag holder for a pin toggle result, read through getIs_top.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Pin toggle answer: is_top 1 = now pinned.
 */
public class XRDynamicStickTopResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int is_top;

	public int getIs_top()
	{
		return is_top;
	}

	public void setIs_top(int is_top)
	{
		this.is_top = is_top;
	}
}
