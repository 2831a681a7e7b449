package com.raltedex.hybrid.model;

import java.io.Serializable;

/**
 * Common envelope of a server answer: status (1 ok, 0 refused), error (message for the user), act
 * and ctl of the call.
 */
public class BaseActModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int status;
	private String error;
	private String act;
	private String ctl;

	public boolean isOk()
	{
		return status == 1;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	public String getAct()
	{
		return act;
	}

	public void setAct(String act)
	{
		this.act = act;
	}

	public String getCtl()
	{
		return ctl;
	}

	public void setCtl(String ctl)
	{
		this.ctl = ctl;
	}
}
