/*
 * Drives each publishing screen under Robolectric through the base class's helpers, then checks
 * both the on-screen feedback and what the server stores. Each flow starts at the publish menu
 * through fromMenu and steps through input checks, whose failure text is read back as toasts. It
 * ends once the activity is finishing. myNewest and locked then read the user's newest post and,
 * without a login, which of its images stay locked. priceRange is shared by the album, goods and
 * WeChat tests, and the last two grid tests call XRSimplePhotoDisplayView directly to check its
 * slot counts.
 */
package com.raltedex.live;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.xianrou.activity.*;
import com.raltedex.xianrou.appview.XRSimplePhotoDisplayView;
import com.raltedex.xianrou.dialog.XRPublishWeiXinDialog;
import com.raltedex.xianrou.model.XRSimplePhotoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Publishing (JOBS §11, J51-J61): checks, price ranges from the init limits, what the server then holds. */
public class PublishTest extends PaymentTestBase
{
	/**
	 * Each call builds a new menu activity, so no test shares menu state; the returned activity is
	 * the one that the tap started, typed as the caller asks.
	 */
	static <A extends Activity> A fromMenu(int item, Class<A> type) throws Exception
	{
		XRPublishMenuActivity menu = Robolectric.setupActivity(XRPublishMenuActivity.class);
		tap(menu.findViewById(item));
		return next(menu, type);
	}

	/** The price range check: the hint names the limits, a price outside them gets it as toast. */
	static void priceRange(Activity a, int button, String hint, String... wrong) throws Exception
	{
		// The hint is compared before any typing, while the price field is still empty.
		assertEquals(hint, hint(a, R.id.et_price));
		// Each wrong price replaces the field's text, so the toast answers that value alone;
		// callers pass one value under the minimum, one over the maximum and a lone dot that is no
		// number, e.g. 0.5, 500.5 and . against a 1.0-500.0 range.
		for (String price : wrong)
		{
			type(a, R.id.et_price, price);
			assertEquals(hint, tapForToast(a, button));
		}
	}

	static JSONObject myNewest(String phone) throws Exception
	{
		// Asks with the user's session for their own dynamics and takes the first entry, which the
		// tests treat as the post just published; an empty list makes this throw.
		return http(session(phone), "userDynamicSelf").getJSONArray("list").getJSONObject(0);
	}

