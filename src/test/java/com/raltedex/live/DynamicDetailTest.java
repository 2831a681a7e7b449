/*
 * Robolectric tests of the post detail screens (photo-text, red-pocket photo, album, goods,
 * video), of the my-comments list and of the list of users who liked a post. Posts and comments
 * are created, and expected values read back, through XRCommonInterface calls wrapped in ask, so
 * many assertions compare the screen with the server's own answer instead of fixed numbers. Each
 * test first calls newUser with its own suffix, opens a screen, waits for asynchronous loads with
 * waitUntil, then drives clicks, events and dialogs. On the detail screens the post is the list's
 * header row, so row counts are the comments plus one.
 */
package com.raltedex.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.qingke.activity.QKVideoDetailActivity;
import com.raltedex.qingke.common.QKConstant;
import com.raltedex.xianrou.activity.XRBaseUserDynamicDetailActivity;
import com.raltedex.xianrou.activity.XRGalleryActivity;
import com.raltedex.xianrou.activity.XRMyCommentActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailAlbumActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailFavoriteUsersActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailGoodsActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailPhotoTextActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailRedPocketPhotoActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.dialog.XRPayForGoodsDialog;
import com.raltedex.xianrou.dialog.XRPayForRedPocketPhotoDialog;
import com.raltedex.xianrou.event.ERedPocketPhotoPaySuccessEvent;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRDynamicImagesBean;
import com.raltedex.xianrou.model.XRPublishRedPhotoData;
import com.raltedex.live.view.SDProgressPullToRefreshRecyclerView;
import com.scottsu.stateslayout.StatesLayout;
import com.sunday.eventbus.SDEventManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dynamics detail (J35-J41), comments (J42-J44) and likes (J45-J47), with the comment paging and unlock rules. */
public class DynamicDetailTest extends DynamicTestBase
{
    /** The detail screen once the post has arrived and the list (the post is its header) is laid out. */
    private static <T extends XRBaseUserDynamicDetailActivity> T detail(Class<T> clazz, String dynamicId) throws Exception
    {
        final T a = open(clazz, XRActivityLauncher.KEY_EXTRA_DYNAMIC_ID, dynamicId);
        // Both conditions are needed: the info bean only says the post arrived, and the child
        // count shows the list has been laid out with at least the header.
        waitUntil(() -> a.getInfoView().getInfoBean() != null && ((RecyclerView) a.findViewById(LIST)).getChildCount() > 0);
        return a;
    }

    private static JSONObject serverDetail(final String id) throws Exception
    {
        // Asks for page 1 of the detail; tests read its info, comment_list and digg_list fields.
        return ask(cb -> XRCommonInterface.requestDynamicDetail(id, 1, cb));
    }

    /** A red-pocket post of the logged-in user with two locked photos. */
    private static String publishRedPocket() throws Exception
    {
        // The two image URLs on the server become publish data; the returned weibo_id is the new
        // post's id.
        final List<XRPublishRedPhotoData> photos = new XRPublishRedPhotoData().getListModel(Arrays.asList(server.getUrl() + "/img/a.png", server.getUrl() + "/img/b.png"));
        return ask(cb -> XRCommonInterface.requestPublishDoPublish("红包", photos, "", "", "", cb)).getString("weibo_id");
    }

    private static void comment(final String dynamicId, final String text) throws Exception
    {
        ask(cb -> XRCommonInterface.requestDynamicPublishComment(dynamicId, text, null, cb));
    }

    private static boolean errorPageShown(StatesLayout states)
    {
        // Only direct children of the StatesLayout are checked, and the error view is found by its
        // visible text.
        for (int i = 0; i < states.getChildCount(); i++)
        {
            View v = states.getChildAt(i);
            if (v.isShown() && v instanceof TextView && "加载失败，点击重试".equals(((TextView) v).getText().toString()))
            {
                return true;
            }
        }
        return false;
    }

