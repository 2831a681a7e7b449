/*
 * Replaces the Umeng social SDK's SHARE_MEDIA (not served by any registry).
 * Plain stand-in: only the platforms the app's own share and sign-in code report.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA
{
    /** WeChat (sign-in). */
    WEIXIN,
    /** Android's own share chooser (share). */
    MORE
}
