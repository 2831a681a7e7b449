/*
 * Checks following from both sides against the running server. Server requests set up who follows
 * whom, and the user-centre header, the fans list and the focus list must then show the matching
 * label, visibility and counts. Each newUser call logs in, so the user created last is the one
 * acting, and the order of those calls decides who follows whom. follows() reads the acting user's
 * follow list back from the server, so each test can confirm that the on-screen change also
 * reached the server.
 */
package com.raltedex.live;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.xianrou.activity.XRFansActivity;
import com.raltedex.xianrou.activity.XRFocusActivity;
import com.raltedex.xianrou.activity.XRFocusFansBaseActivity;
import com.raltedex.xianrou.activity.XRUserCenterOthersActivity;
import com.raltedex.xianrou.manager.XRActivityLauncher;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Follow and fans: J48-J50 (follow toggling and counts on the profile and on list rows). */
public class FollowTest extends DynamicTestBase
{
    private static void follow(final String userId) throws Exception
    {
        // Runs as whichever user logged in last and blocks in ask() until the server has answered,
        // so the follow already exists when the next step opens a screen.
        ask(cb -> CommonInterface.requestFollow(userId, 0, cb));
    }

    /** The users the logged-in user follows, as the server holds them. */
    private static JSONArray follows() throws Exception
    {
        return ask(cb -> CommonInterface.requestUser_follow(1, "", cb)).getJSONArray("list");
    }

    @Test
    public void profileFollowButtonTogglesStateAndFanCount_J50() throws Exception
    {
        String star = newUser("2401");
        // Created last, this user is the one acting, while the profile shown belongs to the first
        // user, who has no fans yet.
        newUser("2402");
        final Activity a = profile(star);
        final View button = a.findViewById(R.id.fl_button_follow_xr_layout_user_center_info_others);
        assertEquals("关注", text(a, R.id.tv_follow_xr_layout_user_center_info_others));
        assertEquals("0", text(a, R.id.tv_fans_xr_layout_user_center_info_others));
        button.performClick();
        // waitUntil polls until the label flips, and only after that is the fan count expected to
        // have moved from 0 to 1.
        waitUntil(() -> "已关注".equals(text(a, R.id.tv_follow_xr_layout_user_center_info_others)));
        assertEquals("1", text(a, R.id.tv_fans_xr_layout_user_center_info_others));
        // The server's follow list for the acting user must now hold exactly the profile's owner
        // at index 0.
        assertEquals(star, follows().getJSONObject(0).getString("user_id"));
        // Without moving the fake clock on, the second tap would count as too fast after the
        // first, and the state would stay followed.
        later();
        button.performClick();
        waitUntil(() -> "关注".equals(text(a, R.id.tv_follow_xr_layout_user_center_info_others)));
        assertEquals("0", text(a, R.id.tv_fans_xr_layout_user_center_info_others));
        assertEquals(0, follows().size());
    }

    @Test
    public void fansCounterOpensFansListWhoseRowOpensTheFan_J48() throws Exception
    {
        String star = newUser("2403");
        String fan = newUser("2404");
        // The fan is the user logged in last, so it follows the star before the profile opens, and
        // the star's fans list then holds exactly one row.
        follow(star);
        Activity profile = profile(star);
        profile.findViewById(R.id.ll_fans_xr_layout_user_center_info_others).performClick();
        // openNext starts the activity with the very intent the fans counter sent, so the user id
        // extra checked next is the one the profile passed on.
        final Activity fans = openNext(profile);
        assertTrue(fans instanceof XRFansActivity);
        assertEquals(star, fans.getIntent().getStringExtra(XRFocusFansBaseActivity.EXTRA_USER_ID));
        waitUntil(() -> rows(fans, R.id.rv_content) == 1);
        clickRow((RecyclerView) fans.findViewById(R.id.rv_content), 0);
        // peek leaves the intent queued, so next() below still finds it. The clicked row must pass
        // the fan's id.
        assertEquals(fan, shadowOf(fans).peekNextStartedActivity().getStringExtra(XRActivityLauncher.KEY_EXTRA_USER_ID));
        assertEquals(XRUserCenterOthersActivity.class.getName(), next(fans));
    }

    @Test
    public void focusListRowUnfollows_J49_J50() throws Exception
    {
        String first = newUser("2405"), second = newUser("2406");
        // The third user, logged in last, is the one acting, and follows the other two.
        newUser("2407");
        follow(first);
        follow(second);
        final Activity a = open(XRFocusActivity.class, XRFocusFansBaseActivity.EXTRA_USER_ID, "");
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_content);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // row() lays the list out on a tall screen so that the holder at position 0 exists. It is
        // fetched again after the click, because the rebound row can be a different view.
        final View row = row(rv, 0);
        assertEquals("粉丝: 1人", text(row, R.id.tv_fans_xr_view_holder_search_result));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_followed_xr_view_holder_search_result).getVisibility());
        row.findViewById(R.id.fl_btn_follow_xr_view_holder_search_result).performClick();
        waitUntil(() -> "粉丝: 0人".equals(text(row(rv, 0), R.id.tv_fans_xr_view_holder_search_result)));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.ll_follow_xr_view_holder_search_result).getVisibility());
        // Unfollowing from the first row leaves one of the two follows on the server.
        assertEquals(1, follows().size());
    }
}
