package com.raltedex.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.xianrou.activity.XRUserCenterOthersActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.util.ViewUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the user-centre, dynamics-detail and follow tests: server calls through the app's requests, screens, rows. */
public abstract class DynamicTestBase extends AppTestBase
{
    static final int LIST = R.id.recycler_view_xr_frag_simple_display;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    static class Answer extends AppRequestCallback
    {
        volatile JSONObject json;
        volatile boolean done;

        @Override
        protected void onSuccess(SDResponse resp)
        {
            json = (JSONObject) actModel;
        }

        @Override
        protected void onFinish(SDResponse resp)
        {
            done = true;
        }
    }

    /** Taps of an earlier test (on its own clock) must not count as too fast here (ViewUtil.isFastClick). */
    @Before
    public void forgetEarlierTaps() throws Exception
    {
        for (String name : new String[]{"sLastClickTime", "sInSameEvent"})
        {
            Field field = ViewUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == long.class ? (Object) 0L : (Object) false);
        }
    }

    /** Destroys the test's screens, so that their event receivers do not act in later tests. */
    @After
    public void closeScreens()
    {
        for (ActivityController<?> c : screens)
        {
            try
            {
                c.pause().stop().destroy();
            } catch (Throwable ignored)
            {
            }
        }
        screens.clear();
    }

    /** Sends one request as the logged-in user and returns the server's answer. */
    @SuppressWarnings("rawtypes")
    static JSONObject ask(Consumer<AppRequestCallback> req) throws Exception
    {
        final Answer a = new Answer();
        req.accept(a);
        waitUntil(() -> a.done);
        return a.json;
    }

    /** Logs in a new user with phone 1390000+suffix and returns its id. */
    static String newUser(String suffix) throws Exception
    {
        return login("1390000" + suffix).getUser_id();
    }

    /** Publishes a photo-text dynamic without photos as the logged-in user; returns its id. */
    static String publish(final String content) throws Exception
    {
        return ask(cb -> XRCommonInterface.requestPublishDoPublish(content, "", new ArrayList<>(), "", "", "", cb)).getString("weibo_id");
    }

    static <T extends Activity> T start(Class<T> clazz, Intent intent) throws Exception
    {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent);
        screens.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> clazz, String key, String value) throws Exception
    {
        return start(clazz, new Intent(RuntimeEnvironment.getApplication(), clazz).putExtra(key == null ? "-" : key, value));
    }

    /** Another user's centre, once its header (inside the list) is laid out and filled. */
    static Activity profile(String userId) throws Exception
    {
        final Activity a = open(XRUserCenterOthersActivity.class, XRActivityLauncher.KEY_EXTRA_USER_ID, userId);
        waitUntil(() -> a.findViewById(R.id.tv_follow_xr_layout_user_center_info_others) != null
                && text(a, R.id.tv_user_authentication_xr_layout_user_center_info_others).length() > 0);
        return a;
    }

    /** Opens the activity the given one started last. */
    @SuppressWarnings("unchecked")
    static Activity openNext(Activity from) throws Exception
    {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Class name of the activity the given one started last (the earlier ones are dropped). */
    static String next(Activity from)
    {
        String last = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
        {
            last = i.getComponent().getClassName();
        }
        return last;
    }

    static int rows(View root, int recyclerId)
    {
        RecyclerView.Adapter adapter = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static int rows(Activity a, int recyclerId)
    {
        return rows(a.getWindow().getDecorView(), recyclerId);
    }

    static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id)
    {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row view at the position, laid out on a tall screen. */
    static View row(RecyclerView rv, int position)
    {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView rv, int position)
    {
        row(rv, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the entry with the title in the bottom sheet shown last. */
    static void pickSheet(String title)
    {
        AdapterView<?> list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            if (title.equals(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle())))
            {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no sheet entry " + title);
    }

    static <V> V find(View root, Class<V> type)
    {
        if (type.isInstance(root))
        {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
        {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** Moves the clock on, so that the next tap is not too fast (ViewUtil.isFastClick). */
    static void later()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
