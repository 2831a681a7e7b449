/*
 * Holds a list of image links; each is a nested ImagesBean with url and orginal_url strings.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.io.Serializable;
import java.util.List;

public class XRRedPocketPhotoPaySuccessResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private List<ImagesBean> images;

	public List<ImagesBean> getImages()
	{
		return images;
	}

	public void setImages(List<ImagesBean> images)
	{
		this.images = images;
	}

	/**
	 * Has the same two fields as XRDynamicImagesBean but no is_model, so the two types are not
	 * interchangeable. The orginal_url spelling carries into the getter and setter names.
	 */
	public static class ImagesBean implements Serializable
	{
		private static final long serialVersionUID = 1L;

		private String url;
		private String orginal_url;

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
	}
}
