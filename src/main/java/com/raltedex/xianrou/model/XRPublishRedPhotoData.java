/*
 * Pairs a url with an is_model flag, and builds one such object for each url in a string list.
 */
package com.raltedex.xianrou.model;

import java.util.ArrayList;
import java.util.List;

public class XRPublishRedPhotoData
{
	private String url;
	/**
	 * New objects start at 1, so every object built by getListModel has is_model set to 1.
	 */
	private int is_model = 1;

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public int getIs_model()
	{
		return is_model;
	}

	public void setIs_model(int is_model)
	{
		this.is_model = is_model;
	}

	/**
	 * Uses none of this object's own fields; the list must be non-null, and an empty list gives an
	 * empty result.
	 */
	public List<XRPublishRedPhotoData> getListModel(List<String> list)
	{
		List<XRPublishRedPhotoData> listModel = new ArrayList<XRPublishRedPhotoData>();
		for (String url : list)
		{
			XRPublishRedPhotoData model = new XRPublishRedPhotoData();
			model.setUrl(url);
			listModel.add(model);
		}
		return listModel;
	}
}
