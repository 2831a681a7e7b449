package com.raltedex.live;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.xutils.http.cookie.DbCookieStore;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_do_loginActModel;
import com.raltedex.live.model.App_send_mobile_verifyActModel;
import com.raltedex.live.model.UserModel;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one stub server on 127.0.0.1 for the whole run, the app's server_url pointing at it.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase
{
    protected static final StubServer server = Runner.server;

    /**
     * Starts the server before the first Application (whose onCreate asks the server for the init model), and
     * shares it with every sandbox instead of letting each load its own copy.
     */
    public static class Runner extends RobolectricTestRunner
    {
        static final StubServer server;

        static
        {
            try
            {
                server = StubServer.start(0);
            } catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
            System.setProperty("server_url", server.getUrl());
        }

        public Runner(Class<?> testClass) throws InitializationError
        {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
        {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("stubserver").doNotAcquirePackage("com.alibaba.fastjson").build();
        }
    }

    /** Each test starts logged out: xUtils keeps its cookie store and the first test's context for the whole run. */
    @Before
    public void logoutBeforeTest() throws Exception
    {
        DbCookieStore.INSTANCE.removeAll();
        UserModelDao.delete();
        // screens of earlier tests are never destroyed: a new bus drops their event receivers
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
            {
                return;
            }
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets pending server calls finish and their callbacks run. */
    protected static void settle() throws Exception
    {
        for (int i = 0; i < 15; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Step
    {
        void run() throws Exception;
    }

    /** Runs the step with the server unreachable: the requests it sends fail on the network. */
    protected static void offline(Step step) throws Exception
    {
        System.setProperty("server_url", "http://127.0.0.1:1");
        try
        {
            step.run();
        } finally
        {
            System.setProperty("server_url", server.getUrl());
        }
    }

    /**
     * Logs in with the app's own requests (code sent, read from the server's console store, login) and stores the
     * user as XRLoginPhoneActivity does. A new phone number becomes a new user.
     */
    protected static UserModel login(final String phone) throws Exception
    {
        final AtomicReference<App_do_loginActModel> result = new AtomicReference<>();
        CommonInterface.requestSendMobileVerify(0, phone, null, new AppRequestCallback<App_send_mobile_verifyActModel>()
        {
            @Override
            protected void onSuccess(SDResponse sdResponse)
            {
                CommonInterface.requestDoLogin(phone, StubServer.lastCode(phone), new AppRequestCallback<App_do_loginActModel>()
                {
                    @Override
                    protected void onSuccess(SDResponse sdResponse)
                    {
                        result.set(actModel);
                    }
                });
            }
        });
        waitUntil(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return result.get() != null;
            }
        });
        UserModel.dealLoginSuccess(result.get().getUser_info(), true);
        shadowOf(Looper.getMainLooper()).idle();
        return result.get().getUser_info();
    }
}
