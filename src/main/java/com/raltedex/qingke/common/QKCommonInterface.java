package com.raltedex.qingke.common;

import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.qingke.model.QKCollectVideoResponseModel;
import com.raltedex.qingke.model.QKDiscollectVideoResponseModel;
import com.raltedex.qingke.model.QKTabSmallVideoModel;
import com.raltedex.qingke.model.QKThumbDownResponseModel;

/**
 * Server calls of the qingke small-video screens (ctl=qk). act = method name without "request",
 * first letter lower-cased; form fields = parameter names.
 */
public class QKCommonInterface
{
	private static final String CTL = "qk";

	public static void requestSmallVideoList(int page, AppRequestCallback<QKTabSmallVideoModel> listener)
	{
		AppHttpUtil.post(CTL, "smallVideoList", listener, "page", page);
	}

	public static void requestMySmallVideoList(int page, AppRequestCallback<QKTabSmallVideoModel> listener)
	{
		AppHttpUtil.post(CTL, "mySmallVideoList", listener, "page", page);
	}

	/**
	 * The answer lists the videos under "items".
	 */
	public static void requestCollectionSmallVideoList(int page, AppRequestCallback<QKTabSmallVideoModel> listener)
	{
		AppHttpUtil.post(CTL, "collectionSmallVideoList", listener, "page", page);
	}

	public static void requestOtherSmallVideoList(int page, String to_user_id, AppRequestCallback<QKTabSmallVideoModel> listener)
	{
		AppHttpUtil.post(CTL, "otherSmallVideoList", listener, "page", page, "to_user_id", to_user_id);
	}

	/**
	 * Likes the video, or takes the like back when already liked (the answer is the thumb state).
	 */
	public static void requestVideoThumbUp(String weibo_id, AppRequestCallback<QKThumbDownResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "videoThumbUp", listener, "weibo_id", weibo_id);
	}

	/**
	 * Thumbs the video down, or takes it back when already done.
	 */
	public static void requestVideoThumbDown(String weibo_id, AppRequestCallback<QKThumbDownResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "videoThumbDown", listener, "weibo_id", weibo_id);
	}

	public static void requestCollectVideo(String weibo_id, AppRequestCallback<QKCollectVideoResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "collectVideo", listener, "weibo_id", weibo_id);
	}

	public static void requestDiscollectVideo(String weibo_id, AppRequestCallback<QKDiscollectVideoResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "discollectVideo", listener, "weibo_id", weibo_id);
	}
}
