/*
 * Runs payment and tip flows against the stub server. A seller is created and publishes over HTTP,
 * then a buyer logs in, taps through pay screens and price dialogs, and picks a channel row on the
 * payment sheet. The unpaid test checks that a channel tap records an order left unpaid and
 * changes no income. The other tests pass a row to payPaid, then read the purchase, income, bus
 * message or unlocked gallery. The static helpers act on whichever dialog opened last.
 */
package com.raltedex.live;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.xianrou.activity.*;
import com.raltedex.xianrou.dialog.XRPaymentBaseDialog;
import com.raltedex.xianrou.event.XREPlayTourMessage;
import com.sunday.eventbus.SDEventManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static com.raltedex.xianrou.manager.XRActivityLauncher.*;
import static org.robolectric.Shadows.shadowOf;

/** Payments and tips (JOBS §12, J62-J67): the unpaid answer, and the paid one only a test switches on. */
public class PaymentTest extends PaymentTestBase
{
	/** Catches the tip message (no screen receives it). */
	public static class TipReceiver
	{
		/**
		 * Holds the last tip event delivered by the bus; it stays null until one arrives.
		 */
		public XREPlayTourMessage message;
		/**
		 * The event bus calls this method by its name on the main thread.
		 */
		public void onEventMainThread(XREPlayTourMessage event)
		{
			message = event;
		}
	}

	static RecyclerView sheet() throws Exception
	{
		// Asserts the latest dialog is a showing payment sheet, then waits until its list holds
		// two channel rows before returning it.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof XRPaymentBaseDialog && d.isShowing());
		RecyclerView rv = d.findViewById(R.id.rv_content);
		waitUntil(() -> count(rv) == 2);
		return rv;
	}

	/**
	 * Reads a TextView's text from whichever dialog opened last.
	 */
	static String dialogText(int id)
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	static void tapInDialog(int id) throws Exception
	{
		tap(ShadowDialog.getLatestDialog().findViewById(id));
	}

	/** A post made over HTTP; its id. */
	static String post(JSONObject seller, String act, Object... kv) throws Exception
	{
		// A status of 1 marks a successful publish; the returned id is what detail screens take as
		// their dynamic id.
		JSONObject r = http(seller.getString("cookie"), act, kv);
		assertEquals(1, r.getIntValue("status"));
		return r.getString("weibo_id");
	}

	static void tapPage(Activity a) throws Exception
	{
		// Waits for the gallery page image to exist; a tap on it opens the price dialog while
		// locked and the gallery once unlocked.
		waitUntil(() -> find(a, R.id.iv_xr_frag_simple_gallery_page) != null);
		tap(find(a, R.id.iv_xr_frag_simple_gallery_page));
	}

	/** Waits for the unlock request after paying (its loading dialog closed). */
	static void unlocked() throws Exception
	{
		// Unlocking shows a progress dialog; once it is the latest dialog and no longer showing,
		// the request has finished.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
	}

	static String img(String name)
	{
		// Image URLs point at the stub server's image path so the app can load them during the
		// test.
		return server.getUrl() + "/img/" + name + ".png";
	}

