/*
 * Robolectric tests of the chat tab, the private chat, recommended users and the system message
 * screen, run against the test server. Other users act only through plain HTTP POSTs with their
 * own session, so the app stays logged in as its own user and picks their messages up through
 * IMHelper.sync or its own poll. Rows are read by laying each RecyclerView out at a fixed size,
 * which binds holders for the rows that fit, and then reading only TextViews that are VISIBLE.
 * Injected notices go into the server's shared message list under its lock and are taken out again
 * in finally blocks.
 */
package com.raltedex.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.activity.LivePrivateChatActivity;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.model.Deal_send_propActModel;
import com.raltedex.xianrou.activity.XRMainActivity;
import com.raltedex.xianrou.activity.XRSystemMessageActivity;
import com.raltedex.xianrou.appview.XRChatUserView;
import com.raltedex.xianrou.event.XREPlayTourMessage;
import com.sunday.eventbus.SDEventManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat and messages (JOBS §15, J80-J84) and the rules under them (slip S7).
 * Other users' messages are sent over HTTP with their own session, so the app's session and IM store stay the
 * logged-in user's.
 */
public class ChatTest extends AppTestBase
{
    private static final String LILY = "13800000003"; // seeded user 100003 "Lily"
    private static final String DAVID = "13800000004"; // seeded user 100004 "大卫"

    /** Logs in over HTTP (not through the app) and returns the session id. */
    static String session(String phone) throws Exception
    {
        // The verify code has to be requested first so that lastCode has a code for this phone to
        // hand to doLogin.
        http(null, "common", "sendMobileVerify", "phone", phone);
        // The session id is the value http() cut out of the Set-Cookie header of the login reply.
        return http(null, "common", "doLogin", "phone", phone, "verifyCode", StubServer.lastCode(phone)).getString("_session");
    }

