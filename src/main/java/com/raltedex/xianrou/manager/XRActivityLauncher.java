/*
 * Static helpers that start each screen with an Intent built from the caller's Activity, storing
 * ids and flags under shared extra keys. Dynamic-detail screens that take only an id go through
 * launchDynamicDetail, while video details are handed to QKActivitylauncher. Each method calls
 * startActivity directly and asks for no result, so the activity passed in must be non-null.
 */
package com.raltedex.xianrou.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.raltedex.qingke.common.QKActivitylauncher;
import com.raltedex.xianrou.activity.XRAlipayBindingActivity;
import com.raltedex.xianrou.activity.XRBuyerTradeDetailActivity;
import com.raltedex.xianrou.activity.XRFansActivity;
import com.raltedex.xianrou.activity.XRFocusActivity;
import com.raltedex.xianrou.activity.XRFocusFansBaseActivity;
import com.raltedex.xianrou.activity.XRGalleryActivity;
import com.raltedex.xianrou.activity.XRPastInvitationActivity;
import com.raltedex.xianrou.activity.XRSelectAddressActivity;
import com.raltedex.xianrou.activity.XRUserAuthenticationActivity;
import com.raltedex.xianrou.activity.XRUserCenterOthersActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailAlbumActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailFavoriteUsersActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailGoodsActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailPhotoTextActivity;
import com.raltedex.xianrou.activity.XRUserDynamicDetailRedPocketPhotoActivity;
import com.raltedex.xianrou.activity.XRUserDynamicsSelfActivity;
import com.raltedex.xianrou.activity.XRUserGuardRankingActivity;
import com.raltedex.xianrou.activity.XRUserPurchaseTradeDetailActivity;
import com.raltedex.xianrou.activity.XRWithdrawActivity;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;

import java.util.ArrayList;

/**
 * 界面跳转
 */
public class XRActivityLauncher
{
    /**
     * Each key's value equals its constant name. Target screens must read extras with these same
     * constants, so changing a value silently breaks the hand-off without any compile error.
     */
    public static final String KEY_EXTRA_USER_ID = "KEY_EXTRA_USER_ID";
    public static final String KEY_EXTRA_DYNAMIC_ID = "KEY_EXTRA_DYNAMIC_ID";
    public static final String KEY_EXTRA_NOTICE_ID = "KEY_EXTRA_NOTICE_ID";
    public static final String KEY_EXTRA_IMAGES = "KEY_EXTRA_IMAGES";
    public static final String KEY_EXTRA_INDEX = "KEY_EXTRA_INDEX";
    public static final String KEY_EXTRA_OWN_IMAGES = "KEY_EXTRA_OWN_IMAGES";
    public static final String KEY_EXTRA_IS_CHANGE = "KEY_EXTRA_IS_CHANGE";
    public static final String KEY_EXTRA_ACCOUNT = "KEY_EXTRA_ACCOUNT";
    public static final String KEY_EXTRA_NAME = "KEY_EXTRA_NAME";

    /**
     * 其他用户的个人中心
     */
    public static void launchUserCenterOthers(Activity activity, String userId)
    {
        Intent intent = new Intent(activity, XRUserCenterOthersActivity.class);
        // Uses KEY_EXTRA_USER_ID, unlike the fans and focus launchers, which use
        // XRFocusFansBaseActivity.EXTRA_USER_ID.
        intent.putExtra(KEY_EXTRA_USER_ID, userId);
        // The call runs from the caller's activity with no flags, so the new screen stacks on top
        // of it in the same task.
        activity.startActivity(intent);
    }

