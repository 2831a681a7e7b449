package com.raltedex.live;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: one stub server on 127.0.0.1 for the whole run, the app's server_url pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    protected static final StubServer server;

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
}
