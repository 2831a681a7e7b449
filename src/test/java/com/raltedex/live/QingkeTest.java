/*
 * Exercises the Qingke main screen, small-video lists, video detail and user home page under
 * Robolectric against the shared stub server. Static helpers open activities with an intent and
 * let pending work settle, find a screen's fragment by type, read a title bar through reflection,
 * and lay out a RecyclerView at a fixed size so its rows exist to inspect. addVideos and
 * serverList write extra posts straight into the stub server's private store. The test that adds
 * posts removes them in a finally block, so later tests see only the seeded data.
 */
package com.raltedex.live;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.activity.LiveUserHomeActivity;
import com.raltedex.live.fragment.LiveTabLiveFragment;
import com.raltedex.live.fragment.LiveTabMeNewFragment;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.library.title.SDTitleSimple;
import com.raltedex.qingke.activity.QKCollectionSmallVideoActivity;
import com.raltedex.qingke.activity.QKCreateEntranceActivity;
import com.raltedex.qingke.activity.QKMainActivity;
import com.raltedex.qingke.activity.QKMySmallVideoActivity;
import com.raltedex.qingke.activity.QKVideoDetailActivity;
import com.raltedex.qingke.common.QKConstant;
import com.raltedex.qingke.fragment.QKTabPlantFragment;
import com.raltedex.qingke.fragment.QKTabSmallVideoFragment;
import com.raltedex.xianrou.activity.XRLoginPhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Qingke main screen and small-video lists (JOBS §16, J85-J92) and the rules under them: paging with has_next,
 * collect / un-collect and the collected list, the play / pause button (slip S9).
 */
public class QingkeTest extends AppTestBase
{
    /**
     * Returns the first fragment of the given type in the activity's support fragment manager, or
     * null when none has been added.
     */
    static Fragment shown(FragmentActivity act, Class<?> type)
    {
        for (Fragment f : act.getSupportFragmentManager().getFragments())
        {
            if (type.isInstance(f))
            {
                return f;
            }
        }
        return null;
    }

    /** The small-video list of a screen, laid out small enough (720 x 600 px) to scroll. */
    /** The middle text of a screen's title bar. */
    static String titleText(BaseTitleActivity act) throws Exception
    {
        // Both fields are private, so reflection reads the activity's title view and then its
        // middle text view; a renamed field makes this throw NoSuchFieldException.
        Field title = BaseTitleActivity.class.getDeclaredField("mTitle");
        title.setAccessible(true);
        Field middle = SDTitleSimple.class.getDeclaredField("mTvMiddle");
        middle.setAccessible(true);
        return ((TextView) middle.get(title.get(act))).getText().toString();
    }

    /**
     * Finds the list by its id under the given view and lays it out before returning it.
     */
    static RecyclerView videos(View parent)
    {
        return layout((RecyclerView) parent.findViewById(R.id.rv_content));
    }

    static RecyclerView layout(RecyclerView rv)
    {
        // An exact 720 x 600 px measure and layout gives the list a bounded height, so it binds
        // only the rows that fit and can be scrolled toward its end.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 600);
        return rv;
    }

