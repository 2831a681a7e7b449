package com.raltedex.library.adapter.http.model;

/**
 * Raw answer of one server call: the response body, or the failure text and cause when the call
 * failed. getResult() is never null.
 */
public class SDResponse
{
	private String result = "";
	private Throwable throwable;

	public SDResponse()
	{
	}

	public SDResponse(String result, Throwable throwable)
	{
		setResult(result);
		this.throwable = throwable;
	}

	public String getResult()
	{
		return result;
	}

	public void setResult(String result)
	{
		this.result = result == null ? "" : result;
	}

	public Throwable getThrowable()
	{
		return throwable;
	}

	public void setThrowable(Throwable throwable)
	{
		this.throwable = throwable;
	}
}
