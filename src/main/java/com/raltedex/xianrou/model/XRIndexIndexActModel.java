/*
 * Holds one home feed response: a banner list, a first list and a list of XRHomeItemModel, an
 * invite block, and a has_next int flag. XRIndexSelectPhotoActModel has the same field set, so a
 * change here may need the same change there.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.live.model.LiveBannerModel;
import java.util.List;

public class XRIndexIndexActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private List<LiveBannerModel> banner;
	/**
	 * Kept apart from list; code that combines the two must handle either one being null.
	 */
	private List<XRHomeItemModel> first;
	private XRIndexIndexInviteInfoModel invite_info;
	/**
	 * Defaults to 0 when never set. There is no boolean helper here, unlike XRSearchResponseModel,
	 * so callers compare the int themselves.
	 */
	private int has_next;
	private List<XRHomeItemModel> list;

	public List<LiveBannerModel> getBanner()
	{
		return banner;
	}

	public void setBanner(List<LiveBannerModel> banner)
	{
		this.banner = banner;
	}

	public List<XRHomeItemModel> getFirst()
	{
		return first;
	}

	public void setFirst(List<XRHomeItemModel> first)
	{
		this.first = first;
	}

	public XRIndexIndexInviteInfoModel getInvite_info()
	{
		return invite_info;
	}

	public void setInvite_info(XRIndexIndexInviteInfoModel invite_info)
	{
		this.invite_info = invite_info;
	}

	public int getHas_next()
	{
		return has_next;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}

	public List<XRHomeItemModel> getList()
	{
		return list;
	}

	public void setList(List<XRHomeItemModel> list)
	{
		this.list = list;
	}
}
