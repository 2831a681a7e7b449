/*
 * Carries the result of publishing a comment: the created comment as an XRUserDynamicCommentModel,
 * and a comment_count string.
 */
package com.raltedex.xianrou.model;

import com.raltedex.hybrid.model.BaseActModel;

public class XRDynamicPublishCommentResponseModel extends BaseActModel
{
	private static final long serialVersionUID = 1L;

	private XRUserDynamicCommentModel comment;
	/**
	 * Text, not a number, and null when never set; parse it before use.
	 */
	private String comment_count;

	public XRUserDynamicCommentModel getComment()
	{
		return comment;
	}

	public void setComment(XRUserDynamicCommentModel comment)
	{
		this.comment = comment;
	}

	public String getComment_count()
	{
		return comment_count;
	}

	public void setComment_count(String comment_count)
	{
		this.comment_count = comment_count;
	}
}