    /**
     * 粉丝，userId为""表示自己
     */
    public static void launchFansActivity(Activity activity, String userId)
    {
        Intent intent = new Intent(activity, XRFansActivity.class);
        // The key comes from XRFocusFansBaseActivity and is shared by the fans and focus screens;
        // an empty userId is passed through unchanged.
        intent.putExtra(XRFocusFansBaseActivity.EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    /**
     * 关注，userId为""表示自己
     */
    public static void launchFocusActivity(Activity activity, String userId)
    {
        // Uses the same extra key as launchFansActivity; only the target class differs.
        Intent intent = new Intent(activity, XRFocusActivity.class);
        intent.putExtra(XRFocusFansBaseActivity.EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    public static void launchPastInvitationActivity(Activity activity)
    {
        // No extras are sent; the target gets nothing from the caller.
        activity.startActivity(new Intent(activity, XRPastInvitationActivity.class));
    }

    public static void launchUserDynamicsSelfActivity(Activity activity)
    {
        activity.startActivity(new Intent(activity, XRUserDynamicsSelfActivity.class));
    }

    public static void launchUserGuardRankingActivity(Activity activity, String userId)
    {
        // Reuses KEY_EXTRA_USER_ID, the same key as the other users' center launcher.
        Intent intent = new Intent(activity, XRUserGuardRankingActivity.class);
        intent.putExtra(KEY_EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    /**
     * The photo-text, red-pocket, album and favorite-users launchers differ only in the target
     * class, and all four pass the id under KEY_EXTRA_DYNAMIC_ID.
     */
    public static void launchUserDynamicDetailPhotoText(Activity activity, String weiboId)
    {
        launchDynamicDetail(activity, XRUserDynamicDetailPhotoTextActivity.class, weiboId);
    }

    public static void launchUserDynamicDetailRedPocketPhoto(Activity activity, String weiboId)
    {
        launchDynamicDetail(activity, XRUserDynamicDetailRedPocketPhotoActivity.class, weiboId);
    }

    public static void launchUserDynamicDetailAlbum(Activity activity, String weiboId)
    {
        launchDynamicDetail(activity, XRUserDynamicDetailAlbumActivity.class, weiboId);
    }

    /**
     * 视频动态详情，和小视频详情是同一个界面
     */
    public static void launchUserDynamicDetailVideo(Activity activity, String weiboId)
    {
        // Delegated to QKActivitylauncher, so none of this class's extra keys is used.
        QKActivitylauncher.launchVideoDetail(activity, weiboId);
    }

    /**
     * 商品动态详情
     */
    public static void launchUserDynamicDetailGoods(Activity activity, String goodsUrl, String weiboId)
    {
        Intent intent = new Intent(activity, XRUserDynamicDetailGoodsActivity.class);
        // This key is a literal rather than one of the constants above, so the goods screen must
        // match the string exactly.
        intent.putExtra("KEY_EXTRA_URL_USER_DYNAMIC_GOODS", goodsUrl);
        intent.putExtra(KEY_EXTRA_DYNAMIC_ID, weiboId);
        activity.startActivity(intent);
    }

    /**
     * 喜欢该动态的所有用户
     */
    public static void launchUserDynamicDetailFavoriteUsers(Activity activity, String dynamicId)
    {
        launchDynamicDetail(activity, XRUserDynamicDetailFavoriteUsersActivity.class, dynamicId);
    }

    /**
     * Shared by the dynamic-detail launchers that carry a single id; clazz may be any Activity
     * subclass.
     */
    private static void launchDynamicDetail(Activity activity, Class<? extends Activity> clazz, String weiboId)
    {
        Intent intent = new Intent(activity, clazz);
        // The id always goes under KEY_EXTRA_DYNAMIC_ID, whatever the parameter is called, which
        // is the same key launchUserDynamicDetailGoods uses for its id.
        intent.putExtra(KEY_EXTRA_DYNAMIC_ID, weiboId);
        activity.startActivity(intent);
    }

    /**
     * 查看大图
     *
     * @param clickView 被点击的view
     * @param ownImages 是否是自己的展示图片(可以删除)
     */
    public static void launchGallery(Activity activity, ArrayList<XRCommentNetworkImageModel> images, int index, View clickView, boolean ownImages)
    {
        Intent intent = new Intent(activity, XRGalleryActivity.class);
        // Stored as a Serializable extra, which works because both ArrayList and
        // XRCommentNetworkImageModel are Serializable.
        intent.putExtra(KEY_EXTRA_IMAGES, images);
        intent.putExtra(KEY_EXTRA_INDEX, index);
        intent.putExtra(KEY_EXTRA_OWN_IMAGES, ownImages);
        activity.startActivity(intent);
    }

    public static void launchSelectAddressActivity(Activity activity)
    {
        activity.startActivity(new Intent(activity, XRSelectAddressActivity.class));
    }

    public static void launchUserPurchaseTradeDetailActivity(Activity activity, String noticeId)
    {
        Intent intent = new Intent(activity, XRUserPurchaseTradeDetailActivity.class);
        // Both trade-detail launchers send noticeId under KEY_EXTRA_NOTICE_ID and differ only in
        // the target screen.
        intent.putExtra(KEY_EXTRA_NOTICE_ID, noticeId);
        activity.startActivity(intent);
    }

    public static void launchBuyerTradeDetailActivity(Activity activity, String noticeId)
    {
        Intent intent = new Intent(activity, XRBuyerTradeDetailActivity.class);
        intent.putExtra(KEY_EXTRA_NOTICE_ID, noticeId);
        activity.startActivity(intent);
    }

    /**
     * 绑定支付宝
     *
     * @param isChange true:更换已绑定的账号
     */
    public static void launchAlipayBindingActivity(Activity activity, boolean isChange, String account, String name)
    {
        Intent intent = new Intent(activity, XRAlipayBindingActivity.class);
        // All three values are written unconditionally, so the binding screen always finds all
        // three keys present.
        intent.putExtra(KEY_EXTRA_IS_CHANGE, isChange);
        intent.putExtra(KEY_EXTRA_ACCOUNT, account);
        intent.putExtra(KEY_EXTRA_NAME, name);
        activity.startActivity(intent);
    }

    public static void launchAlipayWithdrawActivity(Activity activity)
    {
        activity.startActivity(new Intent(activity, XRWithdrawActivity.class));
    }

    public static void launchUserAuthenticationActivity(Activity activity)
    {
        // Starts the authentication screen with no extras, like the other no-argument launchers.
        activity.startActivity(new Intent(activity, XRUserAuthenticationActivity.class));
    }
}