    /**
     * Posts a form to index.php with ctl and act in the query string and returns the reply parsed
     * as JSON. params alternate name and value; an odd count makes params[i + 1] run past the
     * array and throw.
     */
    static JSONObject http(String session, String ctl, String act, String... params) throws Exception
    {
        HttpURLConnection con = (HttpURLConnection) new URL(server.getUrl() + "/index.php?ctl=" + ctl + "&act=" + act).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        // A null session sends no cookie, which is how a login starts; any other value makes the
        // request act as that user.
        if (session != null)
        {
            con.setRequestProperty("Cookie", "PHPSESSID=" + session);
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2)
        {
            // Only values are URL-encoded, names go as given: ("to_user_id", "100003", "data",
            // "{...}") becomes to_user_id=100003&data=%7B...
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        OutputStream out = con.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = con.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, so the loop stops on any count not above zero.
        for (int n; (n = in.read(buf)) > 0; )
        {
            bytes.write(buf, 0, n);
        }
        // The whole body is collected before decoding, so multi-byte UTF-8 characters split across
        // reads still decode.
        JSONObject json = JSON.parseObject(bytes.toString("UTF-8"));
        String cookie = con.getHeaderField("Set-Cookie");
        if (cookie != null)
        {
            // Keeps the text between the first '=' and the first ';', so "PHPSESSID=abc; path=/"
            // gives "abc" under the key "_session".
            json.put("_session", cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';')));
        }
        return json;
    }

    /** A text message from the user of {@code phone} to {@code toUserId}, as the app sends it. */
    static void sendText(String phone, String toUserId, String text) throws Exception
    {
        // Type 0 with a text field is the text message shape; the whole object goes as a JSON
        // string in the data field.
        JSONObject payload = new JSONObject();
        payload.put("type", 0);
        payload.put("text", text);
        // Each call logs the sender in afresh, so the app's own session is never touched; a status
        // other than 1 fails the test here.
        assertEquals(1, http(session(phone), "im", "send", "to_user_id", toUserId, "data", payload.toJSONString()).getIntValue("status"));
    }

    /** The chat tab of the xianrou main screen, as a logged-in user reaches it. */
    private static XRMainActivity openChatTab() throws Exception
    {
        // setup takes the activity through create, start and resume before the chat tab is
        // clicked.
        XRMainActivity main = Robolectric.buildActivity(XRMainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.view_tab_chat).performClick();
        settle();
        return main;
    }

    /** Notices of user 101182 to {@code me} with these data, one second older each, put into the stub server's messages. */
    private static List<JSONObject> addNotices(String me, int firstId, String... data) throws Exception
    {
        // Ids run up from firstId and times go one second further back per entry from one minute
        // ago: with firstId 880000, entry 0 is now-60000 ms and entry 11 is now-71000 ms, so index
        // 0 is the newest.
        List<JSONObject> notices = new ArrayList<>();
        for (int i = 0; i < data.length; i++)
        {
            JSONObject m = new JSONObject();
            m.put("msg_id", firstId + i);
            m.put("from_user_id", "101182");
            m.put("to_user_id", me);
            m.put("data", data[i]);
            m.put("time", System.currentTimeMillis() - 60000 - i * 1000);
            notices.add(m);
        }
        List<JSONObject> messages = QingkeTest.serverList("messages");
        // The list is shared with the server's request threads, so it is changed only while
        // holding its monitor.
        synchronized (messages)
        {
            messages.addAll(notices);
        }
        return notices;
    }

    /**
     * removeAll matches the very objects addNotices returned, so only the injected notices leave
     * the server's list.
     */
    private static void removeNotices(List<JSONObject> notices) throws Exception
    {
        List<JSONObject> messages = QingkeTest.serverList("messages");
        synchronized (messages)
        {
            messages.removeAll(notices);
        }
    }

    /**
     * A 4000 px height lets most conversation lists bind every row at once.
     */
    static RecyclerView list(View parent)
    {
        return list(parent, 4000);
    }

    static RecyclerView list(View parent, int height)
    {
        // Measuring and laying out at 720 by height binds holders for the rows that fit; rows
        // below the height get no holder, and findViewHolderForAdapterPosition returns null for
        // them.
        RecyclerView rv = (RecyclerView) parent.findViewById(R.id.rv_content);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, height);
        return rv;
    }

    static String text(View row, int id)
    {
        TextView tv = (TextView) row.findViewById(id);
        // A hidden view reads as null, so tests can assert that a badge or field is gone.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    /** The conversation row of the peer with that nick name, or null. */
    private static View row(XRChatUserView view, String nick)
    {
        // Lays the list out again on each call, so the rows reflect the adapter's latest data.
        RecyclerView rv = list(view);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
        {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (nick.equals(text(row, R.id.tv_nick_name)))
            {
                return row;
            }
        }
        return null;
    }

    // J80 conversation rows filled with the peers' base info; J81 a row opens the private chat and clears unread
    @Test
    public void conversationList_J80_openChat_J81() throws Exception
    {
        String me = login("13915800001").getUser_id();
        // The message is sent before the tab opens, so it is already on the server when the
        // conversation list first loads.
        sendText(LILY, me, "J80你好");
        XRMainActivity main = openChatTab();
        final XRChatUserView view = (XRChatUserView) main.findViewById(R.id.view_chat_user);
        // The rows fill in asynchronously, so the test polls until the peer's row appears.
        waitUntil(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return row(view, "Lily") != null;
            }
        });
        View row = row(view, "Lily");
        assertEquals("J80你好", text(row, R.id.tv_content));
        // A single message from that peer gives an unread badge of "1".
        assertEquals("1", text(row, R.id.tv_unread_num));

        row.performClick();
        // The click starts the private chat for the seeded peer's id, 100003.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePrivateChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100003", next.getStringExtra("extra_user_id"));
        // The unread count is cleared both in IMHelper and on the row, where the badge becomes
        // hidden and reads as null.
        assertEquals(0, IMHelper.getUnreadNum("100003"));
        assertNull(text(row(view, "Lily"), R.id.tv_unread_num));
    }

    // J80: a new private message moves its conversation to the top; an existing one is moved, not doubled
    @Test
    public void newMessageMovesConversationToTop_J80() throws Exception
    {
        String me = login("13915800002").getUser_id();
        sendText(LILY, me, "first");
        final XRChatUserView view = (XRChatUserView) openChatTab().findViewById(R.id.view_chat_user);
        // Baseline count before the second peer writes; that message must add exactly one row.
        final int before = list(view).getAdapter().getItemCount();
        assertNotNull(row(view, "Lily"));

        sendText(DAVID, me, "second");
        // sync makes the app fetch the new messages now instead of waiting for the poll.
        IMHelper.sync();
        waitUntil(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list(view).getAdapter().getItemCount() == before + 1;
            }
        });
        RecyclerView rv = list(view);
        // The newest conversation sits at position 0.
        assertEquals("second", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));

        sendText(LILY, me, "third");
        IMHelper.sync();
        waitUntil(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return "third".equals(text(list(view).findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));
            }
        });
        // The count stays at before + 1: the existing peer's row moved to the top and was not
        // added a second time.
        assertEquals(before + 1, list(view).getAdapter().getItemCount());
    }

    // S7: an empty IM list (another account) drops the old rows; the next new message does not bring them back
    @Test
    public void emptyListDropsStaleRows_S7() throws Exception
    {
        String me = login("13915800003").getUser_id();
        sendText(LILY, me, "old");
        final XRChatUserView view = (XRChatUserView) openChatTab().findViewById(R.id.view_chat_user);
        assertNotNull(row(view, "Lily"));

        // Switching to a second account and restarting the runtime context gives an IM list with
        // none of the first account's conversations.
        String other = login("13915800004").getUser_id();
        AppRuntimeWorker.startContext();
        // bindData(false) reloads from that empty list; the view must drop every old row and hide
        // itself.
        view.bindData(false);
        assertEquals(0, list(view).getAdapter().getItemCount());
        assertEquals(View.GONE, view.getVisibility());
        settle();

        // The first message to the new account must bring back only its own row, not the stale
        // one.
        sendText(DAVID, other, "new");
        IMHelper.sync();
        waitUntil(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list(view).getAdapter().getItemCount() > 0;
            }
        });
        settle();
        assertEquals(1, list(view).getAdapter().getItemCount());
        assertEquals("new", text(list(view).findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    // J82 recommended users: rows, a tap opens the private chat, "change batch" asks again while the icon spins
    @Test
    public void recommendedUsers_J82() throws Exception
    {
        login("13915800005");
        XRMainActivity main = openChatTab();
        View view = main.findViewById(R.id.view_recommend_chat_user);
        RecyclerView rv = list(view);
        // Recommended users are listed as soon as the tab opens.
        assertTrue(rv.getAdapter().getItemCount() > 0);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(text(row, R.id.tv_nick_name));
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePrivateChatActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("extra_user_id"));

        View icon = view.findViewById(R.id.iv_changing);
        view.findViewById(R.id.ll_changing).performClick();
        // The icon spins while the new batch is being asked for; after settle the animation is
        // cleared and rows are present again.
        assertNotNull(icon.getAnimation());
        settle();
        assertNull(icon.getAnimation());
        assertTrue(list(view).getAdapter().getItemCount() > 0);
    }

    // J83 system messages: reached from the chat tab; the notices of user 101182 with time and text, 10 a page
    // (undecodable ones skipped), older pages on scrolling; no pull refresh
    @Test
    public void systemMessages_J83() throws Exception
    {
        String me = login("13915800006").getUser_id();
        // Twelve notices, with index 6 not valid JSON so that it is skipped: the first page of ten
        // yields nine rows (0-5 and 7-9).
        String[] data = new String[12];
        for (int i = 0; i < data.length; i++)
        {
            data[i] = i == 6 ? "not a payload" : "{\"type\":0,\"text\":\"notice-" + i + "\"}";
        }
        List<JSONObject> notices = addNotices(me, 880000, data);
        try
        {
            XRMainActivity main = openChatTab();
            main.findViewById(R.id.ll_system_message).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(XRSystemMessageActivity.class.getName(), next.getComponent().getClassName());

            XRSystemMessageActivity act = Robolectric.buildActivity(XRSystemMessageActivity.class, next).setup().get();
            settle();
            // Pull-to-refresh is switched off on this screen.
            assertFalse(act.findViewById(R.id.srl_refresh).isEnabled());
            // A 300 px height binds only a few rows, so scrolling to the end is what asks for more
            // pages.
            RecyclerView rv = list(act.findViewById(R.id.srl_refresh), 300);
            assertEquals(9, rv.getAdapter().getItemCount());
            View row = rv.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("notice-0", text(row, R.id.tv_content));
            assertNotNull(text(row, R.id.tv_time));
            // Each pass scrolls far past the end and lays the list out again so the next page
            // binds: the first brings notices 10 and 11 (11 rows), the second brings an older
            // notice not added here (12 rows).
            for (int page = 0; page < 2; page++)
            {
                rv.scrollBy(0, 100000);
                list(act.findViewById(R.id.srl_refresh), 300);
            }
            assertEquals(12, rv.getAdapter().getItemCount());
            // Scrolling and laying out again binds position 11, the oldest notice, whose text is
            // asserted.
            rv.scrollToPosition(11);
            assertEquals("欢迎加入，请遵守社区规范", text(list(act.findViewById(R.id.srl_refresh), 300).findViewHolderForAdapterPosition(11).itemView, R.id.tv_content));
        } finally
        {
            // The injected notices are taken off the server in any case, so later tests see an
            // unchanged message list.
            removeNotices(notices);
        }
    }

    // J83 a first page of undecodable notices alone shows nothing and grows no list to scroll: the next page is read on
    @Test
    public void systemMessagesReadPastPageWithNothingShown_J83() throws Exception
    {
        String me = login("13915800009").getUser_id();
        String[] data = new String[10];
        // All ten entries of the first page fail to decode, so that page adds no rows and gives
        // nothing to scroll.
        Arrays.fill(data, "not a payload");
        List<JSONObject> notices = addNotices(me, 881000, data);
        try
        {
            XRMainActivity main = openChatTab();
            main.findViewById(R.id.ll_system_message).performClick();
            XRSystemMessageActivity act = Robolectric.buildActivity(XRSystemMessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            settle();
            RecyclerView rv = list(act.findViewById(R.id.srl_refresh), 300);
            // The screen must read past that page by itself; the only row is the older notice
            // already on the server.
            assertEquals(1, rv.getAdapter().getItemCount());
            assertEquals("欢迎加入，请遵守社区规范", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_content));
        } finally
        {
            removeNotices(notices);
        }
    }

    // J84 tip messages: sent only after the tip screen was opened from the chat; outgoing bubble right, incoming left
    @Test
    public void tipMessages_J84() throws Exception
    {
        String me = login("13915800007").getUser_id();
        AppRuntimeWorker.startContext();
        settle();
        // The chat is opened directly, with the seeded peer's id as the extra.
        Intent intent = new Intent().putExtra("extra_user_id", "100003");
        ActivityController<LivePrivateChatActivity> chat = Robolectric.buildActivity(LivePrivateChatActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), LivePrivateChatActivity.class)).setup();
        settle();
        XREPlayTourMessage event = new XREPlayTourMessage();
        event.model = new Deal_send_propActModel();
        event.model.setFrom_msg("打赏给Lily");
        event.model.setFrom_score("¥5");
        SDEventManager.post(event); // no tip screen opened from here: nothing is sent
        settle();
        RecyclerView rv = list(chat.get().findViewById(android.R.id.content));
        assertEquals(0, rv.getAdapter().getItemCount());

        // Clicking the tip button is what allows a later tip event to be sent; pause and resume
        // mirror the tip screen covering the chat while the event is posted.
        chat.get().findViewById(R.id.tv_play_tour).performClick();
        chat.pause(); // the tip screen covers the chat; it posts the event before it closes
        SDEventManager.post(event);
        chat.resume();
        // The sent tip shows up asynchronously as the chat's only row.
        waitUntil(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return list(chat.get().findViewById(android.R.id.content)).getAdapter().getItemCount() == 1;
            }
        });
        View bubble = list(chat.get().findViewById(android.R.id.content)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("打赏给Lily", text(bubble, R.id.tv_msg));
        assertEquals("¥5", text(bubble, R.id.tv_price));
        assertEquals(3, list(chat.get().findViewById(android.R.id.content)).getAdapter().getItemViewType(0)); // TYPE_PLAY_TOUR_RIGHT

        // the peer sees it on the left
        login(LILY);
        // Logs in as the peer and restarts the runtime context, so that the same tip is read from
        // the other side.
        AppRuntimeWorker.startContext();
        settle();
        LivePrivateChatActivity peer = Robolectric.buildActivity(LivePrivateChatActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LivePrivateChatActivity.class).putExtra("extra_user_id", me)).setup().get();
        settle();
        RecyclerView peerList = list(peer.findViewById(android.R.id.content));
        // The peer's chat holds exactly the one tip, shown with the incoming view type.
        assertEquals(1, peerList.getAdapter().getItemCount());
        assertEquals(2, peerList.getAdapter().getItemViewType(0)); // TYPE_PLAY_TOUR_LEFT
        assertEquals("¥5", text(peerList.findViewHolderForAdapterPosition(0).itemView, R.id.tv_price));
    }

    // while logged in, the IM fetches new messages on its own: B's message raises A's badge on the home tab (J10);
    // A's IM login on another phone makes the first one's main screen say so (J5)
    @Test
    public void imPollBadge_J10_forceOffline_J5() throws Exception
    {
        String phone = "13915800008";
        String me = login(phone).getUser_id();
        XRMainActivity main = Robolectric.buildActivity(XRMainActivity.class).setup().get();
        settle();
        TextView badge = (TextView) main.findViewById(R.id.tv_total_unreadnum);
        // The expected badge is the unread total before sending plus one.
        String expected = String.valueOf(IMHelper.getC2CTotalUnreadMessageModel().getTotalUnreadNum() + 1);
        sendText(LILY, me, "poll");
        // Moving the main looper on by one poll interval lets the IM poll run on its own, without
        // a sync call.
        shadowOf(Looper.getMainLooper()).idleFor(IMHelper.POLL_INTERVAL, TimeUnit.MILLISECONDS);
        waitUntil(() -> expected.equals(badge.getText().toString()));

        // Posts login=1 and an im_login value for this account from a separate session; the next
        // poll must turn it into a dialog on the main screen carrying the expected text.
        http(session(phone), "im", "messages", "login", "1", "im_login", "another phone");
        shadowOf(Looper.getMainLooper()).idleFor(IMHelper.POLL_INTERVAL, TimeUnit.MILLISECONDS);
        waitUntil(() ->
        {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && LoginTabsTest.findText(d.getWindow().getDecorView(), "你的帐号在另一台手机上登录") != null;
        });
    }
}