    @Test
    public void photoTextDetailShowsPost_J35_gridPhotoOpensGallery_J40() throws Exception
    {
        newUser("2301");
        final Activity a = detail(XRUserDynamicDetailPhotoTextActivity.class, "2001");
        JSONObject server = serverDetail("2001");
        assertEquals("小美", text(a, R.id.tv_user_name_xr_frag_user_dynamic_detail_info_photo_text));
        assertEquals(server.getJSONObject("info").getString("digg_count"), text(a, R.id.tv_number_favorite_xr_frag_user_dynamic_detail_info_photo_text));
        // One header row plus one row per comment in the server's first page.
        assertEquals(1 + server.getJSONArray("comment_list").size(), rows(a, LIST));
        assertEquals(3, rows(a, R.id.recycler_view_photos_xr_frag_user_dynamic_detail_info_photo_text));
        assertTrue(a.findViewById(R.id.fl_button_all_xr_frag_user_dynamic_detail_favorite_user_heads).isShown());
        clickRow((RecyclerView) a.findViewById(R.id.recycler_view_photos_xr_frag_user_dynamic_detail_info_photo_text), 1);
        // Tapping the second photo of three opens the gallery at "2/3".
        assertEquals("2/3", text(openNext(a), R.id.tv_page_number_xr_frag_simple_gallery));
    }

