/*
 * Robolectric tests of the plant web tab inside QKMainActivity and of the share flows.
 * openPlantTab logs a user in, builds the main activity, taps the plant tab and returns the
 * fragment. web() exposes that fragment's WebView as a ShadowWebView, so tests can read loaded
 * URLs, reload and go-back counts, and the "App" JavaScript interface. sharedText() unwraps the
 * chooser intent that a share starts. The tests cover reloading, the error page, Back handling,
 * the bridge methods, the share callback, invite sharing and the WeChat and Weibo entry screens.
 */
package com.raltedex.live;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.event.ERefreshReload;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.activity.LiveRechargeDiamondsActivity;
import com.raltedex.live.activity.LiveWebViewActivity;
import com.raltedex.qingke.activity.QKMainActivity;
import com.raltedex.qingke.common.QKPlantJsHandler;
import com.raltedex.qingke.fragment.QKTabPlantFragment;
import com.raltedex.xianrou.activity.XRInviteActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.model.XRIndexIndexActModel;
import com.raltedex.xianrou.model.XRIndexIndexInviteInfoModel;
import com.sunday.eventbus.SDEventManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.fenviria.live.sinaapi.WBShareActivity;
import cn.fenviria.live.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plant web tab (JOBS §17, J93-J95) with its JS bridge, and sharing (§18, J96-J98).
 */
public class PlantShareTest extends AppTestBase
{
    /**
     * openPlantTab sets main and mainController. Tests call openPlantTab before they use these
     * fields.
     */
    private QKMainActivity main;
    /**
     * The controller is kept so a test can pause and resume the same activity.
     */
    private ActivityController<QKMainActivity> mainController;

    private QKTabPlantFragment openPlantTab(String phone) throws Exception
    {
        login(phone);
        mainController = Robolectric.buildActivity(QKMainActivity.class).setup();
        main = mainController.get();
        settle();
        main.findViewById(R.id.tab_item_plant).performClick();
        settle();
        // The cast fails the test if the fragment shown is of another class.
        return (QKTabPlantFragment) QingkeTest.shown(main, QKTabPlantFragment.class);
    }

    private static ShadowWebView web(QKTabPlantFragment plant)
    {
        return shadowOf((WebView) plant.getView().findViewById(R.id.wv));
    }

    private static boolean isBridgeMethod(String name)
    {
        // getMethods() includes inherited public methods. Only methods with @JavascriptInterface
        // count, because only those are reachable from page JavaScript.
        for (java.lang.reflect.Method method : QKPlantJsHandler.class.getMethods())
        {
            if (method.getName().equals(name) && method.getAnnotation(JavascriptInterface.class) != null)
            {
                return true;
            }
        }
        return false;
    }