	/** J62, unpaid answer: channel list, cancel; a channel tap records an order that stays unpaid, nothing applied. */
	@Test
	public void paymentSheetUnpaid_J62() throws Exception
	{
		JSONObject seller = newUser("卖家甲");
		login(newPhone());
		XRPlayTourActivity a = open(XRPlayTourActivity.class, XRPlayTourActivity.EXTRA_TO_USER_ID, seller.getString("user_id"));
		tap(a.findViewById(R.id.btn_pay));
		sheet();
		tapInDialog(R.id.btn_cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tap(a.findViewById(R.id.btn_pay));
		// Keeps the latest order before the channel tap to compare with the one the tap records.
		JSONObject before = lastOrder();
		tapRow(sheet(), 1);
		waitUntil(() -> "支付失败".equals(toast()));
		assertNotSame(before, lastOrder());
		// The new order stays unpaid and the seller's income remains zero.
		assertEquals(0, lastOrder().getIntValue("paid"));
		assertFalse(a.isFinishing());
		assertEquals("0.00", http(seller.getString("cookie"), "userProfit").getString("weibo_total_money"));
	}

	/** J63 (grant button of a profile): amount tiles, empty check; paid → message, screen closes, receiver's income. */
	@Test
	public void tipUser_J63() throws Exception
	{
		JSONObject seller = newUser("卖家乙");
		login(newPhone());
		XRUserCenterOthersActivity profile = open(XRUserCenterOthersActivity.class, KEY_EXTRA_USER_ID, seller.getString("user_id"));
		tap(profile.findViewById(R.id.fl_button_grant_floating_xr_frag_user_center_others));
		XRPlayTourActivity a = next(profile, XRPlayTourActivity.class);
		RecyclerView tiles = a.findViewById(R.id.rv_content);
		// Six amount tiles load. The field starts at 1, and the third tile sets it to 10.
		waitUntil(() -> count(tiles) == 6);
		EditText amount = a.findViewById(R.id.et_play_tour);
		assertEquals("1", amount.getText().toString());
		tapRow(tiles, 2);
		assertEquals("10", amount.getText().toString());
		// An empty amount is refused with a toast before the sheet opens.
		amount.setText("");
		tap(a.findViewById(R.id.btn_pay));
		assertEquals("请输入打赏金额", toast());
		amount.setText("10");
		// Registered just before paying and removed right after, so it catches only this tip's
		// message.
		TipReceiver receiver = new TipReceiver();
		SDEventManager.register(receiver);
		tap(a.findViewById(R.id.btn_pay));
		payPaid(row(sheet(), 0));
		waitUntil(() -> a.isFinishing());
		SDEventManager.unregister(receiver);
		// The message names the receiving seller and shows the amount with a yuan sign.
		assertEquals("打赏给卖家乙", receiver.message.model.getFrom_msg());
		assertEquals("¥10", receiver.message.model.getFrom_score());
		// The seller's income rises by the 10 paid.
		assertEquals("10.00", http(seller.getString("cookie"), "userProfit").getString("weibo_total_money"));
	}

	/** J64: price step, buyer's WeChat step (empty → error), paid → "微信购买成功!", the purchase holds the seller's WeChat. */
	@Test
	public void buyWechat_J64() throws Exception
	{
		JSONObject seller = newUser("卖家丙");
		// The seller offers their WeChat account for 30.
		http(seller.getString("cookie"), "publishDoPublishWeixin", "price", "30", "account", "seller_wx", "status", 1);
		String buyer = newPhone();
		login(buyer);
		XRUserCenterOthersActivity profile = open(XRUserCenterOthersActivity.class, KEY_EXTRA_USER_ID, seller.getString("user_id"));
		tap(find(profile, R.id.fl_button_add_wechat_xr_layout_user_center_info_others));
		// The price is shown as a float, so 30 appears as 30.0.
		assertEquals("30.0", dialogText(R.id.tv_amount_xr_dialog_add_wechat_step_1));
		tapInDialog(R.id.btn_confirm_xr_dialog_add_wechat_step_1);
		// Confirming step two with an empty account is refused with the empty-account error.
		tapInDialog(R.id.btn_confirm_xr_dialog_add_wechat_step_2);
		assertEquals(profile.getString(R.string.error_empty_wechat_account), toast());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_account_xr_dialog_add_wechat_step_2)).setText("buyer_wx");
		tapInDialog(R.id.btn_confirm_xr_dialog_add_wechat_step_2);
		payPaid(row(sheet(), 0));
		waitUntil(() -> "微信购买成功!".equals(toast()));
		// The newest purchase comes first in the list; its memo carries the seller's account.
		JSONObject bought = http(session(buyer), "userPurchase").getJSONArray("list").getJSONObject(0);
		assertEquals("weixin", bought.getString("type"));
		assertEquals("微信号: seller_wx", bought.getString("memo"));
	}

	/** J65: the buy button of a goods post shows the price, then the sheet; paid → the purchase is recorded. */
	@Test
	public void buyGoods_J65() throws Exception
	{
		JSONObject seller = newUser("卖家丁");
		String id = post(seller, "publishDoPublishGoods", "content", "手工皮包", "price", "59", "goods_url", "QQ 555", "images", img("g1"));
		String buyer = newPhone();
		login(buyer);
		XRUserDynamicDetailGoodsActivity a = open(XRUserDynamicDetailGoodsActivity.class, KEY_EXTRA_DYNAMIC_ID, id,
				"KEY_EXTRA_URL_USER_DYNAMIC_GOODS", server.getUrl() + "/page/help.html");
		tap(a.findViewById(R.id.btn_buy_now_xr_act_user_dynamic_detail_goods));
		// The price 59 appears as 59.0 in the dialog and as 59.00 in the purchase record.
		assertEquals("59.0", dialogText(R.id.tv_amount_xr_dialog_pay_for_goods));
		tapInDialog(R.id.btn_confirm_xr_dialog_pay_for_goods);
		// Unlike the other tests, this one pays through the second channel row.
		payPaid(row(sheet(), 1));
		JSONObject bought = http(session(buyer), "userPurchase").getJSONArray("list").getJSONObject(0);
		assertEquals("goods", bought.getString("type"));
		assertEquals("59.00", bought.getString("money"));
		assertEquals("获取方式: QQ 555", bought.getString("memo"));
	}

	/** J66: a locked red-pocket photo opens the price dialog and the sheet; paid → unlocked (a tap now opens the gallery). */
	@Test
	public void unlockRedPocketPhotos_J66() throws Exception
	{
		JSONObject seller = newUser("卖家戊");
		String id = post(seller, "publishDoPublish", "type", "red_photo", "content", "红包照", "images", img("r1") + "," + img("r2"));
		login(newPhone());
		XRUserDynamicDetailRedPocketPhotoActivity a = open(XRUserDynamicDetailRedPocketPhotoActivity.class, KEY_EXTRA_DYNAMIC_ID, id);
		RecyclerView photos = (RecyclerView) find(a, R.id.recycler_view_photos_xr_frag_user_dynamic_detail_info_red_pocket_photo);
		waitUntil(() -> count(photos) == 2);
		// Tapping the second photo while it is locked opens the price dialog showing 2.0.
		tapRow(photos, 1);
		assertEquals("2.0", dialogText(R.id.tv_amount_xr_dialog_pay_for_red_pocket_photo));
		tapInDialog(R.id.ll_button_confirm_xr_dialog_pay_for_red_pocket_photo);
		payPaid(row(sheet(), 0));
		unlocked();
		// After unlocking, the same tap opens the gallery instead.
		tapRow(photos, 1);
		nextIs(a, XRGalleryActivity.class);
	}

	/** J67: a locked album photo opens the album price dialog and the sheet; paid → the album shows unlocked photos. */
	@Test
	public void unlockAlbumPhotos_J67() throws Exception
	{
		JSONObject seller = newUser("卖家己");
		String id = post(seller, "publishDoPublishPhoto", "content", "写真", "price", "10", "images",
				"[{\"url\":\"" + img("a1") + "\",\"is_model\":1},{\"url\":\"" + img("a2") + "\",\"is_model\":1}]");
		login(newPhone());
		XRUserDynamicDetailAlbumActivity a = open(XRUserDynamicDetailAlbumActivity.class, KEY_EXTRA_DYNAMIC_ID, id);
		// The first tap hits the locked album page and opens its price dialog.
		tapPage(a);
		assertEquals("10.0", dialogText(R.id.tv_amount_xr_dialog_pay_for_album_photo));
		tapInDialog(R.id.ll_button_confirm_xr_dialog_pay_for_album_photo);
		payPaid(row(sheet(), 0));
		unlocked();
		tapPage(a);
		nextIs(a, XRGalleryActivity.class);
	}
}
