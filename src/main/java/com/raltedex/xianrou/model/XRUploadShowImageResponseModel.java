/*
 * Response model extending BaseActModel that holds the show_image list of XRDynamicImagesBean,
 * with a getter and a setter.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class XRUploadShowImageResponseModel extends BaseActModel
{
	private List<XRDynamicImagesBean> show_image;

	public List<XRDynamicImagesBean> getShow_image()
	{
		return show_image;
	}

	public void setShow_image(List<XRDynamicImagesBean> show_image)
	{
		this.show_image = show_image;
	}
}
