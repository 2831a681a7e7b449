package com.raltedex.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.xianrou.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static com.raltedex.xianrou.manager.XRActivityLauncher.KEY_EXTRA_NOTICE_ID;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Profit, withdraw, purchase records, invite (JOBS §13-14, J68-J79). */
public class ProfitInviteTest extends PaymentTestBase
{
	/** A paid tip (its channel confirms it). */
	static void paidTip(String buyerCookie, String toUserId, String money, String memo) throws Exception
	{
		JSONObject order = http(buyerCookie, "payPayUser", "to_user_id", toUserId, "pay_id", "1", "money", money, "memo", memo);
		assertEquals(1, http(null, "payNotify", "notice_id", order.getString("notice_id")).getIntValue("status"));
	}

	/** Logs in a new user who got a paid tip; the phone. */
	static String userWithIncome(String buyer, String money) throws Exception
	{
		String phone = newPhone();
		paidTip(newUser(buyer).getString("cookie"), login(phone).getUser_id(), money, "");
		return phone;
	}

	static RecyclerView rows(Activity a, int n) throws Exception
	{
		RecyclerView rv = list(a.getWindow().getDecorView());
		waitUntil(() -> count(rv) == n);
		return rv;
	}

	static void assertRow(RecyclerView rv, int pos, String... parts)
	{
		String row = texts(row(rv, pos));
		for (String part : parts)
		{
			assertTrue(row, row.contains(part));
		}
	}

	/** A swipe down on the list: the spinner shows and the list's refresh listener runs. */
	static void swipe(SwipeRefreshLayout srl) throws Exception
	{
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		srl.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
	}

	/** J68 (title item of my profile): total income and balance, withdraw label, record and income entries. */
	@Test
	public void profitOverview_J68() throws Exception
	{
		userWithIncome("买家甲", "25");
		XRMainActivity main = me();
		tap(main.findViewById(R.id.item_title_purchase_record_xr_frag_title_user_center));
		XRUserProfitActivity a = next(main, XRUserProfitActivity.class);
		loaded(a);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("25.00", text(a, R.id.tv_income_total_xr_act_user_profit));
		assertEquals("25.00", text(a, R.id.tv_account_balance_xr_act_user_profit));
		assertEquals("支付宝提现", text(a, R.id.btn_withdraw_xr_act_user_profit));
		tap(first(a.getWindow().getDecorView(), v -> v.hasOnClickListeners() && texts(v).contains("提现记录")));
		nextIs(a, XRUserWithdrawRecordActivity.class);
		tap(a.findViewById(R.id.btn_income_record_xr_act_user_profit));
		nextIs(a, XRUserIncomeRecordActivity.class);
	}

	/** J69, J70 (buyer-list button of my profile): who paid me; a row opens the trade detail (no note: "无"). */
	@Test
	public void incomeRecord_J69_J70() throws Exception
	{
		userWithIncome("买家乙", "8");
		XRMainActivity main = me();
		tap(main.findViewById(R.id.ll_button_buyer_list_xr_layout_user_center_info_self));
		XRBuyerListActivity a = next(main, XRBuyerListActivity.class);
		RecyclerView rv = rows(a, 1);
		assertRow(rv, 0, "买家乙", "打赏", "8.00");
		tapRow(rv, 0);
		XRBuyerTradeDetailActivity d = next(a, XRBuyerTradeDetailActivity.class);
		waitUntil(() -> "8.00".equals(text(d, R.id.tv_money_xr_act_buyer_trade_detail)));
		assertEquals("买家乙", text(d, R.id.tv_nick_name_xr_act_buyer_trade_detail));
		assertEquals("无", text(d, R.id.tv_memo_xr_act_buyer_trade_detail));
	}

