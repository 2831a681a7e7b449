/*
 * Response model holding one list of XRChatIndexItemModel entries, read and written through a
 * plain getter and setter.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.util.List;

/**
 * A batch of recommended chat users.
 */
public class XRChatIndexActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set.
	 */
	private List<XRChatIndexItemModel> user_list;

	public List<XRChatIndexItemModel> getUser_list()
	{
		return user_list;
	}

	public void setUser_list(List<XRChatIndexItemModel> user_list)
	{
		this.user_list = user_list;
	}
}
