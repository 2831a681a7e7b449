/*
 * Drives the phone-login screen and the main screen under Robolectric. It checks the
 * verification-code countdown, login outcomes, start-up and IM dialogs, tab switching, the publish
 * entry and the unread badge. The @Before hook clears the stored user and session cookies and
 * zeroes the last code-send time, so no test inherits a login or a running countdown. Tests open
 * activities with Robolectric and act on views by id or visible text. They drain the main looper
 * so posted work and event-bus deliveries run, then read results from shadows, the stub server and
 * the user DAO. The static helpers are package-visible so other test classes can reuse them.
 */
package com.raltedex.live;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.hybrid.app.App;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.event.EIMLoginError;
import com.raltedex.live.event.EImOnForceOffline;
import com.raltedex.live.event.ERefreshMsgUnReaded;
import com.raltedex.live.event.EUserLoginSuccess;
import com.raltedex.live.event.EUserLogout;
import com.raltedex.live.model.TotalConversationUnreadMessageModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.activity.XRLoginPhoneActivity;
import com.raltedex.xianrou.activity.XRMainActivity;
import com.raltedex.xianrou.activity.XRPublishMenuActivity;
import com.raltedex.xianrou.activity.XRUpdateUserInfoActivity;
import com.raltedex.xianrou.config.XRConfig;
import com.raltedex.xianrou.fragment.XRTabChatFragment;
import com.raltedex.xianrou.fragment.XRTabFindFragment;
import com.raltedex.xianrou.fragment.XRTabHomeFragment;
import com.raltedex.xianrou.fragment.XRTabUserCenterFragment;
import com.sunday.eventbus.SDEventManager;

import org.junit.Before;
import org.xutils.http.cookie.DbCookieStore;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1-J10: login screen, app start duties, IM dialogs, main tabs, publish entry, unread badge.
 */
public class LoginTabsTest extends AppTestBase
{
    // ---- helpers shared with the Home/Search tests ----