	/** J71 (WeChat withdraw on): unbound → sign-in (stand-in cancels); bound, not subscribed → name copied, prompt. */
	@Test
	public void wechatWithdraw_J71() throws Exception
	{
		JSONObject conf = ((JSONObject) storeField("conf")).getJSONObject("withdraw");
		conf.fluentPut("withdrawals_wx", 1).put("withdrawals_alipay", 0);
		try
		{
			String phone = newPhone();
			login(phone);
			ActivityController<XRUserProfitActivity> c = Robolectric.buildActivity(XRUserProfitActivity.class).setup();
			XRUserProfitActivity a = c.get();
			loaded(a);
			assertEquals("微信提现", text(a, R.id.btn_withdraw_xr_act_user_profit));
			tap(a.findViewById(R.id.btn_withdraw_xr_act_user_profit));
			assertNull(toast());
			assertNull(ShadowDialog.getLatestDialog());
			http(session(phone), "bindingWz", "openid", "o" + phone, "access_token", "t");
			c.pause().resume();
			loaded(a);
			tap(a.findViewById(R.id.btn_withdraw_xr_act_user_profit));
			assertEquals("已复制公众号：鲜肉生活", toast());
			assertNotNull(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信搜索并关注：“鲜肉生活”公众号领取红包"));
		} finally
		{
			conf.fluentPut("withdrawals_wx", 0).put("withdrawals_alipay", 1);
		}
	}

	/** J72: Alipay not bound → toast, binding screen and its checks; bound → the withdraw button opens the withdraw screen. */
	@Test
	public void bindAlipay_J72() throws Exception
	{
		String phone = newPhone();
		login(phone);
		ActivityController<XRUserProfitActivity> c = Robolectric.buildActivity(XRUserProfitActivity.class).setup();
		XRUserProfitActivity a = c.get();
		loaded(a);
		assertEquals("你尚未绑定支付宝，请先进行绑定", tapForToast(a, R.id.btn_withdraw_xr_act_user_profit));
		XRAlipayBindingActivity b = next(a, XRAlipayBindingActivity.class);
		assertTrue(texts(b).contains("绑定支付宝"));
		assertEquals("请输入支付宝账号", tapForToast(b, R.id.btn_confirm_xr_act_alipay_binding));
		type(b, R.id.et_account_xr_act_alipay_binding, "me@example.com");
		assertEquals("请输入真实姓名", tapForToast(b, R.id.btn_confirm_xr_act_alipay_binding));
		type(b, R.id.et_name_xr_act_alipay_binding, "张三");
		tap(b.findViewById(R.id.btn_confirm_xr_act_alipay_binding));
		waitUntil(() -> b.isFinishing());
		assertEquals("me@example.com", http(session(phone), "userWithdrawInfo").getString("alipay_account"));
		c.pause().resume();
		loaded(a);
		tap(a.findViewById(R.id.btn_withdraw_xr_act_user_profit));
		nextIs(a, XRWithdrawActivity.class);
	}

	/** J73, J74 and the withdraw checks (empty, balance, minimum, daily maximum); an amount with cents: success dialog, then the record. */
	@Test
	public void withdrawAndRecord_J73_J74() throws Exception
	{
		String phone = userWithIncome("买家丙", "2500");
		http(session(phone), "userBindingAlipay", "alipay_account", "w@example.com", "alipay_name", "李四");
		XRWithdrawActivity a = Robolectric.setupActivity(XRWithdrawActivity.class);
		waitUntil(() -> "2500.00".equals(text(a, R.id.tv_account_balance_xr_act_withdraw)));
		assertEquals("w@example.com", text(a, R.id.tv_account_alipay_xr_act_withdraw));
		assertEquals("请输入提现金额,最低10元", hint(a, R.id.et_amount_xr_act_withdraw));
		String[] checks = {"", "请输入提现金额", "2501", "可提现余额不足", "9", "一次最小金额为10元", "2001", "今日最大提现金额为2000元"};
		for (int i = 0; i < checks.length; i += 2)
		{
			type(a, R.id.et_amount_xr_act_withdraw, checks[i]);
			assertEquals(checks[i + 1], tapForToast(a, R.id.btn_apply_withdraw_xr_act_withdraw));
		}
		type(a, R.id.et_amount_xr_act_withdraw, "20.5");
		tap(a.findViewById(R.id.btn_apply_withdraw_xr_act_withdraw));
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_amount_xr_dialog_tips_withdraw_success) != null);
		assertNotNull(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "20.5"));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.fl_button_close_xr_dialog_tips_withdraw_success));
		assertTrue(a.isFinishing());
		assertRow(rows(Robolectric.setupActivity(XRUserWithdrawRecordActivity.class), 1), 0, "20.50", "审核中");
	}

	/** J75, J76 (my-purchase button of my profile): a row opens the detail with the remark; an unknown order shows the error. */
	@Test
	public void purchases_J75_J76() throws Exception
	{
		String phone = newPhone();
		paidTip(session(phone), newUser("卖家庚").getString("user_id"), "6", "加油");
		login(phone);
		XRMainActivity main = me();
		tap(find(main, R.id.ll_button_my_purchase_xr_layout_user_center_info_self));
		XRUserPurchaseActivity a = next(main, XRUserPurchaseActivity.class);
		RecyclerView rv = rows(a, 1);
		assertRow(rv, 0, "卖家庚", "打赏", "6.00");
		tapRow(rv, 0);
		XRUserPurchaseTradeDetailActivity d = next(a, XRUserPurchaseTradeDetailActivity.class);
		waitUntil(() -> "6.00".equals(text(d, R.id.tv_trade_money_xr_act_user_purchase_detail)));
		assertEquals("卖家庚", text(d, R.id.tv_seller_nick_name_xr_act_user_purchase_detail));
		assertEquals("加油", text(d, R.id.tv_seller_remark_xr_act_user_purchase_detail));
		Activity none = open(XRUserPurchaseTradeDetailActivity.class, KEY_EXTRA_NOTICE_ID, "0");
		waitUntil(() -> byText(none.getWindow().getDecorView(), "加载失败，点击重试").isShown());
	}

	/** J77, J78 (invite card of the home list): link, sharing text; SMS with content + link to a picked contact. */
	@Test
	public void inviteBySms_J77_J78() throws Exception
	{
		String id = login(newPhone()).getUser_id();
		XRMainActivity main = Robolectric.setupActivity(XRMainActivity.class);
		waitUntil(() -> find(main, R.id.tv_sharing_info) != null && text(main, R.id.tv_sharing_info).length() > 0);
		tap(main.findViewById(R.id.iv_invite_image));
		XRInviteActivity a = next(main, XRInviteActivity.class);
		String link = server.getUrl() + "/page/invite.html?code=" + id;
		assertEquals(link, text(a, R.id.tv_share_url));
		assertEquals("我在这里分享生活，快来一起玩", text(a, R.id.tv_shared));
		RoboCursor contact = new RoboCursor();
		contact.setColumnNames(Arrays.asList("display_name", "data1"));
		contact.setResults(new Object[][]{{"小王", "139 1234-5678"}});
		shadowOf(a.getContentResolver()).setCursor(contact);
		tap(a.findViewById(R.id.iv_invite));
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals("smsto:13912345678", sms.getData().toString());
		assertEquals("邀请好友注册，好友收入的10%归你" + link, sms.getStringExtra("sms_body"));
		tap(a.findViewById(R.id.tv_my_invite));
		nextIs(a, XRPastInvitationActivity.class);
		tap(a.findViewById(R.id.rl_back));
		assertTrue(a.isFinishing());
	}

	/** J79 (opened from J77): title, total, one row per invited user, newest first. */
	@Test
	public void pastInvitations_J79() throws Exception
	{
		login("13800000001");
		XRPastInvitationActivity a = Robolectric.setupActivity(XRPastInvitationActivity.class);
		RecyclerView rv = rows(a, 3);
		assertTrue(texts(a).contains("过往邀请"));
		assertRow(rv, 0, "1.70");
		assertRow(rv, 1, "晓雪", "0.20");
		assertRow(rv, 2, "阿杰", "1.50");
	}

	/** J79 from what users did: B leaves a phone on A's invite page and logs in new; a tip of 100 to B brings A 10%. */
	@Test
	public void invitationEarnsShareOfTips_J79() throws Exception
	{
		String inviter = newPhone(), invited = newPhone();
		String inviterId = login(inviter).getUser_id();
		http(null, "acceptInvite", "mobile", invited, "code", inviterId);
		String invitedId = http(session(invited), "userEditSave", "nick_name", "受邀人").getJSONObject("user").getString("user_id");
		login(newPhone());
		XRPlayTourActivity tip = open(XRPlayTourActivity.class, XRPlayTourActivity.EXTRA_TO_USER_ID, invitedId);
		((EditText) tip.findViewById(R.id.et_play_tour)).setText("100");
		tap(tip.findViewById(R.id.btn_pay));
		payPaid(row(PaymentTest.sheet(), 0));
		login(inviter);
		RecyclerView rv = rows(Robolectric.setupActivity(XRPastInvitationActivity.class), 2);
		assertRow(rv, 0, "10.00");
		assertRow(rv, 1, "受邀人", "10.00");
	}

	/** A refresh of the income, purchase or withdraw records that fails on the network ends on the list, spinner stopped. */
	@Test
	public void failedRefreshShowsRecords_J68_J75() throws Exception
	{
		String phone = userWithIncome("买家癸", "30");
		String cookie = session(phone);
		paidTip(cookie, newUser("卖家壬").getString("user_id"), "5", "");
		http(cookie, "userBindingAlipay", "alipay_account", "r@example.com", "alipay_name", "赵六");
		http(cookie, "submitRefundAlipay", "amount", "10");
		for (Class<? extends Activity> type : Arrays.asList(XRUserIncomeRecordActivity.class, XRUserPurchaseActivity.class,
				XRUserWithdrawRecordActivity.class))
		{
			Activity a = Robolectric.setupActivity(type);
			rows(a, 1);
			SwipeRefreshLayout srl = a.findViewById(R.id.srl_xr_frag_simple_display);
			offline(() -> swipe(srl));
			waitUntil(() -> !srl.isRefreshing() && srl.isShown());
		}
	}

	/** A load more of the invitations that fails on the network: the next scroll asks for that page again. */
	@Test
	public void failedLoadMoreOfInvitationsIsRetried_J79() throws Exception
	{
		String inviterId = login(newPhone()).getUser_id();
		for (int i = 0; i < 21; i++)
		{
			String phone = newPhone();
			http(null, "acceptInvite", "mobile", phone, "code", inviterId);
			session(phone);
		}
		XRPastInvitationActivity a = Robolectric.setupActivity(XRPastInvitationActivity.class);
		RecyclerView rv = rows(a, 21);
		offline(() -> LoginTabsTest.scrollToEnd(laidOut(rv)));
		settle();
		LoginTabsTest.scrollToEnd(rv);
		rows(a, 22);
	}

	/** No amount tiles from the server: a typed amount still opens the payment sheet. */
	@Test
	public void tipWithoutAmountTiles_J63() throws Exception
	{
		JSONObject conf = (JSONObject) storeField("conf");
		Object tiles = conf.put("money_list", new JSONArray());
		try
		{
			String to = newUser("卖家癸").getString("user_id");
			login(newPhone());
			XRPlayTourActivity a = open(XRPlayTourActivity.class, XRPlayTourActivity.EXTRA_TO_USER_ID, to);
			type(a, R.id.et_play_tour, "3");
			tap(a.findViewById(R.id.btn_pay));
			PaymentTest.sheet();
		} finally
		{
			conf.put("money_list", tiles);
		}
	}
}
