/*
 * Wraps the live side's server calls. Each method posts to ctl "common" with a fixed act name and
 * passes its arguments after the callback as alternating field names and values. Three calls
 * (init, myUserInfo, userEditSave) put a storing callback ahead of the caller's, so local state is
 * updated from ok answers first. Upload sends one file as multipart. Each answer arrives through
 * an AppRequestCallback typed to the model expected.
 */
package com.raltedex.live.common;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_BaseInfoActModel;
import com.raltedex.live.model.App_ProfitBindingActModel;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.App_focus_follow_ActModel;
import com.raltedex.live.model.App_followActModel;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.live.model.App_rechargeActModel;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.live.model.App_uploadActModel;
import com.raltedex.live.model.App_userinfoActModel;
import com.raltedex.live.model.Index_indexActModel;

import java.io.File;

/**
 * Server calls of the live side (ctl=common). act = method name without "request", first letter
 * lower-cased; form fields = parameter names (see AppHttpUtil).
 */
public class CommonInterface
{
	/**
	 * Controller name sent with every request in this class.
	 */
	private static final String CTL = "common";

	/**
	 * App init: stores the answer with InitActModelDao before the callback (may be null) gets it.
	 */
	public static void requestInit(AppRequestCallback<InitActModel> listener)
	{
		AppHttpUtil.post(CTL, "init", AppHttpUtil.chain(new AppRequestCallback<InitActModel>()
		{
			@Override
			protected void onSuccess(SDResponse resp)
			{
				// Only an ok answer replaces the stored init data, so a failed init keeps the
				// previous copy, which AppRuntimeWorker.getUrl_help_feedback reads.
				if (actModel.isOk())
				{
					InitActModelDao.insertOrUpdate(actModel);
				}
			}
		}, listener));
	}

	public static void requestUser_apns(AppRequestCallback<BaseActModel> listener)
	{
		AppHttpUtil.post(CTL, "user_apns", listener);
	}

	/**
	 * Refreshes the stored user of the current login (UserModelDao) before the callback (may be
	 * null) gets the answer.
	 */
	public static void requestMyUserInfo(AppRequestCallback<App_userinfoActModel> listener)
	{
		AppHttpUtil.post(CTL, "myUserInfo", AppHttpUtil.chain(newUserStoringCallback(), listener));
	}

	public static void requestSendMobileVerify(int type, String phone, String image_code, AppRequestCallback<App_send_mobile_verifyActModel> listener)
	{
		AppHttpUtil.post(CTL, "sendMobileVerify", listener, "type", type, "phone", phone, "image_code", image_code);
	}

	public static void requestDoLogin(String phone, String verifyCode, AppRequestCallback<App_do_loginActModel> listener)
	{
		// Example: the phone and the code go out as fields "phone" and "verifyCode" under act
		// "doLogin"; this call itself stores nothing locally.
		AppHttpUtil.post(CTL, "doLogin", listener, "phone", phone, "verifyCode", verifyCode);
	}

	public static void requestLoginOut(AppRequestCallback<BaseActModel> listener)
	{
		// Stores and clears nothing locally, so UserModelDao stays as it is unless the caller
		// changes it.
		AppHttpUtil.post(CTL, "loginOut", listener);
	}

	public static void requestBaseInfo(String ids, AppRequestCallback<App_BaseInfoActModel> listener)
	{
		AppHttpUtil.post(CTL, "baseInfo", listener, "ids", ids);
	}

	public static void requestMy_focus(int page, String to_user_id, AppRequestCallback<App_focus_follow_ActModel> listener)
	{
		// page is sent as a number, so asking for the second page sends "page" with the value 2.
		AppHttpUtil.post(CTL, "my_focus", listener, "page", page, "to_user_id", to_user_id);
	}

	public static void requestUser_follow(int page, String to_user_id, AppRequestCallback<App_focus_follow_ActModel> listener)
	{
		AppHttpUtil.post(CTL, "user_follow", listener, "page", page, "to_user_id", to_user_id);
	}

	/**
	 * Follows the user, or unfollows when already followed.
	 */
	public static void requestFollow(String to_user_id, int room_id, AppRequestCallback<App_followActModel> listener)
	{
		AppHttpUtil.post(CTL, "follow", listener, "to_user_id", to_user_id, "room_id", room_id);
	}

	public static void requestBindingWz(String openid, String access_token, AppRequestCallback<App_ProfitBindingActModel> listener)
	{
		AppHttpUtil.post(CTL, "bindingWz", listener, "openid", openid, "access_token", access_token);
	}

	public static void requestSubmitRefundAlipay(String amount, AppRequestCallback<BaseActModel> listener)
	{
		AppHttpUtil.post(CTL, "submitRefundAlipay", listener, "amount", amount);
	}

	public static void requestBindMobile(String phone, String verifyCode, AppRequestCallback<BaseActModel> listener)
	{
		AppHttpUtil.post(CTL, "bindMobile", listener, "phone", phone, "verifyCode", verifyCode);
	}

	/**
	 * Saves the own profile; an ok answer's user is stored (UserModelDao) before the callback gets it.
	 */
	public static void requestUserEditSave(String nick_name, int sex, String head_image, String city, AppRequestCallback<App_userinfoActModel> listener)
	{
		// head_image is sent as given, and the edit screen passes the current URL when no new
		// image was uploaded.
		AppHttpUtil.post(CTL, "userEditSave", AppHttpUtil.chain(newUserStoringCallback(), listener),
				"nick_name", nick_name, "sex", sex, "head_image", head_image, "city", city);
	}

	public static void requestRechargeList(AppRequestCallback<App_rechargeActModel> listener)
	{
		AppHttpUtil.post(CTL, "rechargeList", listener);
	}

	public static void requestRechargePay(String rule_id, String pay_id, AppRequestCallback<App_payActModel> listener)
	{
		AppHttpUtil.post(CTL, "rechargePay", listener, "rule_id", rule_id, "pay_id", pay_id);
	}

	public static void requestLiveIndex(int page, AppRequestCallback<Index_indexActModel> listener)
	{
		AppHttpUtil.post(CTL, "liveIndex", listener, "page", page);
	}

	/**
	 * Multipart upload of one local file (field "file"); the answer carries its URL.
	 */
	public static void requestUpload(File file, AppRequestCallback<App_uploadActModel> listener)
	{
		// AliyunOssManage calls this once per file, one request after the other, to upload a list.
		AppHttpUtil.upload(CTL, "upload", "file", file, listener);
	}

	/**
	 * Returns a new instance on each call, so two requests never share one callback and its
	 * actModel.
	 */
	private static AppRequestCallback<App_userinfoActModel> newUserStoringCallback()
	{
		return new AppRequestCallback<App_userinfoActModel>()
		{
			@Override
			protected void onSuccess(SDResponse resp)
			{
				// An answer that is not ok, or that has no user, leaves the stored user as it was.
				if (actModel.isOk() && actModel.getUser() != null)
				{
					UserModelDao.insertOrUpdate(actModel.getUser());
				}
			}
		};
	}
}
