/*
 * Subclasses Umeng's WBShareCallBackActivity with an empty body, so every behaviour comes from
 * that parent class.
 */
package cn.fenviria.live.sinaapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
