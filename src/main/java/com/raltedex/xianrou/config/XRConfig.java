/*
 * Static accessors over the shared SDConfig store for three values: when a verification code was
 * last sent, and two home-screen flags for closing the belle and mirror invites. Each key string
 * equals its constant's name.
 */
package com.raltedex.xianrou.config;

import com.raltedex.library.config.SDConfig;

public class XRConfig
{

    public static final String KEY_CONFIG_LAST_SEND_VERIFY_CODE_TIME = "KEY_CONFIG_LAST_SEND_VERIFY_CODE_TIME";
    public static final String KEY_HOME_BELLE_INVITE = "KEY_HOME_BELLE_INVITE";
    public static final String KEY_HOME_MIRROR_INVITE = "KEY_HOME_MIRROR_INVITE";

    public static void putLastSendVerifyCodeTime(long time)
    {
        SDConfig.getInstance().setLong(KEY_CONFIG_LAST_SEND_VERIFY_CODE_TIME, time);
    }

    public static long getLastSendVerifyCodeTime()
    {
        // Returns 0 when no time has been stored yet.
        return SDConfig.getInstance().getLong(KEY_CONFIG_LAST_SEND_VERIFY_CODE_TIME, 0);
    }

    public static boolean getHomeCloseBelleInvite()
    {
        // Reads false until setHomeCloseBelleInvite stores true.
        return SDConfig.getInstance().getBoolean(KEY_HOME_BELLE_INVITE, false);
    }

    public static void setHomeCloseBelleInvite(boolean isClicked)
    {
        SDConfig.getInstance().setBoolean(KEY_HOME_BELLE_INVITE, isClicked);
    }

    public static boolean getHomeCloseMirrorInvite()
    {
        // Same false default as the belle flag.
        return SDConfig.getInstance().getBoolean(KEY_HOME_MIRROR_INVITE, false);
    }

    public static void setHomeCloseMirrorInvite(boolean isClicked)
    {
        SDConfig.getInstance().setBoolean(KEY_HOME_MIRROR_INVITE, isClicked);
    }
}
