package com.raltedex.live.model;

import com.raltedex.hybrid.model.BaseActModel;

/**
 * Upload answer: the URL the server serves the file under.
 */
public class App_uploadActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}
}
