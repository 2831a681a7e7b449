/*
 * Drives the home tabs, the nearby list and its gender filter, and the search screen against a
 * stub server, whose seeded users, posts, tags and banners supply the expected names and counts.
 * Before each test the stored login, both invite-closed flags and the local search history are
 * reset, and the server address is saved, so serverDown() can point requests at an unused local
 * port and the after-hook can put the address back. Helpers read private fields by reflection and
 * build list rows straight through each adapter, so rows can be read without a real layout. Counts
 * written as lower bounds allow for data that other tests add to the same server.
 */
package com.raltedex.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.customview.SDSlidingPlayView;
import com.raltedex.live.activity.LiveWebViewActivity;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_userinfoActModel;
import com.raltedex.qingke.activity.QKVideoDetailActivity;
import com.raltedex.qingke.common.QKConstant;
import com.raltedex.xianrou.activity.XRMainActivity;
import com.raltedex.xianrou.activity.XRSearchActivity;
import com.raltedex.xianrou.activity.XRUserCenterOthersActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailAlbumActivity;
import com.raltedex.xianrou.appview.XRHomeBelleHeadView;
import com.raltedex.xianrou.appview.XRHomeBelleItemView;
import com.raltedex.xianrou.appview.XRHomeInviteView;
import com.raltedex.xianrou.appview.XRHomeSlidingPlayView;
import com.raltedex.xianrou.appview.XRNotLoginView;
import com.raltedex.xianrou.config.XRConfig;
import com.raltedex.xianrou.fragment.XRNearbyFragment;
import com.raltedex.xianrou.fragment.XRSearchResultDisplayFragment;
import com.raltedex.xianrou.fragment.XRSearchSuggestFragment;
import com.raltedex.xianrou.fragment.XRTabFindFragment;
import com.raltedex.xianrou.fragment.XRTabHomeBelleFragment;
import com.raltedex.xianrou.fragment.XRTabHomeMirrorFragment;
import com.raltedex.xianrou.fragment.XRTabHomeVideoFragment;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.manager.XRLocalSearchRecordManager;
import com.raltedex.xianrou.model.XRHomeItemModel;
import com.raltedex.xianrou.model.XRLocalSearchRecordItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xutils.x;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static com.raltedex.live.LoginTabsTest.className;
import static com.raltedex.live.LoginTabsTest.findText;
import static com.raltedex.live.LoginTabsTest.fragment;
import static com.raltedex.live.LoginTabsTest.latestDialog;
import static com.raltedex.live.LoginTabsTest.nextStarted;
import static com.raltedex.live.LoginTabsTest.phone;
import static com.raltedex.live.LoginTabsTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11-J21: home lists and header, nearby and its gender filter, search by keyword / tag / history.
 */
public class HomeFindSearchTest extends AppTestBase
{
    private String serverUrl;

    /** The stored user, app config and search history outlast a test: start clean. */
    @Before
    public void clean()
    {
        // The address is read before any test step can change it, so restoreServer puts back the
        // address the run started with even after serverDown.
        serverUrl = System.getProperty("server_url");
        // Most tests here expect the logged-out home and search screens, and the ones that need a
        // user log in themselves.
        LoginTabsTest.loggedOut();
        XRConfig.setHomeCloseBelleInvite(false);
        XRConfig.setHomeCloseMirrorInvite(false);
        XRLocalSearchRecordManager.getInstance().clear();
    }

    @After
    public void restoreServer()
    {
        System.setProperty("server_url", serverUrl);
    }