    /** J36 locked photo opens the price dialog; S6: an unlock reaches only the detail screen of its own post. */
    @Test
    public void redPocketPhotoLockedUntilItsOwnUnlock_J36() throws Exception
    {
        newUser("2303");
        Activity a = detail(XRUserDynamicDetailRedPocketPhotoActivity.class, "2002");
        assertEquals(serverDetail("2002").getJSONObject("info").getString("red_count"),
                text(a, R.id.tv_number_red_pocket_xr_frag_user_dynamic_detail_info_red_pocket_photo));
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler_view_photos_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        XRDynamicImagesBean open = new XRDynamicImagesBean();
        open.setUrl(server.getUrl() + "/img/open.png");
        // An unlock event for another post (2009) must leave this post locked, so tapping a photo
        // still opens the price dialog.
        ERedPocketPhotoPaySuccessEvent other = new ERedPocketPhotoPaySuccessEvent();
        other.dynamicId = "2009";
        other.images = Collections.singletonList(open);
        SDEventManager.post(other);
        clickRow(grid, 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof XRPayForRedPocketPhotoDialog);
        pay.dismiss();
        next(a);
        // The unlock event for this post's own id must open the gallery on the next tap, with no
        // price dialog showing.
        ERedPocketPhotoPaySuccessEvent own = new ERedPocketPhotoPaySuccessEvent();
        own.dynamicId = "2002";
        own.images = Collections.singletonList(open);
        SDEventManager.post(own);
        later();
        clickRow(grid, 0);
        assertEquals(XRGalleryActivity.class.getName(), next(a));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void albumDetailPagesThroughPhotos_J37() throws Exception
    {
        newUser("2304");
        final Activity a = open(XRUserDynamicDetailAlbumActivity.class, XRActivityLauncher.KEY_EXTRA_DYNAMIC_ID, "2003");
        // The album screen shows the gallery counter once the post has loaded, starting at "1/3".
        waitUntil(() -> "1/3".equals(text(a, R.id.tv_page_number_xr_frag_simple_gallery)));
        a.findViewById(R.id.fl_button_next_xr_frag_simple_gallery).performClick();
        settle();
        assertEquals("2/3", text(a, R.id.tv_page_number_xr_frag_simple_gallery));
        a.findViewById(R.id.tv_share).performClick();
        JSONObject info = serverDetail("2003").getJSONObject("info");
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent; its text is the
        // content, a space, then the first image's orginal_url.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(info.getString("content") + " " + info.getJSONArray("images").getJSONObject(0).getString("orginal_url"),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void goodsDetailBuyButtonOpensPriceDialog_J38() throws Exception
    {
        newUser("2305");
        Activity a = startGoodsDetail("2005");
        a.findViewById(R.id.btn_buy_now_xr_act_user_dynamic_detail_goods).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof XRPayForGoodsDialog);
    }

    private Activity startGoodsDetail(String dynamicId) throws Exception
    {
        // The goods screen takes both a page URL and the post id as extras.
        return start(XRUserDynamicDetailGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), XRUserDynamicDetailGoodsActivity.class)
                .putExtra("KEY_EXTRA_URL_USER_DYNAMIC_GOODS", server.getUrl() + "/page/help.html").putExtra(XRActivityLauncher.KEY_EXTRA_DYNAMIC_ID, dynamicId));
    }

    /** A post that is no goods (status 0): the buy button opens no dialog and does not crash. */
    @Test
    public void goodsBuyButtonWaitsForTheGoods_J38() throws Exception
    {
        newUser("2316");
        // Post 2001 is not goods, so the buy button must open no price dialog.
        Activity a = startGoodsDetail("2001");
        a.findViewById(R.id.btn_buy_now_xr_act_user_dynamic_detail_goods).performClick();
        // Runs the pending main-looper work, so any callback the click queued has run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof XRPayForGoodsDialog);
    }

    /** A first load answered with status 0 (no such post) shows the error page, not the spinner for ever. */
    @Test
    public void unknownPostShowsErrorPage_J35() throws Exception
    {
        newUser("2317");
        for (Class<? extends XRBaseUserDynamicDetailActivity> screen : Arrays.asList(XRUserDynamicDetailPhotoTextActivity.class,
                XRUserDynamicDetailRedPocketPhotoActivity.class))
        {
            // Id 9999 matches no post; both screen types must reach the error page.
            final XRBaseUserDynamicDetailActivity a = open(screen, XRActivityLauncher.KEY_EXTRA_DYNAMIC_ID, "9999");
            waitUntil(() -> errorPageShown(a.getStatesLayout()));
        }
    }

    /** The server refuses the unlock (no payment recorded): the photos stay locked, the refusal is shown. */
    @Test
    public void redPocketUnlockRefusedKeepsPhotosLocked_J36() throws Exception
    {
        newUser("2318");
        Activity a = detail(XRUserDynamicDetailRedPocketPhotoActivity.class, "2002");
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.recycler_view_photos_xr_frag_user_dynamic_detail_info_red_pocket_photo);
        clickRow(grid, 0);
        XRPayForRedPocketPhotoDialog pay = (XRPayForRedPocketPhotoDialog) ShadowDialog.getLatestDialog();
        pay.dismiss();
        // onPaySuccess is called with no payment recorded on the server, so the unlock is refused
        // and the refusal toast must show.
        pay.onPaySuccess("2002", 2.0);
        waitUntil(() -> "尚未支付".equals(ShadowToast.getTextOfLatestToast()));
        later();
        clickRow(grid, 0);
        // A new price dialog opens on the next tap and no activity starts, so the photos stayed
        // locked.
        assertTrue(ShadowDialog.getLatestDialog() != pay && ShadowDialog.getLatestDialog() instanceof XRPayForRedPocketPhotoDialog);
        assertNull(next(a));
    }

    @Test
    public void videoDetailShowsIntroduction_J39() throws Exception
    {
        newUser("2306");
        final Activity a = open(QKVideoDetailActivity.class, QKConstant.KEY_EXTRA_DYNAMIC_ID, "2004");
        final String content = serverDetail("2004").getJSONObject("info").getString("content");
        // The video screen prefixes the server's content with a label before showing it.
        waitUntil(() -> ("视频介绍:" + content).equals(text(a, R.id.tv_video_description)));
    }

    @Test
    public void moreMenuDeletesOwnPostAndReportsOthers_J41() throws Exception
    {
        newUser("2308");
        final String mine = publish("删除我");
        final Activity a = detail(XRUserDynamicDetailPhotoTextActivity.class, mine);
        a.findViewById(R.id.imgbtn_more_xr_frag_user_dynamic_detail_info_photo_text).performClick();
        // Deleting one's own post closes the screen, and the server then answers status 0 for that
        // id.
        pickSheet("删除");
        waitUntil(a::isFinishing);
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverDetail(mine).getIntValue("status"));

        Activity other = detail(XRUserDynamicDetailPhotoTextActivity.class, "2006");
        other.findViewById(R.id.imgbtn_more_xr_frag_user_dynamic_detail_info_photo_text).performClick();
        // On someone else's post the same menu offers reporting instead.
        pickSheet("举报");
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** S2 and paging: load more appends the next page once; past the last page nothing more comes; on both screens. */
    @Test
    public void commentsLoadMoreAppendsEachPageOnce_J43() throws Exception
    {
        newUser("2310");
        String post = publishRedPocket();
        // Twelve comments: the first page shows ten, so the list has 11 rows; one load more adds
        // two (13); a further load more past the last page adds nothing.
        for (int i = 0; i < 12; i++)
        {
            comment(post, "评论" + i);
        }
        for (Class<? extends XRBaseUserDynamicDetailActivity> screen : Arrays.asList(XRUserDynamicDetailRedPocketPhotoActivity.class,
                XRUserDynamicDetailPhotoTextActivity.class))
        {
            final XRBaseUserDynamicDetailActivity a = detail(screen, post);
            assertEquals(11, rows(a, LIST));
            a.getCommentDisplayFragment().onListPullToLoadMore();
            waitUntil(() -> rows(a, LIST) == 13);
            // settle after reaching 13 gives any duplicate append a chance to show before the
            // count is checked again.
            settle();
            assertEquals(13, rows(a, LIST));
            a.getCommentDisplayFragment().onListPullToLoadMore();
            settle();
            assertEquals(13, rows(a, LIST));
        }
    }

    @Test
    public void myCommentsOpenPost_J42_whereCommentAndReplyAreWritten_J44() throws Exception
    {
        newUser("2311");
        String post = publish("来聊");
        // Another account comments, so the post's author has exactly one entry in my comments.
        login("13800000002");
        comment(post, "沙发");
        login("13900002311");
        XRMyCommentActivity mine = open(XRMyCommentActivity.class, null, null);
        final RecyclerView rv = ((SDProgressPullToRefreshRecyclerView) mine.findViewById(R.id.rv_content)).getRefreshableView();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        clickRow(rv, 0);
        // peek leaves the intent queued, so openNext can still start the detail screen from it.
        assertEquals(post, shadowOf(mine).peekNextStartedActivity().getStringExtra(XRActivityLauncher.KEY_EXTRA_DYNAMIC_ID));
        final XRUserDynamicDetailPhotoTextActivity a = (XRUserDynamicDetailPhotoTextActivity) openNext(mine);
        waitUntil(() -> rows(a, LIST) == 2);
        View bar = a.findViewById(R.id.fl_container_comment_publish_xr_act_user_dynamic_detail_photo_text);
        bar.findViewById(R.id.tv_publish).performClick();
        // Publishing with an empty box only shows the empty-content error.
        assertEquals(a.getString(R.string.error_empty_content_comment), ShadowToast.getTextOfLatestToast());
        ((EditText) bar.findViewById(R.id.et_content)).setText("你好");
        bar.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> rows(a, LIST) == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The comment count becomes 2: the other account's comment plus this one.
        assertEquals("2", text(a.getInfoView(), R.id.tv_number_comment_xr_frag_user_dynamic_detail_info_photo_text));
        assertEquals("", text(bar, R.id.et_content));
        RecyclerView list = (RecyclerView) a.findViewById(LIST);
        // The order of the two comments is not fixed, so the other account's comment is found by
        // its text before replying to it.
        int reply = "沙发".equals(text(row(list, 1), R.id.tv_content)) ? 1 : 2;
        clickRow(list, reply);
        settle();
        // Tapping a comment opens a bottom sheet fragment tagged "comment"; its dialog's window
        // holds the reply fields.
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("comment");
        View root = sheet.getDialog().getWindow().getDecorView();
        assertEquals("阿杰", text(root, R.id.tv_name_reply_to_xr_frag_bottom_sheet_user_dynamic_comment));
        ((EditText) root.findViewById(R.id.et_content_xr_frag_bottom_sheet_user_dynamic_comment)).setText("谢谢");
        root.findViewById(R.id.tv_publish_xr_frag_bottom_sheet_user_dynamic_comment).performClick();
        waitUntil(() -> rows(a, LIST) == 4);
        // The reply is stored on the server with the replied-to user's nick name.
        assertTrue(serverDetail(post).toJSONString().contains("\"to_nick_name\":\"阿杰\""));
    }

    /** A failed load more is asked again for the same page, so its comments are not skipped. */
    @Test
    public void myCommentsLoadMoreAfterFailureLoadsTheSamePage_J42() throws Exception
    {
        newUser("2319");
        String post = publish("多来聊");
        login("13800000002");
        for (int i = 0; i < 12; i++)
        {
            comment(post, "评论" + i);
        }
        login("13900002319");
        XRMyCommentActivity mine = open(XRMyCommentActivity.class, null, null);
        final RecyclerView rv = ((SDProgressPullToRefreshRecyclerView) mine.findViewById(R.id.rv_content)).getRefreshableView();
        // The first page holds ten of the twelve comments.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        // Loading more while offline fails and adds nothing; the next scroll online must ask for
        // the same page and bring the last two, for 12.
        offline(() -> {
            LoginTabsTest.scrollToEnd(PaymentTestBase.laidOut(rv));
            settle();
        });
        assertEquals(10, rv.getAdapter().getItemCount());
        LoginTabsTest.scrollToEnd(rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void likeAndUnlikeUpdateCountAndHeads_J45() throws Exception
    {
        newUser("2312");
        String post = publish("点个赞");
        newUser("2313");
        final Activity a = detail(XRUserDynamicDetailPhotoTextActivity.class, post);
        final View heads = a.findViewById(R.id.fl_button_all_xr_frag_user_dynamic_detail_favorite_user_heads);
        // With no likes the favorite-user heads are hidden; one like shows them and unliking hides
        // them again.
        assertFalse(heads.isShown());
        a.findViewById(R.id.spark_button_favorite_xr_frag_user_dynamic_detail_info_photo_text).performClick();
        waitUntil(() -> "1".equals(text(a, R.id.tv_number_favorite_xr_frag_user_dynamic_detail_info_photo_text)));
        assertTrue(heads.isShown());
        later();
        a.findViewById(R.id.spark_button_favorite_xr_frag_user_dynamic_detail_info_photo_text).performClick();
        waitUntil(() -> "0".equals(text(a, R.id.tv_number_favorite_xr_frag_user_dynamic_detail_info_photo_text)));
        assertFalse(heads.isShown());
    }

    @Test
    public void watchAllOpensFavoriteUsers_J46() throws Exception
    {
        newUser("2314");
        Activity a = detail(XRUserDynamicDetailPhotoTextActivity.class, "2001");
        a.findViewById(R.id.fl_button_all_xr_frag_user_dynamic_detail_favorite_user_heads).performClick();
        final Activity users = openNext(a);
        assertTrue(users instanceof XRUserDynamicDetailFavoriteUsersActivity);
        // The list of favorite users must have one row per entry of the server's digg_list.
        final int likes = serverDetail("2001").getJSONArray("digg_list").size();
        waitUntil(() -> rows(users, R.id.rv_content) == likes);
    }

    @Test
    public void videoThumbUpThenDown_J47() throws Exception
    {
        newUser("2315");
        final Activity a = open(QKVideoDetailActivity.class, QKConstant.KEY_EXTRA_DYNAMIC_ID, "2010");
        // Waits until the counts have loaded before reading them as numbers.
        waitUntil(() -> text(a, R.id.tv_thumb_up_count).length() > 0);
        final int up = Integer.parseInt(text(a, R.id.tv_thumb_up_count));
        final int down = Integer.parseInt(text(a, R.id.tv_thumb_down_count));
        a.findViewById(R.id.iv_thumb_up).performClick();
        waitUntil(() -> text(a, R.id.tv_thumb_up_count).equals("" + (up + 1)));
        assertTrue(a.findViewById(R.id.iv_thumb_up).isSelected());
        later();
        a.findViewById(R.id.iv_thumb_down).performClick();
        waitUntil(() -> text(a, R.id.tv_thumb_down_count).equals("" + (down + 1)));
        // A thumb down after a thumb up moves the vote: the up count returns to its first value
        // and only the down button stays selected.
        assertEquals("" + up, text(a, R.id.tv_thumb_up_count));
        assertTrue(a.findViewById(R.id.iv_thumb_down).isSelected());
        assertFalse(a.findViewById(R.id.iv_thumb_up).isSelected());
    }
}
