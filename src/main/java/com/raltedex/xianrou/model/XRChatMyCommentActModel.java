/*
 * Response for one page of comments, where has_next is an int flag and comment_list holds
 * XRCommentModel entries.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;
import java.util.List;

public class XRChatMyCommentActModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * An int that stays 0 when never set.
	 */
	private int has_next;
	private List<XRCommentModel> comment_list;

	public int getHas_next()
	{
		return has_next;
	}

	public void setHas_next(int has_next)
	{
		this.has_next = has_next;
	}

	public List<XRCommentModel> getComment_list()
	{
		return comment_list;
	}

	public void setComment_list(List<XRCommentModel> comment_list)
	{
		this.comment_list = comment_list;
	}
}