    private void serverDown()
    {
        // Nothing is expected to listen on port 1 of the loopback address, and the tests rely on
        // the requests made while this is set failing.
        System.setProperty("server_url", "http://127.0.0.1:1");
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, Class<?> owner, String name) throws Exception
    {
        // Only the given owner class is searched, not its superclasses, so callers pass the class
        // that declares the field. The unchecked cast means a wrong T shows up as a
        // ClassCastException where the result is used.
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /**
     * Walks the tree depth first, adding the root before its children, so get(0) is the first
     * match in that order. An empty list means no view of the type was found.
     */
    static <T extends View> List<T> views(View root, Class<T> clazz)
    {
        List<T> res = new ArrayList<>();
        if (clazz.isInstance(root))
        {
            res.add(clazz.cast(root));
        }
        if (root instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
            {
                res.addAll(views(((ViewGroup) root).getChildAt(i), clazz));
            }
        }
        return res;
    }

    /** The row a user sees at a position (built and bound by the list's adapter). */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position)
    {
        RecyclerView.Adapter ad = rv.getAdapter();
        // A fresh holder of the position's view type is created and bound without any layout. The
        // view is not attached to the list, so a click on it works only through listeners that the
        // adapter set while binding.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(position));
        ad.bindViewHolder(h, position);
        return h.itemView;
    }

