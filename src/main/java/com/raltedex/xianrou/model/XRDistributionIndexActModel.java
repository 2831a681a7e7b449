/*
 * Response model extending BaseActModel that holds paging data, a list of
 * XRItemDistributionIndexModel items and a total money amount, exposed through plain accessors.
 */
package com.raltedex.xianrou.model;

import com.raltedex.auction.model.PageModel;
import com.raltedex.hybrid.model.BaseActModel;

import java.util.List;

public class XRDistributionIndexActModel extends BaseActModel
{
	private PageModel page;
	private List<XRItemDistributionIndexModel> data;
	/**
	 * Kept as a String, so callers parse it before doing arithmetic.
	 */
	private String total_weibo_money;

	public PageModel getPage()
	{
		return page;
	}

	public void setPage(PageModel page)
	{
		this.page = page;
	}

	public List<XRItemDistributionIndexModel> getData()
	{
		return data;
	}

	public void setData(List<XRItemDistributionIndexModel> data)
	{
		this.data = data;
	}

	public String getTotal_weibo_money()
	{
		return total_weibo_money;
	}

	public void setTotal_weibo_money(String total_weibo_money)
	{
		this.total_weibo_money = total_weibo_money;
	}
}