    static String rowText(RecyclerView rv, int position)
    {
        // Scrolling only requests a position; the layout pass that follows binds the row, without
        // which the view holder lookup would return null.
        rv.scrollToPosition(position);
        layout(rv);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_small_video_name)).getText().toString();
    }

    static <T extends FragmentActivity> ActivityController<T> open(Class<T> type, Intent extras) throws Exception
    {
        // The extras intent is copied and pointed at the requested class, so a caller can pass a
        // bare extras holder or an intent captured from another screen; setup brings the activity
        // up to resumed.
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent(extras).setClass(RuntimeEnvironment.getApplication(), type)).setup();
        // Settling lets the screen's first requests finish before the test reads it.
        settle();
        return c;
    }

    static ActivityController<QKVideoDetailActivity> detail(String weiboId) throws Exception
    {
        // The post id goes in the same extra that a feed row puts on the detail intent.
        return open(QKVideoDetailActivity.class, new Intent().putExtra(QKConstant.KEY_EXTRA_DYNAMIC_ID, weiboId));
    }

    /** A list of the server's state, e.g. "posts" (test data only: the app has no call that publishes a small video). */
    @SuppressWarnings("unchecked")
    static List<JSONObject> serverList(String name) throws Exception
    {
        // Reads the stub server's private store, then the named list in it; the returned list is
        // the server's own, so changes to it reach the server directly.
        Field f = StubServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Field list = store.getClass().getDeclaredField(name);
        list.setAccessible(true);
        return (List<JSONObject>) list.get(store);
    }

    static List<JSONObject> addVideos(String userId, int count, String prefix) throws Exception
    {
        List<JSONObject> added = new ArrayList<>();
        List<JSONObject> posts = serverList("posts");
        // Appends while holding the list's own lock, the same lock the cleanup takes when it
        // removes these posts.
        synchronized (posts)
        {
            for (int i = 0; i < count; i++)
            {
                // An ordered JSON object keeps its fields in insertion order.
                JSONObject p = new JSONObject(true);
                p.put("weibo_id", prefix + i);
                p.put("user_id", userId);
                p.put("type", "video");
                p.put("content", prefix + i);
                // Each index is one millisecond older, so a newest-first list shows prefix 0
                // first, e.g. testd-my-0 ahead of testd-my-1.
                p.put("time", System.currentTimeMillis() - 100000 - i);
                added.add(p);
            }
            posts.addAll(added);
        }
        return added;
    }

    // J85 live tab first, each tab's content created once and shown / hidden; J86 create entrance
    @Test
    public void mainTabs_J85_createEntrance_J86() throws Exception
    {
        login("13915800101");
        QKMainActivity main = Robolectric.buildActivity(QKMainActivity.class).setup().get();
        settle();
        // The live tab is the one shown at start.
        Fragment live = shown(main, LiveTabLiveFragment.class);
        assertTrue(live.isVisible());

        main.findViewById(R.id.tab_item_show).performClick();
        Fragment video = shown(main, QKTabSmallVideoFragment.class);
        assertTrue(video.isVisible());
        assertTrue(live.isHidden());
        main.findViewById(R.id.tab_item_plant).performClick();
        assertTrue(shown(main, QKTabPlantFragment.class).isVisible());
        main.findViewById(R.id.tab_item_profile).performClick();
        assertTrue(shown(main, LiveTabMeNewFragment.class).isVisible());
        main.findViewById(R.id.tab_item_show).performClick();
        // Coming back to the video tab shows the same fragment instance, not a new one.
        assertSame(video, shown(main, QKTabSmallVideoFragment.class));
        assertTrue(video.isVisible());
        // Four tabs visited give exactly four fragments: each was created once and only hidden
        // afterwards.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());

        main.findViewById(R.id.fl_tab_create).performClick();
        // The create button starts the create entrance screen rather than switching tabs.
        assertEquals(QKCreateEntranceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // J87 the video tab's feed, newest first; a row opens the video detail
    @Test
    public void smallVideoFeed_J87() throws Exception
    {
        login("13915800102");
        QKMainActivity main = Robolectric.buildActivity(QKMainActivity.class).setup().get();
        main.findViewById(R.id.tab_item_show).performClick();
        settle();
        RecyclerView rv = videos(shown(main, QKTabSmallVideoFragment.class).getView());
        // Three seeded videos; the names at rows 0 and 2 confirm newest-first order.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("海边日落", rowText(rv, 0));
        assertEquals("外拍花絮", rowText(rv, 2));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("56", ((TextView) row.findViewById(R.id.tv_small_video_like)).getText().toString());
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QKVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped first row hands its post id to the detail screen.
        assertEquals("2007", next.getStringExtra(QKConstant.KEY_EXTRA_DYNAMIC_ID));
    }

    // J88 my small videos, paged: the next page loads at the bottom only while has_next is 1
    @Test
    public void mySmallVideosPaging_J88() throws Exception
    {
        // login returns the user model, whose id becomes the author of the added videos.
        String me = login("13915800103").getUser_id();
        List<JSONObject> added = addVideos(me, 11, "testd-my-");
        try
        {
            QKMySmallVideoActivity act = open(QKMySmallVideoActivity.class, new Intent()).get();
            assertEquals("我的小视频", titleText(act));
            RecyclerView rv = videos(act.findViewById(R.id.fl_my_small_video));
            // Eleven videos were added, but the first page holds ten.
            assertEquals(10, rv.getAdapter().getItemCount());
            assertEquals("testd-my-0", rowText(rv, 0));

            // A very large scroll reaches the bottom, which loads the next page; settling lets the
            // eleventh row arrive.
            rv.scrollBy(0, 100000);
            settle();
            assertEquals(11, videos(act.findViewById(R.id.fl_my_small_video)).getAdapter().getItemCount());

            added.addAll(addVideos(me, 10, "testd-my-more-")); // the server has more now, but the list said has_next 0
            rv.scrollToPosition(0);
            layout(rv).scrollBy(0, 100000);
            settle();
            // No further page is asked for, because the last answer reported has_next 0, even
            // though the server now holds ten more.
            assertEquals(11, videos(act.findViewById(R.id.fl_my_small_video)).getAdapter().getItemCount());
        } finally
        {
            // Removes exactly the added posts, even after a failed assertion, so other tests keep
            // the seeded server state.
            List<JSONObject> posts = serverList("posts");
            synchronized (posts)
            {
                posts.removeAll(added);
            }
        }
    }

    // J91 collect / un-collect on the video detail; J89 the collected list drops un-collected videos on resume,
    // a re-collect before that cancels the drop; last collected first
    @Test
    public void collectAndCollectedList_J89_J91() throws Exception
    {
        login("13915800104");
        QKVideoDetailActivity detail = detail("2004").get();
        TextView collect = (TextView) detail.findViewById(R.id.tv_collect);
        // Post 2004 starts uncollected for this user.
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        settle();
        assertEquals("已收藏", collect.getText().toString());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        ActivityController<QKCollectionSmallVideoActivity> list = open(QKCollectionSmallVideoActivity.class, new Intent());
        View content = list.get().findViewById(R.id.fl_collection_small_video);
        assertEquals("收藏的小视频", titleText(list.get()));
        // The collected list holds only the video just collected.
        assertEquals(1, videos(content).getAdapter().getItemCount());
        assertEquals("新歌试唱", rowText(videos(content), 0));

        // The list is paused while collection changes, so the resume that follows is what
        // refreshes it.
        list.pause();
        // Uncollecting and collecting again while paused leaves the list its one row after resume.
        collect.performClick();
        settle();
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        settle();
        list.resume();
        assertEquals(1, videos(content).getAdapter().getItemCount());

        list.pause();
        collect.performClick();
        settle();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // After a plain uncollect, resume drops the row and shows the empty view.
        list.resume();
        assertEquals(0, videos(content).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_empty).getVisibility());

        // a new list shows the last collected first
        collect.performClick();
        detail("2010").get().findViewById(R.id.tv_collect).performClick();
        settle();
        View again = open(QKCollectionSmallVideoActivity.class, new Intent()).get().findViewById(R.id.fl_collection_small_video);
        assertEquals("外拍花絮", rowText(videos(again), 0));
    }

    // J91 without a login, collect opens the login screen and changes nothing
    @Test
    public void collectNeedsLogin_J91() throws Exception
    {
        // No login precedes the detail screen in this test.
        QKVideoDetailActivity detail = detail("2010").get();
        TextView collect = (TextView) detail.findViewById(R.id.tv_collect);
        collect.performClick();
        settle();
        // The tap starts the phone login screen, and the label keeps its uncollected text.
        assertEquals(XRLoginPhoneActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("收藏", collect.getText().toString());
    }

    // S9: the play / pause button reaches onPlay_PauseClick (the video starts, then pauses)
    @Test
    public void playPauseButton_S9() throws Exception
    {
        login("13915800105");
        QKVideoDetailActivity detail = detail("2010").get();
        View button = detail.findViewById(R.id.TXCloudVideoView_pause_play);
        // Selected mirrors playback: unselected at first, selected once playing, unselected again
        // after the second tap pauses.
        assertFalse(button.isSelected());
        button.performClick();
        assertTrue(button.isSelected());
        button.performClick();
        assertFalse(button.isSelected());
    }

    // J92 the author's avatar on a video opens the user's home page; J90 that page lists the user's small videos
    @Test
    public void userHome_J92_otherUserVideos_J90() throws Exception
    {
        login("13915800106");
        QKVideoDetailActivity detail = detail("2010").get();
        detail.findViewById(R.id.iv_avatar).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveUserHomeActivity.class.getName(), next.getComponent().getClassName());
        // The avatar passes the author's user id in the extra_user_id extra.
        assertEquals("100003", next.getStringExtra("extra_user_id"));

        // The captured intent is opened directly, so the home page gets the same extras.
        LiveUserHomeActivity home = open(LiveUserHomeActivity.class, next).get();
        assertEquals("Lily", ((TextView) home.findViewById(R.id.tv_nick_name)).getText().toString());
        RecyclerView rv = videos(home.findViewById(R.id.fl_small_video));
        // This author has one small video, the same one the detail screen showed.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("外拍花絮", rowText(rv, 0));
        // The lsv view only has to exist.
        assertNotNull(home.findViewById(R.id.lsv));
    }
}