    /** The chooser's ACTION_SEND text of the activity started last. */
    private static String sharedText(android.app.Activity act)
    {
        // Takes the started intent off the queue. The chooser carries the ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    // J93 the tree page from the init answer; reloads on resume and on ERefreshReload
    // (history cleared after 1 s); a load error shows the bundled page; Back steps back in the page first
    @Test
    public void plantPage_J93() throws Exception
    {
        // Each test logs in with its own phone number.
        QKTabPlantFragment plant = openPlantTab("13915800201");
        ShadowWebView web = web(plant);
        String url = InitActModelDao.query().getH5_url().getUrl_tree_index();
        assertEquals(server.getUrl() + "/page/tree.html", url);
        assertEquals(url, web.getLastLoadedUrl());

        // The baseline means only the reload caused by the resume is counted.
        int reloads = web.getReloadInvocations();
        mainController.pause().resume();
        assertEquals(reloads + 1, web.getReloadInvocations());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP.
        web.getWebViewClient().onReceivedError((WebView) plant.getView().findViewById(R.id.wv), -2, "offline", url);
        assertEquals("file:///android_asset/error_network.html", web.getLastLoadedUrl());
        SDEventManager.post(new ERefreshReload());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, web.getLastLoadedUrl());
        assertFalse(web.wasClearHistoryCalled());
        // The earlier assertFalse shows the history clear is delayed. Running one second of looper
        // time lets the delayed task fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(web.wasClearHistoryCalled());

        // With back history, Back steps back in the page. Without it, the count stays at 1 and the
        // exit toast appears instead.
        web.setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    // J94 / J95: the page's bridge calls open the recharge screen and the help page; every App.x() call of the
    // served tree page is a bridge method
    @Test
    public void jsBridge_J94_J95() throws Exception
    {
        QKTabPlantFragment plant = openPlantTab("13915800202");
        QKPlantJsHandler bridge = (QKPlantJsHandler) web(plant).getJavascriptInterface("App");
        bridge.charger_money();
        assertEquals(LiveRechargeDiamondsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        bridge.help();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(server.getUrl() + "/page/help.html", help.getStringExtra("extra_url"));

        // Downloads the same page from the stub server so its script can be scanned.
        InputStream in = new URL(web(plant).getLastLoadedUrl()).openStream();
        String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        // Matches calls such as "App.help()", whose group(1) is "help". Each captured name must be
        // a bridge method, and requiring at least two calls keeps the scan from passing on a page
        // that has none.
        Matcher m = Pattern.compile("App\\.(\\w+)\\(").matcher(page);
        int calls = 0;
        while (m.find())
        {
            calls++;
            assertTrue(m.group(1), isBridgeMethod(m.group(1)));
        }
        assertTrue(calls >= 2);
    }

    // J97 the page's share request opens the share panel with its link; success toasts and tells the page the key
    @Test
    public void shareFromPlantPage_J97() throws Exception
    {
        QKTabPlantFragment plant = openPlantTab("13915800203");
        QKPlantJsHandler bridge = (QKPlantJsHandler) web(plant).getJavascriptInterface("App");
        bridge.share("{\"share_title\":\"种树\",\"share_imageUrl\":\"" + server.getUrl() + "/img/tree.png\",\"share_url\":\"" + server.getUrl()
                + "/page/tree.html\",\"share_key\":\"k97\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The shared text is the title, one space, then the URL.
        assertEquals("种树 " + server.getUrl() + "/page/tree.html", sharedText(main));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // After a successful share the page is told the key through a javascript: URL, spelled
        // exactly as the page expects.
        assertEquals("javascript:share_compleate('k97')", web(plant).getLastLoadedUrl());
    }

    // J96 the invite screen's share button shares the invite text and link
    @Test
    public void shareInviteLink_J96() throws Exception
    {
        login("13915800204");
        // The AtomicReference carries the invite model out of the anonymous callback.
        final AtomicReference<XRIndexIndexInviteInfoModel> invite = new AtomicReference<>();
        XRCommonInterface.requestIndexIndex(1, new AppRequestCallback<XRIndexIndexActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                invite.set(actModel.getInvite_info());
            }
        });
        settle();
        // invite.get() is read only after settle().
        XRInviteActivity act = Robolectric.buildActivity(XRInviteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XRInviteActivity.class).putExtra("extra_model", invite.get())).setup().get();
        act.findViewById(R.id.iv_share_url).performClick();
        String text = sharedText(act);
        assertTrue(text, text.startsWith(invite.get().getContent()));
        assertTrue(text, text.endsWith(invite.get().getClickUrl()));
    }

    // J98 WeChat / Weibo return screens are declared and close themselves
    @Test
    public void returnFromWeChatAndWeibo_J98() throws Exception
    {
        for (Class<? extends android.app.Activity> type : new Class[]{WXEntryActivity.class, WBShareActivity.class})
        {
            // getActivityInfo throws NameNotFoundException for an activity missing from the
            // manifest, so this line checks the declaration.
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), type), 0));
            // isFinishing() is true only if finish() ran during create, start or resume.
            assertTrue(Robolectric.buildActivity(type).setup().get().isFinishing());
        }
    }
}
