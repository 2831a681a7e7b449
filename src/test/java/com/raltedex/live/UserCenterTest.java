/*
 * Runs the user-centre screens under Robolectric: the own centre inside XRMainActivity's "me" tab,
 * and other users' centres. Most checks compare what the views show with data fetched through
 * XRCommonInterface for the same user id, so expected counts come from the server's answer instead
 * of fixed numbers. ownCentre stores the activity and the tab fragment in main and centre, and
 * dynamics() and pickPhoto() read those fields, so both work only after ownCentre has run. Some
 * tests change the list by posting SDEventManager events or by calling the dynamics fragment's
 * load methods directly, then poll until the row count changes.
 */
package com.raltedex.live;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.live.activity.LivePrivateChatActivity;
import com.raltedex.live.activity.LiveUserEditActivity;
import com.raltedex.live.activity.LiveUserSettingActivity;
import com.raltedex.xianrou.activity.XRMainActivity;
import com.raltedex.xianrou.activity.XRPlayTourActivity;
import com.raltedex.xianrou.activity.XRUserAuthenticationActivity;
import com.raltedex.xianrou.activity.XRUserCenterOthersActivity;
import com.raltedex.xianrou.activity.XRUserDynamicsSelfActivity;
import com.raltedex.xianrou.activity.XRUserGuardRankingActivity;
import com.raltedex.xianrou.activity.XRUserLevelDescriptionActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EUserDynamicListItemRemovedEvent;
import com.raltedex.xianrou.event.EUserDynamicListRefreshEvent;
import com.raltedex.xianrou.fragment.XRTabUserCenterFragment;
import com.raltedex.xianrou.fragment.XRUserCenterDynamicsFragment;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.sunday.eventbus.SDEventManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User centre, own (tab "me") and other users: J22-J34, with the paging, event and error-page rules. */
public class UserCenterTest extends DynamicTestBase
{
    /**
     * Set by ownCentre. pickPhoto reads its shadow for the pending picker, so it is null until
     * ownCentre has run.
     */
    private XRMainActivity main;
    /**
     * Assigned inside the waitUntil condition in ownCentre, so dynamics() finds nothing before
     * that wait has passed.
     */
    private XRTabUserCenterFragment centre;

    /** Opens XRMainActivity, taps tab "me" and waits for the centre's first answer. */
    private View ownCentre() throws Exception
    {
        main = open(XRMainActivity.class, null, null);
        main.findViewById(R.id.view_tab_me).performClick();
        // The same expression both looks up the tab fragment and stores it in centre. The wait
        // ends only once that fragment has a view, the self-info layout is inflated and the
        // authentication label has text.
        waitUntil(() -> (centre = fragment(main.getSupportFragmentManager().getFragments(), XRTabUserCenterFragment.class)) != null
                && centre.getView() != null && centre.getView().findViewById(R.id.tv_user_name_xr_layout_user_center_info_self) != null
                && text(centre.getView(), R.id.tv_user_authentication_xr_layout_user_center_info_self).length() > 0);
        next(main);
        return centre.getView();
    }

