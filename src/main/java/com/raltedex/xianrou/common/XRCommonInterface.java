/*
 * Turns each xianrou screen action into one POST through AppHttpUtil.post, always with the
 * controller CTL, an action name, the caller's callback and then alternating field-name and value
 * pairs. The class holds no state of its own. Results come back only through the listener, typed
 * to each action's response model, so every method returns at once. Only
 * requestDiscoveryNearbyList reads anything beyond its arguments: the last location from the
 * Tencent map manager. The two requestPublishDoPublish overloads use the same action and differ in
 * the fixed "type" value and in whether index_id is sent.
 */
package com.raltedex.xianrou.common;

import android.location.Location;

import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.map.tencent.SDTencentMapManager;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.xianrou.model.XRChatIndexActModel;
import com.raltedex.xianrou.model.XRChatMyCommentActModel;
import com.raltedex.xianrou.model.XRCommonActionRequestResponseModel;
import com.raltedex.xianrou.model.XRDistributionIndexActModel;
import com.raltedex.xianrou.model.XRDoPublishImageTextModel;
import com.raltedex.xianrou.model.XRDynamicDetailFavoriteUsersResponseModel;
import com.raltedex.xianrou.model.XRDynamicDoDiggResponseModel;
import com.raltedex.xianrou.model.XRDynamicPublishCommentResponseModel;
import com.raltedex.xianrou.model.XRDynamicStickTopResponseModel;
import com.raltedex.xianrou.model.XRIndexIndexActModel;
import com.raltedex.xianrou.model.XRIndexSelectPhotoActModel;
import com.raltedex.xianrou.model.XRIndexSelectVideoActModel;
import com.raltedex.xianrou.model.XRNearbyActModel;
import com.raltedex.xianrou.model.XRPayPayListActModel;
import com.raltedex.xianrou.model.XRPayPayUserInfoActModel;
import com.raltedex.xianrou.model.XRPublishRedPhotoData;
import com.raltedex.xianrou.model.XRRedPocketPhotoPaySuccessResponseModel;
import com.raltedex.xianrou.model.XRRequestSearchHotTagResponseModel;
import com.raltedex.xianrou.model.XRSearchResponseModel;
import com.raltedex.xianrou.model.XRSelectPayPhotoModel;
import com.raltedex.xianrou.model.XRSetUserBlackListResponseModel;
import com.raltedex.xianrou.model.XRUploadShowImageResponseModel;
import com.raltedex.xianrou.model.XRUserBuyerListResponseModel;
import com.raltedex.xianrou.model.XRUserCenterResponseModel;
import com.raltedex.xianrou.model.XRUserDynamicDetailGoodsResponseModel;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.raltedex.xianrou.model.XRUserDynamicSelfResponseModel;
import com.raltedex.xianrou.model.XRUserGuardRankingResponseModel;
import com.raltedex.xianrou.model.XRUserLevelDescriptionResponseModel;
import com.raltedex.xianrou.model.XRUserProfitResponseModel;
import com.raltedex.xianrou.model.XRUserPurchaseResponseModel;
import com.raltedex.xianrou.model.XRUserPurchaseTradeDetailResponseModel;
import com.raltedex.xianrou.model.XRUserWeixinStatusActModel;
import com.raltedex.xianrou.model.XRUserWithdrawInfoResponseModel;
import com.raltedex.xianrou.model.XRUserWithdrawRecordResponseModel;

import java.util.List;

/**
 * Server calls of the xianrou screens (ctl=xr). act = method name without "request", first letter
 * lower-cased; form fields = parameter names; lists go as JSON text (see AppHttpUtil).
 */
public class XRCommonInterface
{
	/**
	 * Controller value passed as the first argument of every call in this class, so changing it
	 * moves all of them at once.
	 */
	private static final String CTL = "xr";

	// home, find, search

