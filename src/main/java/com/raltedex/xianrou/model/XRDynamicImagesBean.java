package com.raltedex.xianrou.model;

import java.io.Serializable;

/**
 * Image of a post or showcase: url (thumb), orginal_url (full size); is_model 1 = locked until paid.
 */
public class XRDynamicImagesBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String url;
	private String orginal_url;
	private int is_model;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getOrginal_url()
	{
		return orginal_url;
	}

	public void setOrginal_url(String orginal_url)
	{
		this.orginal_url = orginal_url;
	}

	public int getIs_model()
	{
		return is_model;
	}

	public void setIs_model(int is_model)
	{
		this.is_model = is_model;
	}
}