    /** A phone number of testa's own range (other helpers use other ranges). */
    static String phone(int n)
    {
        // Pads n to four digits behind the fixed seven-digit prefix, giving eleven digits:
        // phone(1) is 13577000001. Values above 9999 would widen it to twelve digits.
        return "1357700" + String.format("%04d", n);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the string exactly. It
     * returns the first match in child order, or null. Buttons extend TextView, so dialog buttons
     * are found by their labels too.
     */
    static TextView findText(View root, String text)
    {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
        {
            return (TextView) root;
        }
        if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first fragment of the class in the activity or any child fragment manager. */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> clazz)
    {
        // Searches each fragment's child manager before moving to the next sibling, so a nested
        // match can be returned ahead of a later top-level one.
        for (Fragment f : fm.getFragments())
        {
            if (clazz.isInstance(f))
            {
                return clazz.cast(f);
            }
            T found = fragment(f.getChildFragmentManager(), clazz);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** A swipe to the bottom of a list: scrolls when the list is longer than the screen, else only signals. */
    @SuppressWarnings("unchecked")
    static void scrollToEnd(RecyclerView rv) throws Exception
    {
        // canScrollVertically(1) reports content below; the oversized scrollBy then stops at the
        // end. A list that fits the screen cannot scroll at all, so no scroll callback would fire
        // and an end-of-list listener would never run.
        if (rv.canScrollVertically(1))
        {
            rv.scrollBy(0, 100000);
        } else
        {
            // Reads RecyclerView's private listener list by reflection and calls each listener
            // with a downward dy of 10, as a short scroll would.
            Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
            f.setAccessible(true);
            for (RecyclerView.OnScrollListener l : (List<RecyclerView.OnScrollListener>) f.get(rv))
            {
                l.onScrolled(rv, 0, 10);
            }
        }
    }

    static Intent nextStarted(Activity activity)
    {
        // Takes the next intent recorded by the activity's shadow, so each call uses up one start;
        // a second call returns the following start or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String className(Intent intent)
    {
        // Accepts null so an assertion can compare "nothing started" against an expected class
        // name.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static Dialog latestDialog()
    {
        // Fails the test at once when no dialog has been shown yet.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    static void clickDialogButton(Dialog dialog, String text)
    {
        // Looks the button up by its label in the dialog's decor view; the label doubles as the
        // assertion message when it is missing.
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        // Idles the main looper so work posted by the click, such as dismissing the dialog, runs
        // before the caller checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- J1 / J2: login screen ----

    /**
     * The stored user, the session cookie and the app config outlast a test (they hold the first test's
     * Application), and the main screen restores the user from the session: each test starts logged out.
     */
    static void loggedOut()
    {
        DbCookieStore.INSTANCE.removeAll();
        UserModelDao.delete();
    }

    @Before
    public void loggedOutNoCodeSent()
    {
        loggedOut();
        // A send time of zero lies far in the past, so a newly opened login screen starts with the
        // send button enabled.
        XRConfig.putLastSendVerifyCodeTime(0);
    }

    private XRLoginPhoneActivity openLogin()
    {
        // setup() runs create, start, resume and makes the window visible, so views can be clicked
        // at once.
        return Robolectric.buildActivity(XRLoginPhoneActivity.class).setup().get();
    }

    private static Button sendButton(Activity a)
    {
        return (Button) a.findViewById(R.id.btn_send_verify_code_activity_rxlogin_phone);
    }

    private static void type(Activity a, int id, String text)
    {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void j1_sendCode_countsDown60sThenOffersAgain() throws Exception
    {
        XRLoginPhoneActivity a = openLogin();
        type(a, R.id.et_phone_activity_rxlogin_phone, phone(1));
        sendButton(a).performClick();
        // The send completes asynchronously, so the test waits for the button to disable before
        // reading the code the stub server issued.
        waitUntil(() -> !sendButton(a).isEnabled());
        assertNotNull(StubServer.lastCode(phone(1)));
        assertEquals("60秒", sendButton(a).getText().toString());
        // Advances the looper clock 30 seconds; the label counts down from 60 to 30 in one-second
        // steps.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals("30秒", sendButton(a).getText().toString());
        // Another 31 seconds brings the total to 61, past the 60-second countdown, so the button
        // is enabled again with its original label.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        assertTrue(sendButton(a).isEnabled());
        assertEquals("获取验证码", sendButton(a).getText().toString());
    }

    @Test
    public void j1_phoneChecks_andCountdownResumedOnReopen() throws Exception
    {
        XRLoginPhoneActivity a = openLogin();
        sendButton(a).performClick();
        // An empty number is rejected with a toast before any request is made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // An eleven-digit number is still refused, so the check covers format and not only length.
        type(a, R.id.et_phone_activity_rxlogin_phone, "12345678901");
        sendButton(a).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(sendButton(a).isEnabled());
        // No code reaches the stub server for the refused number.
        assertNull(StubServer.lastCode("12345678901"));

        // sent 20 s ago: the reopened screen goes on counting; sent 61 s ago: no countdown
        XRConfig.putLastSendVerifyCodeTime(System.currentTimeMillis() - 20000);
        Button again = sendButton(openLogin());
        assertFalse(again.isEnabled());
        String s = again.getText().toString();
        // Drops the one-character unit at the end of the label and parses the remaining seconds.
        int left = Integer.parseInt(s.substring(0, s.length() - 1));
        // Sent 20 s ago leaves about 40 s. The range 38 to 40 allows for time passing between
        // storing the timestamp and drawing the label.
        assertTrue(s, left >= 38 && left <= 40);
        // 61 s ago lies outside the 60-second window, so a fresh screen shows no countdown.
        XRConfig.putLastSendVerifyCodeTime(System.currentTimeMillis() - 61000);
        assertTrue(sendButton(openLogin()).isEnabled());
    }

    private XRLoginPhoneActivity loginWith(String phone, boolean rightCode) throws Exception
    {
        // Resetting the send time lets each login within one test start with the send button
        // enabled.
        XRConfig.putLastSendVerifyCodeTime(0);
        XRLoginPhoneActivity a = openLogin();
        type(a, R.id.et_phone_activity_rxlogin_phone, phone);
        sendButton(a).performClick();
        waitUntil(() -> !sendButton(a).isEnabled());
        String code = StubServer.lastCode(phone);
        // For a wrong code, drops the first digit and appends that digit plus one mod 10: 4821
        // becomes 8215. The result keeps the length but can never equal the original. A match
        // would need every digit equal to the first and also the last equal to the first plus one.
        type(a, R.id.et_verify_code_activity_rxlogin_phone, rightCode ? code
                : code.substring(1) + (char) ('0' + (code.charAt(0) - '0' + 1) % 10));
        a.findViewById(R.id.btn_login_activity_rxlogin_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login click must show the progress dialog with the logging-in message before the
        // request settles.
        assertEquals("正在登录…", shadowOf((ProgressDialog) latestDialog()).getMessage().toString());
        settle();
        return a;
    }

    @Test
    public void j2_login_opensMainAndCloses() throws Exception
    {
        XRLoginPhoneActivity a = loginWith("13800000002", true);
        // A successful login finishes the login screen asynchronously.
        waitUntil(a::isFinishing);
        Intent main = nextStarted(a);
        assertEquals(XRMainActivity.class.getName(), className(main));
        // a running main screen takes the intent (onNewIntent) instead of a second one stacking up
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, a.getPackageManager().getActivityInfo(main.getComponent(), 0).launchMode);
        // The stored user carries the id the stub server returned for this number.
        assertEquals("100002", UserModelDao.query().getUser_id());
        // The progress dialog is dismissed once login completes.
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void j2_loginRules_emptyCode_wrongCode_incompleteProfile() throws Exception
    {
        XRLoginPhoneActivity a = openLogin();
        type(a, R.id.et_phone_activity_rxlogin_phone, phone(2));
        // Login with a number but no code is refused locally with a toast.
        a.findViewById(R.id.btn_login_activity_rxlogin_phone).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A wrong code leaves the screen open, starts nothing and stores no user.
        a = loginWith(phone(3), false);
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
        assertNull(UserModelDao.query());

        // a new user lacks a nick name: profile completion opens, the login screen stays until login success
        XRLoginPhoneActivity b = loginWith(phone(4), true);
        // peekNextStartedActivity looks without consuming, so nextStarted below still receives the
        // intent.
        waitUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
        Intent next = nextStarted(b);
        assertEquals(XRUpdateUserInfoActivity.class.getName(), className(next));
        // The profile screen receives the logged-in user model as a serializable extra.
        assertEquals(phone(4), ((UserModel) next.getSerializableExtra("extra_user_model")).getMobile());
        assertFalse(b.isFinishing());
        // The login screen finishes when the login-success event arrives on the bus, not when the
        // profile screen opens.
        SDEventManager.post(new EUserLoginSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.isFinishing());
    }

    // ---- J3-J10: main screen ----

    private XRMainActivity openMain() throws Exception
    {
        // settle after setup lets the main screen's start-up work finish before the test inspects
        // it.
        XRMainActivity a = Robolectric.buildActivity(XRMainActivity.class).setup().get();
        settle();
        return a;
    }

    private static boolean shown(FragmentActivity a, Class<? extends Fragment> clazz)
    {
        // Tab fragments are tagged with their class name. An added fragment can still be hidden,
        // so a tab counts as shown only when it is added and not hidden.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(clazz.getName());
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void j3_start_showsHomeTabAndLevelUp() throws Exception
    {
        // The user is stored before the main screen opens, so the screen finds it at start.
        UserModel user = login(phone(5));
        // the level last seen is below the user's level: the start check announces the new level
        App.getApplication().getSharedPreferences("level_upgrade", 0).edit()
                .putInt(user.getUser_id(), user.getUser_level() - 1).apply();
        XRMainActivity a = openMain();
        assertTrue(shown(a, XRTabHomeFragment.class));
        assertTrue(a.findViewById(R.id.view_tab_home).isSelected());
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        // The level-up dialog text embeds the user's current level.
        assertNotNull(findText(d.getWindow().getDecorView(), "恭喜你升级到" + user.getUser_level() + "级！"));
    }

    @Test
    public void j4_imLoginError_dialogExitLogsOut() throws Exception
    {
        login(phone(6));
        XRMainActivity a = openMain();
        // An IM login failure opens a dialog that cannot be cancelled, so the user has to pick a
        // button.
        SDEventManager.post(new EIMLoginError());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = latestDialog();
        assertNotNull(findText(d.getWindow().getDecorView(), "登录IM失败"));
        assertFalse(shadowOf(d).isCancelable());
        // Exit deletes the stored user and starts the login screen through the application
        // context, which is why the application's shadow is read.
        clickDialogButton(d, "退出");
        settle();
        assertNull(UserModelDao.query());
        assertEquals(XRLoginPhoneActivity.class.getName(),
                className(shadowOf(App.getApplication()).getNextStartedActivity()));
        // The home tab stays selected after logging out from this dialog.
        assertTrue(a.findViewById(R.id.view_tab_home).isSelected());
    }

    @Test
    public void j5_forceOffline_dialogReloginKeepsUser() throws Exception
    {
        login(phone(7));
        openMain();
        // After a forced offline, choosing to log in again closes the dialog and keeps the stored
        // user.
        SDEventManager.post(new EImOnForceOffline());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = latestDialog();
        assertNotNull(findText(d.getWindow().getDecorView(), "你的帐号在另一台手机上登录"));
        clickDialogButton(d, "重新登录");
        settle();
        assertFalse(d.isShowing());
        assertNotNull(UserModelDao.query());
    }

    @Test
    public void j6_logout_returnsToHomeTab() throws Exception
    {
        login(phone(8));
        XRMainActivity a = openMain();
        // Switches to the me tab first, so the logout event must switch back to home and hide the
        // user center.
        a.findViewById(R.id.view_tab_me).performClick();
        settle();
        assertTrue(shown(a, XRTabUserCenterFragment.class));
        SDEventManager.post(new EUserLogout());
        settle();
        assertTrue(a.findViewById(R.id.view_tab_home).isSelected());
        assertTrue(shown(a, XRTabHomeFragment.class));
        assertFalse(shown(a, XRTabUserCenterFragment.class));
    }

    @Test
    public void j7_notLoginView_opensLogin() throws Exception
    {
        // Logged out, the find tab shows a not-logged-in view whose login button starts the login
        // screen.
        XRMainActivity a = openMain();
        a.findViewById(R.id.view_tab_find).performClick();
        settle();
        View button = a.findViewById(R.id.btn_login);
        assertNotNull(button);
        assertTrue(button.isShown());
        button.performClick();
        assertEquals(XRLoginPhoneActivity.class.getName(), className(nextStarted(a)));
    }

    @Test
    public void j8_tabs_switchWhenLoggedIn() throws Exception
    {
        login(phone(9));
        XRMainActivity a = openMain();
        // Parallel arrays: clicking tabs[i] must show frags[i]. After each click, exactly one tab
        // is selected and only its fragment is shown. The order ends on home, the state the screen
        // starts in.
        int[] tabs = {R.id.view_tab_find, R.id.view_tab_chat, R.id.view_tab_me, R.id.view_tab_home};
        Class<?>[] frags = {XRTabFindFragment.class, XRTabChatFragment.class, XRTabUserCenterFragment.class,
                XRTabHomeFragment.class};
        for (int i = 0; i < tabs.length; i++)
        {
            a.findViewById(tabs[i]).performClick();
            settle();
            for (int j = 0; j < tabs.length; j++)
            {
                assertEquals(i == j, a.findViewById(tabs[j]).isSelected());
                assertEquals(i == j, shown(a, frags[j].asSubclass(Fragment.class)));
            }
        }
    }

    @Test
    public void j8_tabs_chatAndMeNeedLogin() throws Exception
    {
        XRMainActivity a = openMain();
        // Selects find first, so a non-home selection exists to verify that it stays in place.
        a.findViewById(R.id.view_tab_find).performClick();
        for (int tab : new int[]{R.id.view_tab_chat, R.id.view_tab_me})
        {
            a.findViewById(tab).performClick();
            settle();
            // Each protected tab starts login instead of switching, and the find tab keeps its
            // selection.
            assertEquals(XRLoginPhoneActivity.class.getName(), className(nextStarted(a)));
            assertFalse(a.findViewById(tab).isSelected());
            assertTrue(a.findViewById(R.id.view_tab_find).isSelected());
            assertTrue(shown(a, XRTabFindFragment.class));
        }
        // Refused tabs never create their fragments.
        assertNull(a.getSupportFragmentManager().findFragmentByTag(XRTabChatFragment.class.getName()));
        assertNull(a.getSupportFragmentManager().findFragmentByTag(XRTabUserCenterFragment.class.getName()));
    }

    @Test
    public void j9_publish_opensMenuOnlyWhenLoggedIn() throws Exception
    {
        XRMainActivity a = openMain();
        // Logged out, publish starts login. After login the same button opens the publish menu,
        // and neither tap changes the selected tab.
        a.findViewById(R.id.iv_tab_publish).performClick();
        assertEquals(XRLoginPhoneActivity.class.getName(), className(nextStarted(a)));
        login(phone(10));
        a.findViewById(R.id.iv_tab_publish).performClick();
        assertEquals(XRPublishMenuActivity.class.getName(), className(nextStarted(a)));
        assertTrue(a.findViewById(R.id.view_tab_home).isSelected());
    }

    @Test
    public void j10_unreadBadge() throws Exception
    {
        XRMainActivity a = openMain();
        TextView badge = (TextView) a.findViewById(R.id.tv_total_unreadnum);
        // 7, 120 and 0 cover a plain count, a count above 99 that is capped to 99+, and zero,
        // which hides the badge and clears its text.
        for (int n : new int[]{7, 120, 0})
        {
            ERefreshMsgUnReaded e = new ERefreshMsgUnReaded();
            e.model = new TotalConversationUnreadMessageModel();
            e.model.setTotalUnreadNum(n);
            SDEventManager.post(e);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(n == 0 ? View.GONE : View.VISIBLE, badge.getVisibility());
            // 7 is the only count here between 1 and 99, so it is the literal expected for that
            // branch.
            assertEquals(n == 0 ? "" : n > 99 ? "99+" : "7", badge.getText().toString());
        }
    }
}