	public static void requestIndexIndex(int page, AppRequestCallback<XRIndexIndexActModel> listener)
	{
		// The page number is passed through unchanged; the callers decide which value is the first
		// page and when to stop asking for more.
		AppHttpUtil.post(CTL, "indexIndex", listener, "page", page);
	}

	public static void requestIndexSelectPhoto(int page, AppRequestCallback<XRIndexSelectPhotoActModel> listener)
	{
		// Same paging contract as indexIndex; only the action name and the response model differ.
		AppHttpUtil.post(CTL, "indexSelectPhoto", listener, "page", page);
	}

	public static void requestIndexSelectVideo(int page, AppRequestCallback<XRIndexSelectVideoActModel> listener)
	{
		AppHttpUtil.post(CTL, "indexSelectVideo", listener, "page", page);
	}

	/**
	 * @param type 0 all, 1 male, 2 female; the own last known location goes along when there is one
	 */
	public static void requestDiscoveryNearbyList(int type, int page, AppRequestCallback<XRNearbyActModel> listener)
	{
		// The location is read once, so both coordinates come from the same fix; it is null when
		// the manager has none yet.
		Location location = SDTencentMapManager.getInstance().getLocation();
		// xpoint carries the longitude and ypoint the latitude, e.g. a fix at longitude 113.3 and
		// latitude 23.1 goes as xpoint 113.3, ypoint 23.1. The conditional boxes to Double, so a
		// missing fix passes null for both fields instead of throwing.
		AppHttpUtil.post(CTL, "discoveryNearbyList", listener, "type", type, "page", page,
				"xpoint", location == null ? null : location.getLongitude(), "ypoint", location == null ? null : location.getLatitude());
	}

	public static void requestSearchHotTag(AppRequestCallback<XRRequestSearchHotTagResponseModel> listener)
	{
		// Sends no fields besides the controller and the action.
		AppHttpUtil.post(CTL, "searchHotTag", listener);
	}

	public static void requestSearch(String keyword, int page, AppRequestCallback<XRSearchResponseModel> listener)
	{
		// The keyword goes as given, with no trimming or empty check here; page pages the results
		// of that keyword.
		AppHttpUtil.post(CTL, "search", listener, "keyword", keyword, "page", page);
	}

	public static void requestChatIndex(AppRequestCallback<XRChatIndexActModel> listener)
	{
		AppHttpUtil.post(CTL, "chatIndex", listener);
	}

	public static void requestChatMyComment(int page, AppRequestCallback<XRChatMyCommentActModel> listener)
	{
		// Paged like the index lists, with page as the only field.
		AppHttpUtil.post(CTL, "chatMyComment", listener, "page", page);
	}

	public static void requestDistributionIndex(int page, AppRequestCallback<XRDistributionIndexActModel> listener)
	{
		AppHttpUtil.post(CTL, "distributionIndex", listener, "page", page);
	}

	// user centre

	public static void requestUserCenter(String to_user_id, int page, AppRequestCallback<XRUserCenterResponseModel> listener)
	{
		// to_user_id picks whose centre is loaded, and page pages the dynamics that come with it.
		AppHttpUtil.post(CTL, "userCenter", listener, "to_user_id", to_user_id, "page", page);
	}

	public static void requestUserDynamicSelf(int page, AppRequestCallback<XRUserDynamicSelfResponseModel> listener)
	{
		// Unlike userCenter, no user id is sent; page is the only field.
		AppHttpUtil.post(CTL, "userDynamicSelf", listener, "page", page);
	}

	public static void requestSetUserChatPrice(String price, AppRequestCallback<XRCommonActionRequestResponseModel> listener)
	{
		// The price is a String sent exactly as typed, so no number parsing or range check happens
		// before the request.
		AppHttpUtil.post(CTL, "setUserChatPrice", listener, "price", price);
	}

