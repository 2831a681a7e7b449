/*
 * Plain serializable model with the same two string fields as CustomMsgPrivateGift, from_msg and
 * from_score, but without a message type.
 */
package com.raltedex.live.model;

import java.io.Serializable;

/**
 * Gift / tip message payload: the text and the amount.
 */
public class Deal_send_propActModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String from_msg;
	/**
	 * The amount is a string, so it is shown as given and never computed with.
	 */
	private String from_score;

	public String getFrom_msg()
	{
		return from_msg;
	}

	public void setFrom_msg(String from_msg)
	{
		this.from_msg = from_msg;
	}

	public String getFrom_score()
	{
		return from_score;
	}

	public void setFrom_score(String from_score)
	{
		this.from_score = from_score;
	}
}