	/** Which photos of the post a stranger sees locked, e.g. "001". */
	static String locked(JSONObject post) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		// A null session fetches the post's detail without a login, so the flags are the ones a
		// stranger gets.
		for (Object img : http(null, "dynamicDetail", "weibo_id", post.getString("weibo_id")).getJSONObject("info").getJSONArray("images"))
		{
			// One digit per image in server order, so three images with only the last one locked
			// give 001.
			sb.append(((JSONObject) img).getIntValue("is_model"));
		}
		return sb.toString();
	}

	/** J51 (from the publish menu): checks, counter, photos; the post then shows in my dynamics. */
	@Test
	public void publishPhotoText_J51() throws Exception
	{
		login(newPhone());
		XRUserDynamicsSelfActivity mine = Robolectric.setupActivity(XRUserDynamicsSelfActivity.class);
		settle();
		RecyclerView dynamics = list(mine.findViewById(R.id.fl_container_xr_act_user_dynamics_self));
		// The row count is taken before publishing so the later wait can demand exactly one new
		// row in this same list.
		int before = count(dynamics);
		XRPublishPhotoTextActivity a = fromMenu(R.id.ll_publish_photo_text, XRPublishPhotoTextActivity.class);
		assertTrue(texts(a).contains("发布图文"));
		// The counter drops by the typed length: the five characters typed next leave 100 − 5 =
		// 95.
		assertEquals("还可输入100字", text(a, R.id.tv_available));
		assertEquals("请填写内容", tapForToast(a, R.id.btn_publish));
		type(a, R.id.et_content, "海边的一天");
		assertEquals("还可输入95字", text(a, R.id.tv_available));
		assertEquals("请选择图片", tapForToast(a, R.id.btn_publish));
		RecyclerView grid = list(a.findViewById(R.id.fl_content));
		// Row 0 of the empty grid is the add tile, which opens the picker.
		tapRow(grid, 0);
		pick(a, 9, photos(2));
		// Two picked photos plus the add tile make three rows.
		assertEquals(3, count(grid));
		tap(a.findViewById(R.id.btn_publish));
		waitUntil(() -> a.isFinishing());
		// The self-dynamics screen was opened before publishing, so this waits for its open list
		// to pick up the new post.
		waitUntil(() -> count(dynamics) == before + 1);
		assertTrue(texts(mine).contains("海边的一天"));
	}

	/** J52, J53: price line from the init price, pick, preview pager, caption check; photos locked at that price. */
	@Test
	public void publishRedEnvelopePhotos_J52_J53() throws Exception
	{
		String phone = newPhone();
		login(phone);
		XRPublishRedEnvelopePhotoActivity first = fromMenu(R.id.ll_publish_red_envelope_photo, XRPublishRedEnvelopePhotoActivity.class);
		// Both prices follow from a per-photo price of 2.0: nine photos cost 9 × 2.0 = 18.0.
		assertEquals("1张2.0元,9张18.0元", text(first, R.id.tv_price));
		tap(first.findViewById(R.id.iv_take_photo));
		pick(first, 9, photos(3));
		// Picking finishes this first step; the caption step it starts receives the photos.
		assertTrue(first.isFinishing());
		XRPublishRedEnvelopePhotoNextActivity a = next(first, XRPublishRedEnvelopePhotoNextActivity.class);
		// The pager label counts from 1 over the three picked photos, and each arrow moves one
		// page.
		assertTrue(texts(a).contains("1/3"));
		tap(a.findViewById(R.id.iv_right));
		assertTrue(texts(a).contains("2/3"));
		tap(a.findViewById(R.id.iv_left));
		assertTrue(texts(a).contains("1/3"));
		assertEquals("内容为空", tapForToast(a, R.id.btn_publish));
		type(a, R.id.et_content, "新照片");
		// Three typed characters leave 100 − 3 = 97.
		assertEquals("还可输入97字", text(a, R.id.tv_available_text));
		tap(a.findViewById(R.id.btn_publish));
		waitUntil(() -> a.isFinishing());
		JSONObject post = myNewest(phone);
		assertEquals(2.0, post.getDoubleValue("price"), 0);
		// All three photos are locked at the single-photo price.
		assertEquals("111", locked(post));
	}

	/** J54, J55, J56: 2 of up to 20 photos; free marks, counts, price range; cover, caption; server: price, locks, cover. */
	@Test
	public void publishPaidAlbum_J54_J55_J56() throws Exception
	{
		String phone = newPhone();
		login(phone);
		XRPublishPhotoAlbumFirstepActivity a = fromMenu(R.id.ll_publish_photo_album, XRPublishPhotoAlbumFirstepActivity.class);
		tap(a.findViewById(R.id.iv_take_photo));
		pick(a, 20, photos(1));
		// With a single photo the step stays open and starts nothing.
		assertEquals("请至少选择2张图片", toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		tap(a.findViewById(R.id.iv_take_photo));
		pick(a, 20, photos(3));
		assertTrue(a.isFinishing());
		XRPublishPhotoAlbumSecondStepActivity second = next(a, XRPublishPhotoAlbumSecondStepActivity.class);
		// At first all three photos count as paid and none as free.
		assertEquals("3", text(second, R.id.tv_pay_number));
		assertEquals("0", text(second, R.id.tv_fee_number));
		assertEquals("请输入写真总额", tapForToast(second, R.id.btn_publish));
		// 500 itself is accepted right after, so the upper limit is inclusive.
		priceRange(second, R.id.btn_publish, "请输入价格,限价在1.0-500.0元之间", "0.5", "500.5", ".");
		type(second, R.id.et_price, "500");
		assertEquals("请选择免费照片", tapForToast(second, R.id.btn_publish));
		RecyclerView grid = second.findViewById(R.id.rv_content);
		// A tap toggles a photo's free mark: row 2 is tapped twice and ends unmarked, so rows 0
		// and 1 are free, leaving one paid and two free.
		tapRow(grid, 1);
		tapRow(grid, 2);
		tapRow(grid, 2);
		tapRow(grid, 0);
		assertEquals("1", text(second, R.id.tv_pay_number));
		assertEquals("2", text(second, R.id.tv_fee_number));
		tap(second.findViewById(R.id.btn_publish));
		XRPublishPhotoAlbumThirdStepActivity third = next(second, XRPublishPhotoAlbumThirdStepActivity.class);
		RecyclerView covers = third.findViewById(R.id.rv_content);
		// Only the two free photos are offered as covers, and the first one starts selected.
		assertEquals(2, count(covers));
		assertTrue(row(covers, 0).findViewById(R.id.iv_cover_selected).isSelected());
		tapRow(covers, 1);
		assertTrue(row(covers, 1).findViewById(R.id.iv_cover_selected).isSelected());
		assertFalse(row(covers, 0).findViewById(R.id.iv_cover_selected).isSelected());
		assertEquals("这一刻您的想法", tapForToast(third, R.id.btn_publish));
		type(third, R.id.et_edit_text, "秋日");
		tap(third.findViewById(R.id.btn_publish));
		// Publishing from the third step also finishes the second one.
		waitUntil(() -> third.isFinishing() && second.isFinishing());
		JSONObject post = myNewest(phone);
		assertEquals(500, post.getDoubleValue("price"), 0);
		// Choosing row 1 as the cover stores the post's second image as its photo image.
		assertEquals(post.getJSONArray("images").getJSONObject(1).getString("url"), post.getString("photo_image"));
		// Free rows 0 and 1 stay open to strangers; only the third photo is locked.
		assertEquals("001", locked(post));
	}

	/** J57, J59, S1: checks, goods price range, a place then "不显示"; server: buyer contact, price, no place. */
	@Test
	public void publishGoods_J57_J59_S1() throws Exception
	{
		String phone = newPhone();
		login(phone);
		XRPublishGoodActivity a = fromMenu(R.id.ll_publish_good, XRPublishGoodActivity.class);
		assertTrue(texts(a).contains("发布商品"));
		// The checks run in field order (description, buyer contact, price, photos), so each fill
		// moves the complaint on to the next field.
		assertEquals("请输入商品描述", tapForToast(a, R.id.btn_publish));
		type(a, R.id.et_edit_good, "相机包");
		assertEquals("请告知买家的商品获取方式(链接/QQ/微信)", tapForToast(a, R.id.btn_publish));
		type(a, R.id.et_http_content, "QQ 12345");
		assertEquals("请输入商品价格", tapForToast(a, R.id.btn_publish));
		// 0.99 sits just under the 1.0 minimum, and 9999.5 just over 9999.0.
		priceRange(a, R.id.btn_publish, "请输入价格,限价在1.0-9999.0元之间", "0.99", "9999.5", ".");
		type(a, R.id.et_price, "59");
		assertEquals("请选择图片", tapForToast(a, R.id.btn_publish));
		tapRow(list(a.findViewById(R.id.fl_container_content)), 0);
		pick(a, 9, photos(1));
		tap(a.findViewById(R.id.ll_location));
		XRSelectAddressActivity where = next(a, XRSelectAddressActivity.class);
		assertEquals("请输入城市", tapForToast(where, R.id.btn_confirm));
		type(where, R.id.et_city, "深圳");
		type(where, R.id.et_address, "南山");
		tap(where.findViewById(R.id.btn_confirm));
		assertTrue(where.isFinishing());
		// City and address come back joined by a single space.
		assertEquals("深圳 南山", text(a, R.id.tv_location));
		tap(a.findViewById(R.id.ll_location));
		// Choosing not to show a place on a second visit replaces the place picked before.
		tap(next(a, XRSelectAddressActivity.class).findViewById(R.id.ll_not_show_location));
		assertEquals("不显示", text(a, R.id.tv_location));
		tap(a.findViewById(R.id.btn_publish));
		waitUntil(() -> a.isFinishing());
		JSONObject post = myNewest(phone);
		assertEquals("goods", post.getString("type"));
		assertEquals("QQ 12345", post.getString("goods_url"));
		assertEquals(59, post.getDoubleValue("price"), 0);
		// The hidden place reaches the server as an empty city, not the earlier one.
		assertEquals("", post.getString("city"));
	}

	/** J58: add tile → picker for the free slots; duplicates skipped; full hides the add tile, a delete restores it. */
	@Test
	public void photoGridAddRemove_J58() throws Exception
	{
		login(newPhone());
		XRPublishGoodActivity a = Robolectric.setupActivity(XRPublishGoodActivity.class);
		RecyclerView grid = list(a.findViewById(R.id.fl_container_content));
		ArrayList<String> nine = photos(9);
		// Free slots traced: 9 at first, 7 after two photos; the next pick repeats one of those
		// two, so only one is added, leaving three photos, 6 free and four rows with the add tile.
		tapRow(grid, 0);
		pick(a, 9, new ArrayList<>(nine.subList(0, 2)));
		assertEquals(3, count(grid));
		tapRow(grid, 2);
		pick(a, 7, new ArrayList<>(nine.subList(1, 3)));
		assertEquals(4, count(grid));
		tapRow(grid, 3);
		pick(a, 6, new ArrayList<>(nine.subList(3, 9)));
		// Nine photos fill the grid, so the add tile is gone and the row count stays at nine.
		assertEquals(9, count(grid));
		tap(row(grid, 8).findViewById(R.id.iv_delete_view_holder_photo_normal_grid));
		// Deleting one photo leaves eight and brings the add tile back, again nine rows.
		assertEquals(9, count(grid));
		tapRow(grid, 8);
		// The restored tile at row 8 opens the picker for the single free slot.
		pick(a, 1, photos(1));
	}

	/** Photo grid limits: a full grid has no slot left and keeps every photo on a further append; one without add tile never gets one. */
	@Test
	public void photoGridLimits() throws Exception
	{
		login(newPhone());
		XRPublishGoodActivity a = Robolectric.setupActivity(XRPublishGoodActivity.class);
		// The grid view is the container's first child; list reaches the RecyclerView inside it.
		XRSimplePhotoDisplayView grid = (XRSimplePhotoDisplayView) ((ViewGroup) a.findViewById(R.id.fl_container_content)).getChildAt(0);
		ArrayList<String> nine = photos(9);
		tapRow(list(grid), 0);
		pick(a, 9, nine);
		assertEquals(9, count(list(grid)));
		// A full grid reports no free slot.
		assertEquals(0, grid.getCurrentAvailablePhotoPickCount());
		// The photo is appended straight to the view, past the picker; the test only demands that
		// none of the nine paths already held is lost.
		grid.appendPhotos(Collections.singletonList(new XRSimplePhotoModel(photos(1).get(0), false)));
		ArrayList<String> kept = new ArrayList<>();
		for (XRSimplePhotoModel m : grid.getPhotoModels())
		{
			kept.add(m.getPathThumb());
		}
		assertTrue(kept.containsAll(nine));
		// Configures a nine-photo grid with delete buttons but no add tile.
		XRSimplePhotoDisplayView bare = new XRSimplePhotoDisplayView(a)
		{
			public RecyclerView.LayoutManager getLayoutManager() { return new LinearLayoutManager(getContext()); }
			public int getDisplayType() { return DISPLAY_TYPE_GRID; }
			public int getMaxPhotoCount() { return 9; }
			public int getAddButtonPosition() { return ADD_BUTTON_POSITION_TAIL; }
			public boolean showDeleteButton() { return true; }
			public boolean hasAddButton() { return false; }
		};
		bare.appendPhotos(Collections.singletonList(new XRSimplePhotoModel(nine.get(0), false)));
		// Free slots are the maximum minus the held photos: 9 − 1 = 8.
		assertEquals(8, bare.getCurrentAvailablePhotoPickCount());
		bare.removePhoto(0);
		// Removing the only photo leaves zero rows, so no add tile takes its place.
		assertEquals(0, count(list(bare)));
	}

	/** J60, J61 (sell button of my profile): prompt, checks, price range; sold → label, prefilled; off → hidden. */
	@Test
	public void sellWechat_J60_J61() throws Exception
	{
		login(newPhone());
		XRMainActivity main = me();
		View label = main.findViewById(R.id.tv_sell_wechat_state_state_xr_layout_user_center_info_self);
		// The sold label starts hidden for a new user who has nothing on sale.
		assertFalse(label.isShown());
		tap(main.findViewById(R.id.fl_button_sell_wechat_xr_layout_user_center_info_self));
		XRPublishWeiXinActivity a = next(main, XRPublishWeiXinActivity.class);
		// Opening the sell screen shows its dialog first, and the wait lets the dialog appear
		// before the form is used.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof XRPublishWeiXinDialog);
		assertTrue(texts(a).contains("编辑"));
		// Sold out stays disabled while nothing is on sale.
		assertFalse(a.findViewById(R.id.btn_sold_out).isEnabled());
		assertEquals("请输入微信号", tapForToast(a, R.id.btn_sell));
		type(a, R.id.et_wechat, "wx_abc");
		assertEquals("请输入价格", tapForToast(a, R.id.btn_sell));
		// 1000.01 checks that a price just above the 1000.0 maximum is refused.
		priceRange(a, R.id.btn_sell, "请输入价格,限价在1.0-1000.0元之间", "0.5", "1000.01", ".");
		type(a, R.id.et_price, "88");
		tap(a.findViewById(R.id.btn_sell));
		waitUntil(() -> a.isFinishing());
		assertTrue(label.isShown());
		// A fresh sell screen loads the saved offer, so the wait is for the WeChat id to arrive.
		XRPublishWeiXinActivity again = Robolectric.setupActivity(XRPublishWeiXinActivity.class);
		waitUntil(() -> "wx_abc".equals(text(again, R.id.et_wechat)));
		assertTrue(again.findViewById(R.id.btn_sold_out).isEnabled());
		// The price is read back as text and compared as a number, so 88 and 88.0 both pass.
		assertEquals(88, Double.parseDouble(text(again, R.id.et_price)), 0);
		tap(again.findViewById(R.id.btn_sold_out));
		waitUntil(() -> again.isFinishing());
		// Taking the offer off hides the label again on the main screen, which is still open.
		assertFalse(label.isShown());
	}
}
