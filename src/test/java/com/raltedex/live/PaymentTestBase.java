/*
 * Test helpers that drive Robolectric screens and the stub HTTP server for the payment-related
 * tests. View helpers lay a view tree out on a fixed screen and search it depth-first. Taps clear
 * ViewUtil's click statics, click the view, then run the main looper. http() posts form-encoded
 * actions to the stub server and returns the parsed JSON with any session cookie added.
 * storeField() reads the server's private store by reflection, so lastOrder() and payPaid() can
 * watch for the order a tap creates. Each test waits for the init model before it starts and
 * clears the static paid flag afterwards.
 */
package com.raltedex.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.*;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.xianrou.activity.XRMainActivity;
import com.raltedex.xianrou.util.ViewUtil;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of PublishTest, PaymentTest, ProfitInviteTest: taps, photo picks, HTTP, paid orders. */
public abstract class PaymentTestBase extends AppTestBase
{
	/**
	 * Blocks each test until the stored init model reports a positive maximum goods price.
	 */
	@Before
	public void initArrived() throws Exception
	{
		waitUntil(() -> InitActModelDao.query().getWeibo_goods_price_max() > 0);
	}

	/**
	 * The paid flag is static, so resetting it keeps one test's payPaid from turning a later
	 * test's channel tap into a paid answer.
	 */
	@After
	public void unpaid()
	{
		ShadowPayChannelStandIn.paid = false;
	}

	/** A phone number no other test uses (a new user); counted JVM-wide: each sandbox has its own statics. */
	static String newPhone()
	{
		// System properties are shared by the whole JVM, so the counter keeps counting across
		// sandboxes that each have their own statics. For example, the third call sees 2, stores 3
		// and returns "13977000003".
		int n = Integer.getInteger("testc.phone", 0) + 1;
		System.setProperty("testc.phone", String.valueOf(n));
		return String.format("1397700%04d", n);
	}

	/** A tap (not a double tap), then the main looper runs. */
	static void tap(View v) throws Exception
	{
		press(v);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tap alone (its effects wait in the main looper). */
	static void press(View v) throws Exception
	{
		// Resets both of ViewUtil's static fields, the long one to 0L and the boolean one to
		// false, so state left by an earlier click does not carry into this one. The casts to
		// Object let the conditional hold either a boxed Long or a Boolean.
		for (String name : new String[]{"sLastClickTime", "sInSameEvent"})
		{
			Field f = ViewUtil.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, f.getType() == long.class ? (Object) 0L : (Object) false);
		}
		v.performClick();
	}

	/** Waits until the screen's loading view is gone. */
	static void loaded(Activity a) throws Exception
	{
		// The wait is over once first() finds no ProgressBar anywhere in the decor tree that is
		// shown.
		waitUntil(() -> first(a.getWindow().getDecorView(), v -> v instanceof ProgressBar && v.isShown()) == null);
	}

	static String tapForToast(Activity a, int id) throws Exception
	{
		tap(a.findViewById(id));
		return toast();
	}