    static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView rv)
    {
        return rv.getAdapter().getItemCount();
    }

    static RecyclerView list(Fragment f, int id)
    {
        // The lookup runs inside the fragment's own view, so a view with the same id on another
        // tab is never returned.
        return (RecyclerView) f.getView().findViewById(id);
    }

    private XRMainActivity openMain() throws Exception
    {
        // setup() takes the activity through create, start and resume, and settle() lets the
        // visible tab's first load complete before anything is asserted.
        XRMainActivity a = Robolectric.buildActivity(XRMainActivity.class).setup().get();
        settle();
        return a;
    }

    private static <T extends Fragment> T homeTab(XRMainActivity a, int tabId, Class<T> clazz) throws Exception
    {
        // The tab is clicked and settled first, so its fragment is shown and loaded by the time it
        // is looked up.
        a.findViewById(tabId).performClick();
        settle();
        return fragment(a.getSupportFragmentManager(), clazz);
    }

    private static XRHomeBelleHeadView head(Fragment f) throws Exception
    {
        // mHeadView is declared one class above the concrete tab fragment, and field() does not
        // search upward on its own, so the superclass is passed.
        return field(f, f.getClass().getSuperclass(), "mHeadView");
    }

    // ---- J11-J16: home ----

    @Test
    public void j11_belleFeed_headerAndList() throws Exception
    {
        XRMainActivity a = openMain();
        XRTabHomeBelleFragment belle = fragment(a.getSupportFragmentManager(), XRTabHomeBelleFragment.class);
        // authenticated users with posts: 小美, Lily, 大卫 (header row + 3)
        assertEquals(4, count(list(belle, R.id.rv_content)));
        XRHomeBelleHeadView head = head(belle);
        List<String> names = new ArrayList<>();
        for (XRHomeBelleItemView cell : views(head.findViewById(R.id.gll_info), XRHomeBelleItemView.class))
        {
            names.add(text(cell, R.id.tv_nick_name));
        }
        // The header cells are compared as a set, because their order is not part of the check.
        assertEquals(new HashSet<>(Arrays.asList("小美", "Lily", "大卫")), new HashSet<>(names));
        XRHomeInviteView invite = views(head, XRHomeInviteView.class).get(0);
        assertEquals("我在这里分享生活，快来一起玩", text(invite, R.id.tv_sharing_info));
        // Position 0 of the list is the header row, so position 1 is the first real entry, and it
        // must be one of the header's users.
        assertTrue(names.contains(text(row(list(belle, R.id.rv_content), 1), R.id.tv_nick_name)));
    }

    @Test
    public void j12_mirrorFeed_loginGateAndReload() throws Exception
    {
        XRMainActivity a = openMain();
        XRTabHomeMirrorFragment mirror = homeTab(a, R.id.tv_tab_mirror, XRTabHomeMirrorFragment.class);
        View notLogin = mirror.getView().findViewById(R.id.fl_not_login);
        assertTrue(notLogin.isShown());
        assertEquals(1, views(notLogin, XRNotLoginView.class).size());
        // While logged out, the refresh layout that holds the list stays hidden behind the
        // not-login panel.
        assertEquals(View.GONE, mirror.getView().findViewById(R.id.srl_refresh).getVisibility());

        login(phone(101));
        settle();
        // Logging in while the tab stays open must remove the gate and load the list without
        // reopening the screen.
        assertEquals(View.GONE, notLogin.getVisibility());
        // seeded albums: 2003 (Lily) and 2008 (小美), more when other tests publish albums
        assertTrue(count(list(mirror, R.id.rv_content)) >= 1 + 2);
        // Logging out again must bring the gate back on the same fragment.
        App.getApplication().logout(false);
        settle();
        assertTrue(notLogin.isShown());
    }

    @Test
    public void j13_videoGrid_tapOpensVideoDetail() throws Exception
    {
        XRMainActivity a = openMain();
        XRTabHomeVideoFragment video = homeTab(a, R.id.tv_tab_video, XRTabHomeVideoFragment.class);
        RecyclerView rv = list(video, R.id.rv_content);
        assertTrue(count(rv) >= 3);
        // The row is clicked without being on screen, so the result is read from the activity's
        // record of started intents. The dynamic id it carries must be digits only.
        row(rv, 0).performClick();
        android.content.Intent next = nextStarted(a);
        assertEquals(QKVideoDetailActivity.class.getName(), className(next));
        assertTrue(next.getStringExtra(QKConstant.KEY_EXTRA_DYNAMIC_ID).matches("\\d+"));
    }

    @Test
    public void j14_banner_autoPlaysAndOpensPage() throws Exception
    {
        XRMainActivity a = openMain();
        XRHomeBelleHeadView head = head(fragment(a.getSupportFragmentManager(), XRTabHomeBelleFragment.class));
        XRHomeSlidingPlayView slider = views(head, XRHomeSlidingPlayView.class).get(0);
        assertEquals(View.VISIBLE, slider.getVisibility());
        ViewPager pager = ((SDSlidingPlayView) slider.findViewById(R.id.spv_content)).getViewPager();
        // The seeded banner has two pages, and the pager starts on page 0.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Idling the main looper through five seconds of fake time must move the pager from page 0
        // to page 1 on its own.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        // Child 0 of the pager is clicked, and both seeded link endings are accepted, so the check
        // does not depend on which banner that child shows.
        pager.getChildAt(0).performClick();
        android.content.Intent next = nextStarted(a);
        assertEquals(LiveWebViewActivity.class.getName(), className(next));
        assertTrue(next.getStringExtra("extra_url").endsWith("/page/help.html")
                || next.getStringExtra("extra_url").endsWith("/page/invite.html"));
    }

    @Test
    public void j15_headerCells_openUserCentreOrAlbum() throws Exception
    {
        XRMainActivity a = openMain();
        XRHomeBelleItemView cell = views(head(fragment(a.getSupportFragmentManager(), XRTabHomeBelleFragment.class)),
                XRHomeBelleItemView.class).get(0);
        // The cell's private model gives the expected user id before anything is clicked.
        XRHomeItemModel model = field(cell, XRHomeBelleItemView.class, "model");
        ((View) cell.getParent()).performClick();
        android.content.Intent next = nextStarted(a);
        assertEquals(XRUserCenterOthersActivity.class.getName(), className(next));
        assertEquals(model.getUser_id(), next.getStringExtra(XRActivityLauncher.KEY_EXTRA_USER_ID));
        // The avatar inside the cell must open the same user centre as a tap on the whole cell.
        cell.findViewById(R.id.iv_head_image).performClick();
        assertEquals(XRUserCenterOthersActivity.class.getName(), className(nextStarted(a)));

        // After a login, the mirror tab's header holds album cells, and a tap on one opens the
        // album detail instead of a user centre.
        login(phone(102));
        XRTabHomeMirrorFragment mirror = homeTab(a, R.id.tv_tab_mirror, XRTabHomeMirrorFragment.class);
        XRHomeBelleItemView album = views(head(mirror), XRHomeBelleItemView.class).get(0);
        ((View) album.getParent()).performClick();
        assertEquals(XRUserDynamicDetailAlbumActivity.class.getName(), className(nextStarted(a)));
    }

    @Test
    public void j16_inviteCard_closedStaysClosedOnThatTabOnly() throws Exception
    {
        XRMainActivity a = openMain();
        XRHomeBelleHeadView head = head(fragment(a.getSupportFragmentManager(), XRTabHomeBelleFragment.class));
        XRHomeInviteView invite = views(head, XRHomeInviteView.class).get(0);
        invite.findViewById(R.id.ll_invite_close).performClick();
        // Closing the card on the belle tab sets only the belle flag.
        assertTrue(XRConfig.getHomeCloseBelleInvite());
        assertFalse(XRConfig.getHomeCloseMirrorInvite());
        assertFalse("card removed", invite.isShown());
        // Newly built headers show the flag taking effect at construction: a new belle header has
        // no invite card, while a new mirror header still has one.
        assertTrue(views(new XRHomeBelleHeadView(XRTabHomeBelleFragment.TAG, a), XRHomeInviteView.class).isEmpty());
        assertEquals(1, views(new XRHomeBelleHeadView(XRTabHomeMirrorFragment.TAG, a), XRHomeInviteView.class).size());
    }

    // ---- J17 / J18: nearby and the gender filter ----

    private static List<String> names(RecyclerView rv)
    {
        // Reads each row's nickname through row(), in adapter order.
        List<String> res = new ArrayList<>();
        for (int i = 0; i < count(rv); i++)
        {
            res.add(text(row(rv, i), R.id.tv_nick_name));
        }
        return res;
    }

    @Test
    public void j17_nearby_listAndRowOpensUserCentre() throws Exception
    {
        login(phone(103));
        XRMainActivity a = openMain();
        XRNearbyFragment nearby = homeTab(a, R.id.view_tab_find, XRNearbyFragment.class);
        RecyclerView rv = list(nearby, R.id.rv_content);
        // seeded users with a location; no own location, so no distance
        assertEquals(5, count(rv));
        assertEquals(new HashSet<>(Arrays.asList("小美", "阿杰", "Lily", "大卫", "晓雪")), new HashSet<>(names(rv)));
        row(rv, 0).performClick();
        android.content.Intent next = nextStarted(a);
        assertEquals(XRUserCenterOthersActivity.class.getName(), className(next));
        assertNotNull(next.getStringExtra(XRActivityLauncher.KEY_EXTRA_USER_ID));
        // an app user's location is kept by the server and others measure from theirs (0.0045 degrees north: 500 m)
        locate(30);
        homeTab(openMain(), R.id.view_tab_find, XRNearbyFragment.class);
        login(phone(105));
        locate(30.0045);
        rv = list(homeTab(openMain(), R.id.view_tab_find, XRNearbyFragment.class), R.id.rv_content);
        assertEquals("500m", text(row(rv, 0), R.id.tv_distance));
    }

    private static void locate(double latitude)
    {
        // the location manager of the app's own context (x.app(): the first Application of this sandbox)
        shadowOf(x.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) x.app().getSystemService(Context.LOCATION_SERVICE));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        // Every call uses longitude 100, so two located users differ only in latitude.
        location.setLongitude(100);
        location.setTime(System.currentTimeMillis());
        manager.setLocationEnabled(true);
        // Location services, the GPS provider and the last known fix are all set, so a read of the
        // last GPS location returns this fix.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void j18_genderFilter_reloadsNearbyAndHighlights() throws Exception
    {
        login(phone(104));
        XRMainActivity a = openMain();
        XRTabFindFragment find = homeTab(a, R.id.view_tab_find, XRTabFindFragment.class);
        RecyclerView rv = list(fragment(find.getChildFragmentManager(), XRNearbyFragment.class), R.id.rv_content);
        TextView filter = (TextView) find.getView().findViewById(R.id.tv_filter);
        // tabs, labels and expected share an index: the tabs are pressed in the order men, women,
        // all, and the label and the names after each press sit at the same position.
        int[] tabs = {R.id.tab_man, R.id.tab_wowen, R.id.tab_all};
        String[] labels = {"男", "女", "筛选"};
        List<List<String>> expected = Arrays.asList(Arrays.asList("阿杰", "大卫"), Arrays.asList("小美", "Lily", "晓雪"),
                Arrays.asList("小美", "阿杰", "Lily", "大卫", "晓雪"));
        // Only the selected tab carries the pressed colour, and the inner loop checks this for all
        // three tabs on each round.
        int pressed = a.getResources().getColor(R.color.gray_press);
        for (int i = 0; i < tabs.length; i++)
        {
            filter.performClick();
            // The popup is read from the fragment's private field after each click, so every round
            // checks the window that is showing at that moment.
            PopupWindow pop = field(find, XRTabFindFragment.class, "mFilterPopView");
            assertTrue(pop.isShowing());
            pop.getContentView().findViewById(tabs[i]).performClick();
            settle();
            // Picking a tab must close the popup as well as reload the list.
            assertFalse(pop.isShowing());
            assertEquals(labels[i], filter.getText().toString());
            HashSet<String> shown = new HashSet<>(names(rv));
            shown.remove("未设置昵称"); // app users located by j17 have no name
            assertEquals(new HashSet<>(expected.get(i)), shown);
            for (int j = 0; j < tabs.length; j++)
            {
                int color = ((ColorDrawable) pop.getContentView().findViewById(tabs[j]).getBackground()).getColor();
                assertEquals(i == j, color == pressed);
            }
        }
    }

    /** 28: a load-more that fails is asked again for the same page (five seeded and six placed users: two pages). */
    @Test
    public void j17_nearby_failedLoadMoreAsksSamePageAgain() throws Exception
    {
        // Reaches into the stub server's in-memory user map, so users can be given coordinates
        // directly rather than through the app.
        Object store = field(server, StubServer.class, "store");
        Map<String, JSONObject> users = field(store, store.getClass(), "users");
        List<JSONObject> placed = new ArrayList<>();
        try
        {
            // Seven logins each get longitude 100 and latitude 31. The last of them stays logged
            // in and opens the list, whose first page holds 10 rows.
            for (int i = 0; i < 7; i++)
            {
                JSONObject u = users.get(login(phone(140 + i)).getUser_id());
                u.put("xpoint", 100.0);
                u.put("ypoint", 31.0);
                placed.add(u);
            }
            RecyclerView rv = list(homeTab(openMain(), R.id.view_tab_find, XRNearbyFragment.class), R.id.rv_content);
            assertEquals(10, count(rv));
            // With the server down, scrolling to the end starts a load-more that fails and must
            // leave the 10 rows as they were.
            serverDown();
            scrollToEnd(rv);
            settle();
            assertEquals(10, count(rv));
            restoreServer();
            // Once the server is back, the same scroll must load the page again and add rows.
            scrollToEnd(rv);
            settle();
            assertTrue(count(rv) > 10);
        } finally
        {
            // The coordinates are removed even when an assertion fails, because the server's users
            // are shared with later tests, such as the filter test that expects only the seeded
            // set.
            for (JSONObject u : placed)
            {
                u.remove("xpoint");
                u.remove("ypoint");
            }
        }
    }

    // ---- J19-J21: search ----

    private XRSearchActivity openSearch() throws Exception
    {
        XRSearchActivity a = Robolectric.buildActivity(XRSearchActivity.class).setup().get();
        settle();
        return a;
    }

    private static void search(Activity a, String keyword) throws Exception
    {
        ((EditText) a.findViewById(R.id.et_xr_frag_title_search)).setText(keyword);
        a.findViewById(R.id.btn_search_xr_frag_title_search).performClick();
        // settle() lets the search request answer before the caller reads the results.
        settle();
    }

    private static RecyclerView results(Activity a)
    {
        return (RecyclerView) a.findViewById(R.id.recycler_view_xr_frag_simple_display);
    }

    private static boolean resultsShown(XRSearchActivity a)
    {
        Fragment r = fragment(a.getSupportFragmentManager(), XRSearchResultDisplayFragment.class);
        Fragment s = fragment(a.getSupportFragmentManager(), XRSearchSuggestFragment.class);
        // Results and suggestions must always be in opposite visibility, so a state with both or
        // neither shown fails here instead of returning a value.
        assertEquals(r != null && r.isVisible(), !s.isVisible());
        return r != null && r.isVisible();
    }

    private static List<String> history(Activity a)
    {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view_xr_frag_search_history);
        List<String> res = new ArrayList<>();
        for (int i = 0; i < count(rv); i++)
        {
            res.add(text(row(rv, i), R.id.tv_title_xr_view_holder_search_history));
        }
        return res;
    }

    @Test
    public void j19_searchKeyword_rowsAndUserCentre() throws Exception
    {
        XRSearchActivity a = openSearch();
        search(a, "小美");
        assertTrue(resultsShown(a));
        // Exactly one user matches this keyword.
        assertEquals(1, count(results(a)));
        View row = row(results(a), 0);
        assertEquals("小美", text(row, R.id.tv_user_name_xr_view_holder_search_result));
        assertTrue(text(row, R.id.tv_fans_xr_view_holder_search_result).matches("粉丝: \\d+人"));
        row.performClick();
        android.content.Intent next = nextStarted(a);
        assertEquals(XRUserCenterOthersActivity.class.getName(), className(next));
        // The row must pass on the seeded id of that user.
        assertEquals("100001", next.getStringExtra(XRActivityLauncher.KEY_EXTRA_USER_ID));
        // Back from the results returns to the suggestions and does not close the search screen.
        a.onBackPressed();
        assertFalse(resultsShown(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void j19_searchRules_emptyKeyword_clearText_errorRetry() throws Exception
    {
        XRSearchActivity a = openSearch();
        // A keyword of only spaces counts as empty: a toast appears and the results stay hidden.
        search(a, "  ");
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        assertFalse(resultsShown(a));

        serverDown();
        search(a, "Lily");
        // With the server down the result fragment is still shown, and it holds the error state
        // with the retry text.
        assertTrue(resultsShown(a));
        TextView error = findText(a.findViewById(R.id.states_layout_xr_frag_simple_display), "加载失败，点击重试");
        assertTrue(error.isShown());
        restoreServer();
        // Tapping the error repeats the same keyword once the server is back, and the one match
        // appears.
        error.performClick();
        settle();
        assertFalse(error.isShown());
        assertEquals(1, count(results(a)));

        ((EditText) a.findViewById(R.id.et_xr_frag_title_search)).setText("");
        // Clearing the text field on its own switches back to the suggestions.
        assertFalse(resultsShown(a));
    }

    /** Paging and has_next: 11 users match, the first page holds 10, one load more adds the 11th and ends. */
    @Test
    public void j19_paging_loadMoreUntilHasNextEnds() throws Exception
    {
        for (int i = 0; i < 11; i++)
        {
            // Each login switches the acting user before its save, so each of the eleven users
            // gets its own nickname with the shared prefix.
            login(phone(110 + i));
            final AtomicBoolean done = new AtomicBoolean();
            CommonInterface.requestUserEditSave("翻页员" + i, 1, null, "深圳", new AppRequestCallback<App_userinfoActModel>()
            {
                @Override
                protected void onSuccess(SDResponse resp)
                {
                    done.set(true);
                }
            });
            // done is set only in onSuccess, so the loop moves on only after the server has
            // accepted each save.
            waitUntil(done::get);
        }
        // Logs out before searching, so the search runs logged out like the other search tests.
        LoginTabsTest.loggedOut();
        XRSearchActivity a = openSearch();
        search(a, "翻页员");
        assertEquals(10, count(results(a)));
        scrollToEnd(results(a));
        settle();
        assertEquals(11, count(results(a)));
        scrollToEnd(results(a));
        settle();
        // A third scroll must leave the count at 11, so no further rows are added after the last
        // page.
        assertEquals(11, count(results(a)));
    }

    @Test
    public void j20_hotTags_tapSearchesTag() throws Exception
    {
        XRSearchActivity a = openSearch();
        RecyclerView tags = (RecyclerView) a.findViewById(R.id.recycler_view_xr_frag_search_tag);
        // Six hot tags are seeded, and the loading dialog is already closed once setup has
        // settled.
        assertEquals(6, count(tags));
        assertFalse(latestDialog().isShowing());
        View tag = null;
        // The tag row is found by its text, not by its position. If no row matches, tag stays null
        // and the click below throws.
        for (int i = 0; i < count(tags); i++)
        {
            View r = row(tags, i);
            if ("旅行".equals(text(r, R.id.tv_tag_xr_view_holder_tag_search)))
            {
                tag = r.findViewById(R.id.tv_tag_xr_view_holder_tag_search);
            }
        }
        tag.performClick();
        settle();
        assertTrue(resultsShown(a));
        assertEquals("旅行", ((EditText) a.findViewById(R.id.et_xr_frag_title_search)).getText().toString());
        // tagged 旅行: 小美 and 晓雪
        assertEquals(2, count(results(a)));
    }

    /** S3: the hot-tag loading dialog closes when the request fails. */
    @Test
    public void j20_hotTagsFailing_loadingDialogCloses() throws Exception
    {
        // The server is down before the screen opens, so the hot-tag request fails. The dialog
        // must still close, and the tag list must stay empty.
        serverDown();
        XRSearchActivity a = openSearch();
        Dialog d = latestDialog();
        assertFalse(d.isShowing());
        assertEquals(0, count((RecyclerView) a.findViewById(R.id.recycler_view_xr_frag_search_tag)));
    }

    @Test
    public void j21_history_newestFirst_reuse_remove_clear() throws Exception
    {
        XRSearchActivity a = openSearch();
        View title = a.findViewById(R.id.ll_title_xr_frag_search_history);
        // With no history, the history title is hidden.
        assertEquals(View.GONE, title.getVisibility());
        search(a, "aa1");
        // The short sleep gives the two records different timestamps, so the newest-first order
        // comes from time and not from a tie.
        Thread.sleep(5);
        search(a, "bb2");
        // Back leaves the results and shows the history list again, read from the stored records.
        a.onBackPressed();
        assertEquals(Arrays.asList("bb2", "aa1"), history(a));
        assertEquals(View.VISIBLE, title.getVisibility());

        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view_xr_frag_search_history);
        // Position 1 holds the older keyword. Using it makes that keyword the newest, so the order
        // flips.
        row(rv, 1).performClick();
        settle();
        assertTrue(resultsShown(a));
        assertEquals("aa1", ((EditText) a.findViewById(R.id.et_xr_frag_title_search)).getText().toString());
        a.onBackPressed();
        assertEquals(Arrays.asList("aa1", "bb2"), history(a));

        // Removing row 0 takes the keyword out of both the shown list and the stored records.
        row(rv, 0).findViewById(R.id.img_btn_remove_xr_view_holder_search_history).performClick();
        assertEquals(Arrays.asList("bb2"), history(a));
        assertEquals(1, XRLocalSearchRecordManager.getInstance().queryAll().size());
        // Clearing empties both the list and the store and hides the title again.
        a.findViewById(R.id.img_btn_clear_xr_frag_search_history).performClick();
        assertEquals(0, count(rv));
        assertEquals(View.GONE, title.getVisibility());
        assertTrue(XRLocalSearchRecordManager.getInstance().queryAll().isEmpty());
    }

    /** S10: newest first also when two records are more than 24.8 days apart. */
    @Test
    public void j21_history_orderFarApart() throws Exception
    {
        // 30 days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, which is above the int maximum of
        // 2,147,483,647 (about 24.8 days). The newest-first order must therefore also hold when
        // the gap does not fit in an int.
        XRLocalSearchRecordManager.getInstance().add(
                new XRLocalSearchRecordItemModel("old", System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        XRSearchActivity a = openSearch();
        assertEquals(Arrays.asList("old"), history(a));
        search(a, "new");
        a.onBackPressed();
        assertEquals(Arrays.asList("new", "old"), history(a));
    }

    /** 15: a keyword searched again moves to the newest place. */
    @Test
    public void j21_history_repeatedKeywordBecomesNewest() throws Exception
    {
        XRLocalSearchRecordManager records = XRLocalSearchRecordManager.getInstance();
        long now = System.currentTimeMillis();
        records.add(new XRLocalSearchRecordItemModel("aa1", now));
        records.add(new XRLocalSearchRecordItemModel("bb2", now + 1));
        // The third add repeats aa1 with the newest time. Only two records remain, so the earlier
        // aa1 is replaced rather than kept, and aa1 now comes first.
        records.add(new XRLocalSearchRecordItemModel("aa1", now + 2));
        assertEquals("aa1", records.queryAll().get(0).getKeyWord());
        assertEquals(2, records.queryAll().size());
    }
}
