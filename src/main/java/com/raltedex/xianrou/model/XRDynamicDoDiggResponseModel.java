/*
 * Holds the result of a like toggle: the new state as an int flag and the updated total as text.
 * Setters store and getters return each field unchanged.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Like toggle answer: has_digg 1 = now liked.
 */
public class XRDynamicDoDiggResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private int has_digg;
	/**
	 * Kept as a String, so parse it before any arithmetic.
	 */
	private String digg_count;

	public int getHas_digg()
	{
		return has_digg;
	}

	public void setHas_digg(int has_digg)
	{
		this.has_digg = has_digg;
	}

	public String getDigg_count()
	{
		return digg_count;
	}

	public void setDigg_count(String digg_count)
	{
		this.digg_count = digg_count;
	}
}