	static void tapRow(RecyclerView rv, int pos) throws Exception
	{
		tap(row(rv, pos));
	}
	/** Lays the view out on a 720 x 1280 screen (lists and pagers add children on layout). */
	static <V extends View> V laidOut(V v)
	{
		// EXACTLY specs force a 720 x 1280 size whatever the layout params say. layout() has to
		// follow measure() so that RecyclerView holders actually exist.
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 720, 1280);
		return v;
	}

	static View row(RecyclerView rv, int pos)
	{
		// pos must be a row that fits on the laid-out screen. A row that was never bound has no
		// holder here.
		return laidOut(rv).findViewHolderForAdapterPosition(pos).itemView;
	}

	static View find(Activity a, int id)
	{
		return laidOut(a.getWindow().getDecorView()).findViewById(id);
	}

	static int count(RecyclerView rv)
	{
		// A list with no adapter yet counts as zero rows, so polling can start before the adapter
		// is set.
		return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
	}

	static View first(View v, Predicate<View> p)
	{
		// The search is pre-order: the node itself is tested first, then each child in turn, and
		// it stops at the first match. It returns null when nothing in the tree matches.
		View found = p.test(v) ? v : null;
		for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			found = first(((ViewGroup) v).getChildAt(i), p);
		}
		return found;
	}

	static RecyclerView list(View v)
	{
		return (RecyclerView) first(v, x -> x instanceof RecyclerView);
	}

	static View byText(View v, String text)
	{
		return first(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
	}

	static String texts(Activity a)
	{
		return texts(a.getWindow().getDecorView());
	}

	static String texts(View v)
	{
		// Each TextView adds "text|hint" and a newline, and a missing hint prints as "null". For
		// example, "25.00" with no hint gives "25.00|null".
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" + ((TextView) v).getHint() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String hint(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getHint().toString();
	}

	static void type(Activity a, int id, String text)
	{
		((EditText) a.findViewById(id)).setText(text);
	}

	static String toast()
	{
		// Idling first lets a toast posted by the last tap show up. The value is the text of the
		// latest toast, or null if no toast has been shown.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Opens the screen that {@code from} started last, checking its class. */
	static <A extends Activity> A next(Activity from, Class<A> type)
	{
		return Robolectric.buildActivity(type, nextIs(from, type)).setup().get();
	}

	static Intent nextIs(Activity from, Class<?> type)
	{
		// The started intent is taken off the queue, so each start can be checked only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <A extends Activity> A open(Class<A> type, String... extras) throws Exception
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		// extras are read as key, value pairs, so an odd count runs past the end of the array.
		for (int i = 0; i < extras.length; i += 2)
		{
			intent.putExtra(extras[i], extras[i + 1]);
		}
		A a = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return a;
	}

	static XRMainActivity me() throws Exception
	{
		XRMainActivity main = Robolectric.setupActivity(XRMainActivity.class);
		settle();
		tap(main.findViewById(R.id.view_tab_me));
		settle();
		return main;
	}

	static ArrayList<String> photos(int n) throws Exception
	{
		// Each call makes a fresh temp directory of 4 x 4 all-black PNGs.
		File dir = Files.createTempDirectory("pick").toFile();
		ArrayList<String> paths = new ArrayList<>();
		for (int i = 0; i < n; i++)
		{
			File f = new File(dir, "p" + i + ".png");
			ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", f);
			paths.add(f.getAbsolutePath());
		}
		return paths;
	}

	/** Answers the photo picker the activity opened (checking its most-photos count) with the paths. */
	static void pick(Activity a, int maxCount, ArrayList<String> paths)
	{
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(maxCount, r.intent.getIntExtra("MAX_COUNT", -1));
		shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in over HTTP (own session) as the phone's user; the cookie. */
	static String session(String phone) throws Exception
	{
		// The verify code is read back from the server, so the sendMobileVerify call has to come
		// first.
		http(null, "sendMobileVerify", "phone", phone);
		return http(null, "doLogin", "phone", phone, "verifyCode", StubServer.lastCode(phone)).getString("cookie");
	}

	/** A new named user: its row plus "cookie". */
	static JSONObject newUser(String nick) throws Exception
	{
		String cookie = session(newPhone());
		return http(cookie, "userEditSave", "nick_name", nick).getJSONObject("user").fluentPut("cookie", cookie);
	}

	/** A server call; the answer plus the "cookie" set. */
	static JSONObject http(String cookie, String act, Object... kv) throws Exception
	{
		StringBuilder body = new StringBuilder();
		// Each pair becomes "&key=value", with only the value URL-encoded, and a trailing key
		// without a value is dropped. For example, ("phone", "139") gives "&phone=139".
		for (int i = 0; i + 1 < kv.length; i += 2)
		{
			body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
		}
		// setDoOutput(true) makes HttpURLConnection send a POST, with the action named in the
		// query string.
		HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/index.php?ctl=xr&act=" + act).openConnection();
		c.setDoOutput(true);
		if (cookie != null)
		{
			c.setRequestProperty("Cookie", cookie);
		}
		try (OutputStream out = c.getOutputStream())
		{
			out.write(body.toString().getBytes("UTF-8"));
		}
		// The "\\A" delimiter makes the Scanner return the whole body as one token.
		JSONObject res = JSON.parseObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		String set = c.getHeaderField("Set-Cookie");
		// Only the part before the first ';' is kept. For example, "sid=abc; Path=/" gives
		// "sid=abc".
		return set == null ? res : res.fluentPut("cookie", set.split(";")[0]);
	}

	/** A field of the server's state (orders, withdraw settings); null: the state itself. */
	static Object storeField(String name) throws Exception
	{
		Field f = StubServer.class.getDeclaredField("store");
		f.setAccessible(true);
		Object store = f.get(server);
		if (name == null)
		{
			return store;
		}
		f = store.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(store);
	}

	@SuppressWarnings("unchecked")
	static JSONObject lastOrder() throws Exception
	{
		// Locks the store object itself while reading the list, so the read lines up with any code
		// that synchronizes on the same store.
		synchronized (storeField(null))
		{
			List<JSONObject> orders = (List<JSONObject>) storeField("orders");
			return orders.isEmpty() ? null : orders.get(orders.size() - 1);
		}
	}

	/** Taps a payment channel answering paid; as a real one, its server first notifies the order paid. */
	static void payPaid(View channelRow) throws Exception
	{
		// The flag is set before the press so the channel answers paid.
		ShadowPayChannelStandIn.paid = true;
		JSONObject before = lastOrder();
		press(channelRow);
		long end = System.currentTimeMillis() + 10000;
		// The loop compares references and polls every 20 ms, for up to 10 s, until the newest
		// order object is not the one seen before the tap.
		while (lastOrder() == before && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
		}
		// Confirms the new order through payNotify and expects status 1 before settling the UI.
		assertEquals(1, http(null, "payNotify", "notice_id", lastOrder().getString("notice_id")).getIntValue("status"));
		settle();
	}
}
