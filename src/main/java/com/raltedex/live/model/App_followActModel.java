package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Follow toggle answer: has_focus 1 = now followed; fans_count of that user; focus_count of the current user.
 */
public class App_followActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private int has_focus;
	private int fans_count;
	private int focus_count;

	public int getHas_focus()
	{
		return has_focus;
	}

	public void setHas_focus(int has_focus)
	{
		this.has_focus = has_focus;
	}

	public int getFans_count()
	{
		return fans_count;
	}

	public void setFans_count(int fans_count)
	{
		this.fans_count = fans_count;
	}

	public int getFocus_count()
	{
		return focus_count;
	}

	public void setFocus_count(int focus_count)
	{
		this.focus_count = focus_count;
	}
}
