/*
 * Serializable pair of icon and score Strings, the element type of
 * XRUserLevelDescriptionResponseModel's list; score is kept as text and never parsed here.
 */
package com.raltedex.xianrou.model;

import java.io.Serializable;

public class XRUserLevelDescriptionModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String icon;
	private String score;

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getScore()
	{
		return score;
	}

	public void setScore(String score)
	{
		this.score = score;
	}
}
