/*
 * Extends Umeng's WXCallbackActivity without adding members, so all its behaviour is inherited
 * unchanged.
 */
package cn.fenviria.live.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