	public static void requestUserDoPublishImg(List<String> images, AppRequestCallback<XRUploadShowImageResponseModel> listener)
	{
		// The list is handed to AppHttpUtil as it is; an empty list is not rejected here.
		AppHttpUtil.post(CTL, "userDoPublishImg", listener, "images", images);
	}

	public static void requestUserDelShowImg(String url, AppRequestCallback<BaseActModel> listener)
	{
		// The url string alone identifies the showcase image to delete.
		AppHttpUtil.post(CTL, "userDelShowImg", listener, "url", url);
	}

	public static void requestUploadUserTopBackground(String url, AppRequestCallback<BaseActModel> listener)
	{
		// Only the url string is posted; no file is uploaded by this call.
		AppHttpUtil.post(CTL, "uploadUserTopBackground", listener, "url", url);
	}

	public static void requestUserGuardRanking(String to_user_id, int page, AppRequestCallback<XRUserGuardRankingResponseModel> listener)
	{
		// Paged per user: to_user_id chooses the ranking and page walks it.
		AppHttpUtil.post(CTL, "userGuardRanking", listener, "to_user_id", to_user_id, "page", page);
	}

	public static void requestUserLevelDescription(AppRequestCallback<XRUserLevelDescriptionResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "userLevelDescription", listener);
	}

	public static void requestSetUserBlackList(String to_user_id, AppRequestCallback<XRSetUserBlackListResponseModel> listener)
	{
		// Only the target user id goes along; what changed comes back in
		// XRSetUserBlackListResponseModel.
		AppHttpUtil.post(CTL, "setUserBlackList", listener, "to_user_id", to_user_id);
	}

	/**
	 * @param authentication_type kind of account the user applies for, as the screen names it
	 */
	public static void requestUserAuthentication(String authentication_type, String real_name, String identify_number, String contact, AppRequestCallback<BaseActModel> listener)
	{
		// All four identity fields are sent as plain strings, and none of them is checked for
		// emptiness here.
		AppHttpUtil.post(CTL, "userAuthentication", listener, "authentication_type", authentication_type,
				"real_name", real_name, "identify_number", identify_number, "contact", contact);
	}

	// dynamics (posts)

	public static void requestDynamicDetail(String weibo_id, int page, AppRequestCallback<XRUserDynamicDetailResponseModel> listener)
	{
		// weibo_id is the dynamic id that every dynamic call in this group sends; page pages the
		// detail response.
		AppHttpUtil.post(CTL, "dynamicDetail", listener, "weibo_id", weibo_id, "page", page);
	}

	public static void requestUserUserDynamicDetailGoods(String weibo_id, AppRequestCallback<XRUserDynamicDetailGoodsResponseModel> listener)
	{
		// Sends only the dynamic id; the action name is used as it stands.
		AppHttpUtil.post(CTL, "userUserDynamicDetailGoods", listener, "weibo_id", weibo_id);
	}

	/**
	 * Unlocked images of a paid red-pocket or album dynamic.
	 */
	public static void requestRedPocketPhotoPaySuccess(String weibo_id, AppRequestCallback<XRRedPocketPhotoPaySuccessResponseModel> listener)
	{
		// Asks by dynamic id alone; the payment itself goes through requestPayPay.
		AppHttpUtil.post(CTL, "redPocketPhotoPaySuccess", listener, "weibo_id", weibo_id);
	}

	/**
	 * Likes the dynamic, or takes the like back when already liked.
	 */
	public static void requestDynamicDoDigg(String weibo_id, AppRequestCallback<XRDynamicDoDiggResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "dynamicDoDigg", listener, "weibo_id", weibo_id);
	}

	public static void requestDynamicFavoriteUsers(String weibo_id, int page, AppRequestCallback<XRDynamicDetailFavoriteUsersResponseModel> listener)
	{
		// The users who liked the dynamic are paged by page for the given weibo_id.
		AppHttpUtil.post(CTL, "dynamicFavoriteUsers", listener, "weibo_id", weibo_id, "page", page);
	}

	/**
	 * @param to_comment_id comment replied to, null or "" for a new comment
	 */
	public static void requestDynamicPublishComment(String weibo_id, String content, String to_comment_id, AppRequestCallback<XRDynamicPublishCommentResponseModel> listener)
	{
		// to_comment_id is passed as it is, so a null value and an empty string reach AppHttpUtil
		// as different values.
		AppHttpUtil.post(CTL, "dynamicPublishComment", listener, "weibo_id", weibo_id, "content", content, "to_comment_id", to_comment_id);
	}

	/**
	 * Pins the own dynamic to the top, or unpins it when pinned.
	 */
	public static void requestDynamicStickTop(String weibo_id, AppRequestCallback<XRDynamicStickTopResponseModel> listener)
	{
		// Only the id is sent; the new pinned state comes back in XRDynamicStickTopResponseModel.
		AppHttpUtil.post(CTL, "dynamicStickTop", listener, "weibo_id", weibo_id);
	}

	public static void requestDynamicDelete(String weibo_id, AppRequestCallback<BaseActModel> listener)
	{
		AppHttpUtil.post(CTL, "dynamicDelete", listener, "weibo_id", weibo_id);
	}

	public static void requestDynamicReport(String weibo_id, AppRequestCallback<BaseActModel> listener)
	{
		// Sends just the dynamic id, with no reason field.
		AppHttpUtil.post(CTL, "dynamicReport", listener, "weibo_id", weibo_id);
	}

	// publishing

	/**
	 * @param goods_url how buyers get the goods (link / QQ / WeChat), as typed
	 */
	public static void requestPublishDoPublishGoods(String content, String price, String goods_url, List<XRPublishRedPhotoData> images, String province, String city, String address, AppRequestCallback<BaseActModel> listener)
	{
		// images uses the same element type as the red-photo publish, and the place fields go as
		// three separate strings.
		AppHttpUtil.post(CTL, "publishDoPublishGoods", listener, "content", content, "price", price, "goods_url", goods_url,
				"images", images, "province", province, "city", city, "address", address);
	}

	public static void requestPublishDoPublishPhoto(String content, String price, String photo_image, List<XRSelectPayPhotoModel> images, String province, String city, String address, AppRequestCallback<BaseActModel> listener)
	{
		// photo_image is a single string sent next to the images list, and price is sent as typed.
		AppHttpUtil.post(CTL, "publishDoPublishPhoto", listener, "content", content, "price", price, "photo_image", photo_image,
				"images", images, "province", province, "city", city, "address", address);
	}

	/**
	 * Photo-text dynamic (sent with type "imagetext").
	 */
	public static void requestPublishDoPublish(String content, String index_id, List<XRDoPublishImageTextModel> images, String province, String city, String address, AppRequestCallback<BaseActModel> listener)
	{
		// The type is fixed to "imagetext", and index_id is sent only by this overload.
		AppHttpUtil.post(CTL, "publishDoPublish", listener, "type", "imagetext", "content", content, "index_id", index_id,
				"images", images, "province", province, "city", city, "address", address);
	}

	/**
	 * Red-envelope photo dynamic (sent with type "red_photo").
	 */
	public static void requestPublishDoPublish(String content, List<XRPublishRedPhotoData> images, String province, String city, String address, AppRequestCallback<BaseActModel> listener)
	{
		// Same action as the overload above, with type "red_photo" and no index_id field.
		AppHttpUtil.post(CTL, "publishDoPublish", listener, "type", "red_photo", "content", content,
				"images", images, "province", province, "city", city, "address", address);
	}

	public static void requestUserWeixinStatus(AppRequestCallback<XRUserWeixinStatusActModel> listener)
	{
		AppHttpUtil.post(CTL, "userWeixinStatus", listener);
	}

	public static void requestPublishDoPublishWeixin(String price, String account, int status, AppRequestCallback<BaseActModel> listener)
	{
		// status is an int passed through unchanged together with the price and the account.
		AppHttpUtil.post(CTL, "publishDoPublishWeixin", listener, "price", price, "account", account, "status", status);
	}

	public static void requestPublishOffWeixin(AppRequestCallback<BaseActModel> listener)
	{
		// Sends no fields besides the controller and the action.
		AppHttpUtil.post(CTL, "publishOffWeixin", listener);
	}

	// payments

	public static void requestPayPayList(AppRequestCallback<XRPayPayListActModel> listener)
	{
		AppHttpUtil.post(CTL, "payPayList", listener);
	}

	/**
	 * @param type "weixin" buys the payee's WeChat contact (account = buyer's WeChat id), else a tip
	 */
	public static void requestPayPayUser(String to_user_id, String pay_id, String money, String type, String account, AppRequestCallback<App_payActModel> listener)
	{
		// type and account are sent in every case; what happens when type is not "weixin" is up to
		// the server.
		AppHttpUtil.post(CTL, "payPayUser", listener, "to_user_id", to_user_id, "pay_id", pay_id, "money", money,
				"type", type, "account", account);
	}

	public static void requestPayPay(String weibo_id, String pay_id, String money, AppRequestCallback<App_payActModel> listener)
	{
		// Pays for one dynamic, chosen by weibo_id; money is a String sent as typed, and the
		// answer uses the same App_payActModel as payPayUser.
		AppHttpUtil.post(CTL, "payPay", listener, "weibo_id", weibo_id, "pay_id", pay_id, "money", money);
	}

	public static void requestPayPayUserInfo(String to_user_id, AppRequestCallback<XRPayPayUserInfoActModel> listener)
	{
		// Sends only the payee's id.
		AppHttpUtil.post(CTL, "payPayUserInfo", listener, "to_user_id", to_user_id);
	}

	// profit, income, purchases, withdrawal

	public static void requestUserProfit(AppRequestCallback<XRUserProfitResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "userProfit", listener);
	}

	public static void requestUserBuyerList(int page, AppRequestCallback<XRUserBuyerListResponseModel> listener)
	{
		// The income list is paged by page alone.
		AppHttpUtil.post(CTL, "userBuyerList", listener, "page", page);
	}

	public static void requestUserBuyerTradeDetail(String notice_id, AppRequestCallback<XRUserPurchaseTradeDetailResponseModel> listener)
	{
		// Keyed by notice_id and answered with the same response model that the purchase detail
		// uses.
		AppHttpUtil.post(CTL, "userBuyerTradeDetail", listener, "notice_id", notice_id);
	}

	public static void requestUserPurchase(int page, AppRequestCallback<XRUserPurchaseResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "userPurchase", listener, "page", page);
	}

	public static void requestUserPurchaseTradeDetail(String notice_id, AppRequestCallback<XRUserPurchaseTradeDetailResponseModel> listener)
	{
		// Mirror of the buyer detail call, for the purchase side.
		AppHttpUtil.post(CTL, "userPurchaseTradeDetail", listener, "notice_id", notice_id);
	}

	public static void requestUserWithdrawRecord(int page, AppRequestCallback<XRUserWithdrawRecordResponseModel> listener)
	{
		// Withdrawal records are paged by page alone.
		AppHttpUtil.post(CTL, "userWithdrawRecord", listener, "page", page);
	}

	public static void requestUserWithdrawInfo(AppRequestCallback<XRUserWithdrawInfoResponseModel> listener)
	{
		AppHttpUtil.post(CTL, "userWithdrawInfo", listener);
	}

	public static void requestUserBindingAlipay(String alipay_account, String alipay_name, AppRequestCallback<BaseActModel> listener)
	{
		// The Alipay account and name are sent as typed, with no format check here.
		AppHttpUtil.post(CTL, "userBindingAlipay", listener, "alipay_account", alipay_account, "alipay_name", alipay_name);
	}
}