    /**
     * Linear search that returns the first fragment of the given type, or null when none is
     * attached. The null keeps the waitUntil condition in ownCentre polling.
     */
    private static <F> F fragment(List<Fragment> fragments, Class<F> type)
    {
        for (Fragment f : fragments)
        {
            if (type.isInstance(f))
            {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The dynamics list is a child of the centre fragment, so it is searched in the child fragment
     * manager, not the activity's. The result is null before it is attached.
     */
    private XRUserCenterDynamicsFragment dynamics()
    {
        return fragment(centre.getChildFragmentManager().getFragments(), XRUserCenterDynamicsFragment.class);
    }

    /**
     * The strip is nested: the self-info photo container holds a simple photo display whose
     * RecyclerView is the showcase strip. The cast fails if those layout ids change.
     */
    private static RecyclerView strip(View root)
    {
        return (RecyclerView) root.findViewById(R.id.fl_container_photos_xr_layout_user_center_info_self)
                .findViewById(R.id.recycler_view_photos_xr_layout_simple_photo_display);
    }

    /**
     * Fetches page 1 of the user's centre data and keeps only its user object, which the tests use
     * to read back what a screen saved.
     */
    private static JSONObject serverUser(final String id) throws Exception
    {
        return ask(cb -> XRCommonInterface.requestUserCenter(id, 1, cb)).getJSONObject("user");
    }

    /** Hands a picked photo back to XRMainActivity for the picker the centre started. */
    private void pickPhoto() throws Exception
    {
        // Consumes the next intent started for a result. It must follow the tap that opened the
        // picker, with no other activity started for a result in between.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // Writes a small temp file so that the returned path names an existing file.
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(file.getPath()));
        // The path list goes back under the SELECTED_PHOTOS extra with RESULT_OK, delivered to
        // main because the centre is a fragment inside it.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    @Test
    public void ownCentreShowsProfileAndDynamics_J22() throws Exception
    {
        login("13800000001");
        View c = ownCentre();
        // Fetches the same page 1 directly, so the counter and the row count are checked against
        // the server's own numbers.
        JSONObject server = ask(cb -> XRCommonInterface.requestUserCenter("100001", 1, cb));
        assertEquals("小美", text(c, R.id.tv_user_name_xr_layout_user_center_info_self));
        assertEquals(server.getJSONObject("user").getString("weibo_count"), text(c, R.id.tv_dynamics_xr_layout_user_center_info_self));
        // The extra row is the header above the listed dynamics.
        assertEquals(1 + server.getJSONArray("list").size(), rows(c, LIST));
    }

    @Test
    public void headOpensEdit_J23_titleOpensSettings_J24_authenticationOpensApplication_J28() throws Exception
    {
        newUser("2201");
        View c = ownCentre();
        assertEquals(main.getString(R.string.user_authentication_description_apply), text(c, R.id.tv_user_authentication_xr_layout_user_center_info_self));
        // Each click is followed by next(main), whose class name is compared. Each assertion
        // therefore checks the screen that this click opened.
        c.findViewById(R.id.tv_user_authentication_xr_layout_user_center_info_self).performClick();
        assertEquals(XRUserAuthenticationActivity.class.getName(), next(main));
        c.findViewById(R.id.iv_user_head_xr_layout_user_center_info_self).performClick();
        assertEquals(LiveUserEditActivity.class.getName(), next(main));
        c.findViewById(R.id.item_title_settings_record_xr_frag_title_user_center).performClick();
        assertEquals(LiveUserSettingActivity.class.getName(), next(main));
    }

    @Test
    public void chatPriceIsCheckedThenSaved_J25() throws Exception
    {
        login("13800000004");
        View c = ownCentre();
        View chat = c.findViewById(R.id.iv_chat_xr_layout_user_center_info_self);
        assertEquals(View.VISIBLE, chat.getVisibility());
        later();
        chat.performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText price = (EditText) dialog.findViewById(R.id.et_price_xr_dialog_user_chat_price_setting);
        price.setText("200");
        dialog.findViewById(R.id.btn_confirm_xr_dialog_user_chat_price_setting).performClick();
        // 200 lies above the range the toast names, so it is refused.
        assertEquals("请输入0到100之间的价格", ShadowToast.getTextOfLatestToast());
        later();
        // Clearing the last toast keeps the second check from passing on the first toast's text.
        ShadowToast.reset();
        price.setText(".");
        dialog.findViewById(R.id.btn_confirm_xr_dialog_user_chat_price_setting).performClick();
        // A lone "." is refused with the same toast.
        assertEquals("请输入0到100之间的价格", ShadowToast.getTextOfLatestToast());
        later();
        price.setText("8");
        dialog.findViewById(R.id.btn_confirm_xr_dialog_user_chat_price_setting).performClick();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // 8 lies inside the range. The saved price is read back from the server's user object,
        // with a 0.001 tolerance because it comes back as a double.
        assertEquals(8.0, serverUser("100004").getDoubleValue("weibo_chat_price"), 0.001);
    }

    @Test
    public void pickedShowcasePhotoIsUploadedAndAppended_J26() throws Exception
    {
        String me = newUser("2202");
        View c = ownCentre();
        RecyclerView strip = strip(c);
        assertEquals(1, strip.getAdapter().getItemCount()); // the add tile only
        clickRow(strip, 0);
        pickPhoto();
        // One tile more after the upload: the add tile plus the new photo.
        waitUntil(() -> strip.getAdapter().getItemCount() == 2);
        assertTrue(serverUser(me).getJSONArray("show_image").size() >= 1); // other tests' screens may add too
    }

    @Test
    public void pickedTopBackgroundIsUploaded_J27() throws Exception
    {
        final String me = newUser("2203");
        View c = ownCentre();
        c.findViewById(R.id.iv_top_background_frag_user_center_info).performClick();
        pickSheet("选择上传背景图");
        pickPhoto();
        // A missing value becomes the text "null" through String.valueOf, so the wait keeps
        // polling instead of throwing.
        waitUntil(() -> String.valueOf(serverUser(me).getString("weibo_photo_img")).startsWith("http"));
    }

    @Test
    public void dynamicsCounterOpensOwnDynamics_J29() throws Exception
    {
        newUser("2205");
        // Two dynamics are published before the centre opens. The own-dynamics screen lists
        // exactly these 2 rows, with no header row there.
        publish("一");
        publish("二");
        View c = ownCentre();
        c.findViewById(R.id.ll_dynamics_xr_layout_user_center_info_self).performClick();
        final Activity self = openNext(main);
        assertTrue(self instanceof XRUserDynamicsSelfActivity);
        waitUntil(() -> rows(self, LIST) == 2);
    }

    @Test
    public void ownListFollowsRemovalAndRefreshEvents_J30() throws Exception
    {
        newUser("2206");
        String first = publish("一");
        publish("二");
        final View c = ownCentre();
        // The header plus the two dynamics.
        assertEquals(3, rows(c, LIST));
        EUserDynamicListItemRemovedEvent removed = new EUserDynamicListItemRemovedEvent();
        removed.dynamicId = first;
        SDEventManager.post(removed);
        // Only the dynamic id travels with the event. Removing that row leaves the header plus
        // one.
        waitUntil(() -> rows(c, LIST) == 2);
        // These two are published after the list loaded, so they can appear only when the refresh
        // event makes it load again.
        publish("三");
        publish("四");
        SDEventManager.post(new EUserDynamicListRefreshEvent());
        waitUntil(() -> rows(c, LIST) == 5); // header + the four the server holds
    }

    /** Paging through XRPageRequestStateHelper: next page appended once, none past the last, refresh back to page 1. */
    @Test
    public void ownDynamicsPageLoadMoreAndRefresh_J22() throws Exception
    {
        newUser("2207");
        for (int i = 0; i < 12; i++)
        {
            publish("动态" + i);
        }
        final View c = ownCentre();
        // 11 rows are the header plus a first page of 10, which leaves 2 of the 12 dynamics for
        // page 2.
        assertEquals(11, rows(c, LIST));
        dynamics().onListPullToLoadMore();
        // 13 is the header plus all 12, so the second page appended exactly the remaining 2.
        waitUntil(() -> rows(c, LIST) == 13);
        dynamics().onListPullToLoadMore();
        // A load past the last page must add nothing. settle gives any late append the chance to
        // show before the count is checked.
        settle();
        assertEquals(13, rows(c, LIST));
        dynamics().onListSwipeToRefresh();
        // The refresh goes back to page 1, so the list returns to the header plus 10.
        waitUntil(() -> rows(c, LIST) == 11);
    }

    @Test
    public void otherUsersProfileAndDynamics_J31() throws Exception
    {
        newUser("2208");
        Activity a = profile("100003");
        assertEquals("Lily", text(a, R.id.tv_user_name_xr_layout_user_center_info_others));
        JSONObject server = ask(cb -> XRCommonInterface.requestUserCenter("100003", 1, cb));
        // The header row plus the dynamics the server lists for this user.
        assertEquals(1 + server.getJSONArray("list").size(), rows(a, LIST));
        assertEquals("关注", text(a, R.id.tv_follow_xr_layout_user_center_info_others));
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_button_floating_xr_frag_user_center_others).getVisibility());
    }

    @Test
    public void ownIdInOthersCentreHidesFloatingButtons_J31() throws Exception
    {
        String me = newUser("2209");
        Activity a = profile(me);
        // Opening the logged-in user's own id here hides the floating buttons that another user's
        // centre shows.
        assertEquals(View.GONE, a.findViewById(R.id.fl_button_floating_xr_frag_user_center_others).getVisibility());
    }

    /** S5: a refused first load shows the error page, not the loading page for good. */
    @Test
    public void refusedFirstLoadShowsErrorPage_J31() throws Exception
    {
        newUser("2210");
        // The toast confirms that the server knows no user 999999.
        Activity a = open(XRUserCenterOthersActivity.class, XRActivityLauncher.KEY_EXTRA_USER_ID, "999999");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        ViewGroup states = (ViewGroup) a.findViewById(R.id.states_layout);
        boolean error = false;
        // The error page is found by its text among the states layout's children. isShown also
        // requires every parent to be visible, so a page that is only present does not count.
        for (int i = 0; i < states.getChildCount(); i++)
        {
            View v = states.getChildAt(i);
            error |= v.isShown() && v instanceof TextView && "加载失败，点击重试".equals(((TextView) v).getText().toString());
        }
        assertTrue(error);
    }

    @Test
    public void blacklistedUserClosesProfile_J31() throws Exception
    {
        newUser("2211");
        // Blacklists 100005 first, so opening that profile gives the refusal toast and finishes
        // the screen.
        ask(cb -> XRCommonInterface.requestSetUserBlackList("100005", cb));
        Activity a = open(XRUserCenterOthersActivity.class, XRActivityLauncher.KEY_EXTRA_USER_ID, "100005");
        assertEquals("该用户已被拉黑,无法查看", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void guardIconOpensGuardRanking_J32_levelIconOpensLevels_J33() throws Exception
    {
        newUser("2212");
        Activity a = profile("100001");
        a.findViewById(R.id.iv_user_guard_frag_user_center_info_others).performClick();
        // peek leaves the intent queued, so openNext(a) can still open it afterwards.
        assertEquals("100001", shadowOf(a).peekNextStartedActivity().getStringExtra(XRActivityLauncher.KEY_EXTRA_USER_ID));
        final Activity ranking = openNext(a);
        assertTrue(ranking instanceof XRUserGuardRankingActivity);
        waitUntil(() -> rows(ranking, LIST) >= 2); // the seeded payers 100004 and 100002
        later();
        a.findViewById(R.id.iv_user_level_frag_user_center_info).performClick();
        final Activity levels = openNext(a);
        assertTrue(levels instanceof XRUserLevelDescriptionActivity);
        waitUntil(() -> rows(levels, LIST) > 0);
    }

    /** A swipe refresh that fails on the network stops its spinner: the guard ranking, another user's centre. */
    @Test
    public void failedRefreshStopsSpinner_J31_J32() throws Exception
    {
        newUser("2217");
        Activity a = profile("100001");
        a.findViewById(R.id.iv_user_guard_frag_user_center_info_others).performClick();
        final Activity ranking = openNext(a);
        waitUntil(() -> rows(ranking, LIST) >= 2);
        // First the ranking, then the profile behind it. After a swipe that fails while offline,
        // each screen must stop its spinner.
        for (Activity screen : new Activity[]{ranking, a})
        {
            SwipeRefreshLayout srl = (SwipeRefreshLayout) screen.findViewById(R.id.srl_xr_frag_simple_display);
            offline(() -> ProfitInviteTest.swipe(srl));
            waitUntil(() -> !srl.isRefreshing());
        }
    }

    @Test
    public void floatingChatAndGrantOpenTheirScreens_J34() throws Exception
    {
        newUser("2214");
        Activity a = profile("100003");
        a.findViewById(R.id.fl_button_chat_floating_xr_frag_user_center_others).performClick();
        // The chat screen takes the user id under the plain "extra_user_id" key, while the grant
        // screen uses XRPlayTourActivity.EXTRA_TO_USER_ID.
        assertEquals("100003", shadowOf(a).peekNextStartedActivity().getStringExtra("extra_user_id"));
        assertEquals(LivePrivateChatActivity.class.getName(), next(a));
        a.findViewById(R.id.fl_button_grant_floating_xr_frag_user_center_others).performClick();
        assertEquals("100003", shadowOf(a).peekNextStartedActivity().getStringExtra(XRPlayTourActivity.EXTRA_TO_USER_ID));
        assertEquals(XRPlayTourActivity.class.getName(), next(a));
    }

    /** EUserFocusCountChangedEvent: a follow made on another screen updates the own centre's focus count. */
    @Test
    public void followElsewhereUpdatesOwnFocusCount_J50_J22() throws Exception
    {
        String star = newUser("2215");
        // The second newUser is the user whose centre opens, so its focus count starts at 0. Only
        // the follow on star's profile can raise it to 1.
        newUser("2216");
        final View c = ownCentre();
        assertEquals("0", text(c, R.id.tv_focus_xr_layout_user_center_info_self));
        Activity a = profile(star);
        a.findViewById(R.id.fl_button_follow_xr_layout_user_center_info_others).performClick();
        waitUntil(() -> "1".equals(text(c, R.id.tv_focus_xr_layout_user_center_info_self)));
    }
}
