/*
 * The app's main screen, which hosts four bottom tabs whose fragments are swapped into one content
 * container, plus a publish button that opens a separate activity. On init it starts an app
 * upgrade check and the runtime context, requests push and user info, then wires the tabs through
 * a select manager and selects the first one. A level-upgrade check runs on init and again
 * whenever a new intent arrives. The chat and user-center tabs need a login; when that check
 * fails, the manager is clicked back to the index stored in mCurrentSelectedIndex. Event-bus
 * handlers react to IM login errors, forced offline, logout and unread counts, and photo-picker
 * results are sent on as events.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.service.AppUpgradeHelper;
import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.view.select.SDSelectViewManager;
import com.raltedex.live.IMHelper;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dialog.LevelUpgradeDialog;
import com.raltedex.live.event.EIMLoginError;
import com.raltedex.live.event.EIMLoginSuccess;
import com.raltedex.live.event.EImOnForceOffline;
import com.raltedex.live.event.ERefreshMsgUnReaded;
import com.raltedex.live.event.EUserLogout;
import com.raltedex.live.model.TotalConversationUnreadMessageModel;
import com.raltedex.live.view.LiveTabMainMenuView;
import com.raltedex.live.view.LiveUnReadNumTextView;
import com.raltedex.xianrou.activity.base.XRBaseActivity;
import com.raltedex.xianrou.event.EOnUserCenterPhotoForShowcasePickedEvent;
import com.raltedex.xianrou.event.EOnUserCenterPhotoForTopBackgroundPickedEvent;
import com.raltedex.xianrou.fragment.XRTabChatFragment;
import com.raltedex.xianrou.fragment.XRTabFindFragment;
import com.raltedex.xianrou.fragment.XRTabHomeFragment;
import com.raltedex.xianrou.fragment.XRTabUserCenterFragment;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class XRMainActivity extends XRBaseActivity
{
    @ViewInject(R.id.view_tab_home)
    private LiveTabMainMenuView view_tab_home;
    @ViewInject(R.id.view_tab_find)
    private LiveTabMainMenuView view_tab_find;
    @ViewInject(R.id.view_tab_chat)
    private LiveTabMainMenuView view_tab_chat;
    @ViewInject(R.id.view_tab_me)
    private LiveTabMainMenuView view_tab_me;

    @ViewInject(R.id.tv_total_unreadnum)
    private LiveUnReadNumTextView tv_total_unreadnum;
    @ViewInject(R.id.iv_tab_publish)
    private ImageView iv_tab_publish;

    /**
     * Holds the four tab views. Its onSelected and onNormal callbacks, set in initTabs, are the
     * only place that changes tab icons and toggles fragments.
     */
    private SDSelectViewManager<LiveTabMainMenuView> selectViewManager = new SDSelectViewManager<LiveTabMainMenuView>();
    /**
     * Last tab that actually opened. Tabs 2 and 3 update it only after their login check passes,
     * so it is always a safe target when a refused click must be undone. It starts at 0, which
     * matches performClick(0) in initTabs.
     */
    private int mCurrentSelectedIndex;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.xr_act_main;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        mIsExitApp = true;
        checkUpdate();
        AppRuntimeWorker.startContext();
        CommonInterface.requestUser_apns(null);
        CommonInterface.requestMyUserInfo(null);
        checkVideo();
        // initTabs ends by selecting index 0, so the home fragment is shown as soon as init
        // finishes.
        initTabs();
        initUpgradeDialog();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // init does not run again when an existing instance gets a new intent, so the
        // level-upgrade check is repeated here.
        initUpgradeDialog();
    }

    private void initUpgradeDialog()
    {
        LevelUpgradeDialog.check(this);
    }

    private void checkUpdate()
    {
        AppUpgradeHelper helper = new AppUpgradeHelper(this);
        helper.check(0);
    }

    private void initTabs()
    {
        // The publish button is not one of the select manager's items; its clicks come through
        // this activity's onClick instead.
        iv_tab_publish.setOnClickListener(this);
        selectViewManager.setSelectCallback(new SDSelectManager.SelectCallback<LiveTabMainMenuView>()
        {

            @Override
            public void onSelected(int index, LiveTabMainMenuView item)
            {
                // Indices follow the order of the items array built at the end of this method: 0
                // home, 1 find, 2 chat, 3 me.
                switch (index)
                {
                    case 0:
                        mCurrentSelectedIndex = index;
                        clickTabHome();
                        item.iv_tab_image.setImageResource(R.drawable.xr_ic_tab_home_selected);
                        break;
                    case 1:
                        mCurrentSelectedIndex = index;
                        clickTabFind();
                        item.iv_tab_image.setImageResource(R.drawable.xr_ic_tab_find_selected);
                        break;
                    case 2:
                        // Example: the user is on home (index 0) without a login and taps chat.
                        // performClick(0) selects home again, so chat's icon goes back to normal
                        // through onNormal and mCurrentSelectedIndex stays 0.
                        if (!AppRuntimeWorker.isLogin(XRMainActivity.this))
                        {
                            selectViewManager.performClick(mCurrentSelectedIndex);
                            return;
                        }
                        mCurrentSelectedIndex = index;
                        clickTabChat();
                        item.iv_tab_image.setImageResource(R.drawable.xr_ic_tab_chat_selected);
                        break;
                    case 3:
                        if (!AppRuntimeWorker.isLogin(XRMainActivity.this))
                        {
                            selectViewManager.performClick(mCurrentSelectedIndex);
                            return;
                        }
                        mCurrentSelectedIndex = index;
                        clickTabMe();
                        item.iv_tab_image.setImageResource(R.drawable.xr_ic_tab_me_selected);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onNormal(int index, LiveTabMainMenuView item)
            {
                // Only resets the icon of the tab that lost selection; fragment switching happens
                // only in onSelected.
                switch (index)
                {
                    case 0:
                        item.iv_tab_image.setImageResource(R.drawable.xr_ic_tab_home_normal);
                        break;
                    case 1:
                        item.iv_tab_image.setImageResource(R.drawable.xr_ic_tab_find_normal);
                        break;
                    case 2:
                        item.iv_tab_image.setImageResource(R.drawable.xr_ic_tab_chat_normal);
                        break;
                    case 3:
                        item.iv_tab_image.setImageResource(R.drawable.xr_ic_tab_me_normal);
                        break;

                    default:
                        break;
                }
            }
        });

        // This order defines the indices used by both switch statements above, so they must be
        // changed together.
        LiveTabMainMenuView[] items = new LiveTabMainMenuView[] {
                view_tab_home, view_tab_find, view_tab_chat, view_tab_me };
        selectViewManager.setItems(items);
        // Runs onSelected(0), which toggles in the home fragment and records index 0.
        selectViewManager.performClick(0);
    }

    @Override
    public void onClick(View v)
    {
        // The publish button is handled first, but super.onClick still runs for every view, this
        // one included.
        if (v == iv_tab_publish)
        {
            clickTabPublish();
        }
        super.onClick(v);
    }

    protected void clickTabHome()
    {
        // All four tabs toggle their fragment class into the same fl_main_content container.
        getSDFragmentManager().toggle(R.id.fl_main_content, null, XRTabHomeFragment.class);
    }

    protected void clickTabFind()
    {
        getSDFragmentManager().toggle(R.id.fl_main_content, null, XRTabFindFragment.class);
    }

    protected void clickTabPublish()
    {
        // When the user is not logged in, the publish button only runs this login check, and the
        // selected tab does not change.
        if (AppRuntimeWorker.isLogin(this))
        {
            startActivity(new Intent(this, XRPublishMenuActivity.class));
        }
    }

    protected void clickTabChat()
    {
        getSDFragmentManager().toggle(R.id.fl_main_content, null, XRTabChatFragment.class);
    }

    private void clickTabMe()
    {
        getSDFragmentManager().toggle(R.id.fl_main_content, null, XRTabUserCenterFragment.class);
    }

    public void onEventMainThread(EIMLoginError event)
    {
        // im登录失败
        SDDialogConfirm dialog = new SDDialogConfirm(this);
        // With cancel and touch-outside both off, the user can leave only by choosing retry or
        // exit.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTextContent("登录IM失败").setTextCancel("退出").setTextConfirm("重试");
        dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
        {
            @Override
            public void onDismiss(SDDialogCustom dialog)
            {
            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog)
            {
                // Retry calls the same startContext that init uses at startup.
                AppRuntimeWorker.startContext();
            }

            @Override
            public void onClickCancel(View v, SDDialogCustom dialog)
            {
                // Exit logs the user out of the whole application.
                App.getApplication().logout(true);
            }
        }).show();
    }

    /**
     * 多台设备登录返回事件
     */
    public void onEventMainThread(EImOnForceOffline event)
    {
        SDDialogConfirm dialog = new SDDialogConfirm(this);
        dialog.setTextContent("你的帐号在另一台手机上登录").setTextCancel("退出").setTextConfirm("重新登录");
        dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
        {
            @Override
            public void onDismiss(SDDialogCustom dialog)
            {
            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog)
            {
                // 重新登录
                AppRuntimeWorker.startContext();
            }

            @Override
            public void onClickCancel(View v, SDDialogCustom dialog)
            {
                // 退出
                App.getApplication().logout(true);
            }
        });
        dialog.show();
    }

    public void onEventMainThread(EUserLogout event)
    {
        // After logout the chat and me tabs would fail their login check, so the selection is
        // moved back to home.
        selectViewManager.performClick(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results that carry an Intent are handled; cancelled picks are ignored.
        if (resultCode == RESULT_OK && data != null)
        {
            // Request code 1000 sends the picked paths on as a showcase-photo event and 1001 as a
            // top-background event. The code that launches the picker must use the same codes. The
            // list is null if the result has no SELECTED_PHOTOS extra.
            if (requestCode == 1000)
            {
                ArrayList<String> photoPathList = data
                        .getStringArrayListExtra("SELECTED_PHOTOS");
                EOnUserCenterPhotoForShowcasePickedEvent eventPicked = new EOnUserCenterPhotoForShowcasePickedEvent();
                eventPicked.photoPathList = photoPathList;
                SDEventManager.post(eventPicked);
            } else if (requestCode == 1001)
            {
                ArrayList<String> photoPathList = data
                        .getStringArrayListExtra("SELECTED_PHOTOS");
                EOnUserCenterPhotoForTopBackgroundPickedEvent eventPicked = new EOnUserCenterPhotoForTopBackgroundPickedEvent();
                eventPicked.photoPathList = photoPathList;
                SDEventManager.post(eventPicked);
            }
        }
    }

    public void onEventMainThread(ERefreshMsgUnReaded event)
    {
        TotalConversationUnreadMessageModel model = event.model;
        // The badge shows the total unread count carried by the refresh event.
        tv_total_unreadnum.setUnReadNumText(model.getTotalUnreadNum());
    }

    public void onEventMainThread(EIMLoginSuccess event)
    {
        // Right after an IM login the badge is filled from IMHelper's C2C total, without waiting
        // for a refresh event.
        TotalConversationUnreadMessageModel model = IMHelper.getC2CTotalUnreadMessageModel();
        tv_total_unreadnum.setUnReadNumText(model.getTotalUnreadNum());
    }
}
