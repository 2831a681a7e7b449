/*
 * Runs the home screen, where a bottom tab view decides which of four content fragments is shown
 * in one shared container. IM and logout events open dialogs or reset the tab. During init it sets
 * the layout, starts the upgrade check, starts the runtime context, requests user data and then
 * selects the live tab. That selection reaches the tab view's callback, which shows the live
 * fragment. Each content fragment is created on its first selection and then kept, so switching
 * tabs reuses instances, and mCurrentFragment tracks the fragment on screen so that a swap only
 * happens on a real change.
 */
package com.raltedex.qingke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.hybrid.app.App;
import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.service.AppUpgradeHelper;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dialog.LevelUpgradeDialog;
import com.raltedex.live.event.EIMLoginError;
import com.raltedex.live.event.EIMLoginSuccess;
import com.raltedex.live.event.EImOnForceOffline;
import com.raltedex.live.event.ERefreshMsgUnReaded;
import com.raltedex.live.event.EUserLogout;
import com.raltedex.live.fragment.LiveTabLiveFragment;
import com.raltedex.live.fragment.LiveTabMeNewFragment;
import com.raltedex.qingke.appview.QKMainTabView;
import com.raltedex.qingke.fragment.QKTabPlantFragment;
import com.raltedex.qingke.fragment.QKTabSmallVideoFragment;
import com.raltedex.qingke.util.QKFragmentUtil;

/**
 * 首页（直播，视频，种树，我的）
 */
public class QKMainActivity extends QKBaseActivity
{
    /**
     * This is null until the first tab is shown, and on that first call showContent passes it as
     * the fragment to hide.
     */
    private Fragment mCurrentFragment;

    private LiveTabLiveFragment mContentFragmentLive;
    private QKTabSmallVideoFragment mContentFragmentVideo;
    private QKTabPlantFragment mContentFragmentPlant;
    private LiveTabMeNewFragment mContentFragmentUser;

    private QKMainTabView mTabView;
    private FrameLayout mLayoutContainer;

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        setContentView(R.layout.qk_act_main);
        mIsExitApp = true;

        checkUpdate();

        AppRuntimeWorker.startContext();
        CommonInterface.requestUser_apns(null);
        CommonInterface.requestMyUserInfo(null);//API接口调用

        checkVideo();

        initUpgradeDialog();

        // This must come after setContentView because getTabView looks the tab view up in the
        // layout. Selecting LIVE goes through the tab view's select callback to onTabLiveSelected,
        // which shows the live fragment.
        getTabView().selectTab(QKMainTabView.Tabs.LIVE);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // An existing instance brought back with a new intent does not go through init again, so
        // the level-upgrade check is repeated here.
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

    /**
     * The view is found and the callback installed only on the first call. Later calls return the
     * cached view and leave the callback unchanged.
     */
    private QKMainTabView getTabView()
    {
        if (mTabView == null)
        {
            mTabView = findViewById(R.id.view_main_tab);
            // Each tab callback maps its tab to a lazily built fragment. The create button opens a
            // separate activity and leaves the shown content as it is.
            mTabView.setCallback(new QKMainTabView.Callback()
            {
                @Override
                public void onCreateClick(View v)
                {
                    launchCreateEntrance();
                }

                @Override
                public void onTabLiveSelected(View v)
                {
                    showContent(getContentFragmentLive());
                }

                @Override
                public void onTabShowSelected(View v)
                {
                    showContent(getContentFragmentVideo());
                }

                @Override
                public void onTabPlantSelected(View v)
                {
                    showContent(getContentFragmentPlant());
                }

                @Override
                public void onTabProfileSelected(View v)
                {
                    showContent(getContentFragmentUser());
                }
            });
        } // end null judge

        return mTabView;
    }

    private FrameLayout getLayoutContainer()
    {
        if (mLayoutContainer == null)
        {
            mLayoutContainer = findViewById(R.id.fl_container_content);
        }
        return mLayoutContainer;
    }

    /**
     * 直播TAB
     */
    private LiveTabLiveFragment getContentFragmentLive()
    {
        if (mContentFragmentLive == null)
        {
            mContentFragmentLive = new LiveTabLiveFragment();
        }
        return mContentFragmentLive;
    }

    /**
     * 视频TAB
     */
    private QKTabSmallVideoFragment getContentFragmentVideo()
    {
        if (mContentFragmentVideo == null)
        {
            mContentFragmentVideo = new QKTabSmallVideoFragment();
        }
        return mContentFragmentVideo;
    }

    /**
     * 种树TAB
     */
    private QKTabPlantFragment getContentFragmentPlant()
    {
        if (mContentFragmentPlant == null)
        {
            // The URL is read from the stored init model at the plant tab's first selection. That
            // value stays with the fragment for its whole lifetime, even if the stored model
            // changes later.
            mContentFragmentPlant = QKTabPlantFragment.newInstance(InitActModelDao.query().getH5_url().getUrl_tree_index());
        }
        return mContentFragmentPlant;
    }

    /**
     * 我的TAB
     */
    private LiveTabMeNewFragment getContentFragmentUser()
    {
        if (mContentFragmentUser == null)
        {
            mContentFragmentUser = new LiveTabMeNewFragment();
        }
        return mContentFragmentUser;
    }

    /**
     * 显示内容
     */
    private void showContent(@NonNull Fragment fragment)
    {
        // This is a reference comparison, so reselecting the fragment already on screen does
        // nothing and a fragment is never shown and hidden against itself.
        if (fragment != mCurrentFragment)
        {
            QKFragmentUtil.showAndHideFragment(this, getLayoutContainer().getId(), fragment, mCurrentFragment);
            // The field is updated only after the swap, so the fragment passed to be hidden is the
            // previous one.
            mCurrentFragment = fragment;
        }
    }

    private void launchCreateEntrance()
    {
        Intent intent = new Intent(this, QKCreateEntranceActivity.class);
        startActivity(intent);
    }

    /**
     * IM登录失败
     *
     * @param event
     */
    public void onEventMainThread(EIMLoginError event)
    {
        SDDialogConfirm dialog = new SDDialogConfirm(this);
        // The dialog can't be dismissed with back or an outside touch, so the user must pick retry
        // or exit. The force-offline dialog below keeps the default cancel behaviour.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTextContent("登录IM失败")
                .setTextCancel("退出")
                .setTextConfirm("重试");
        dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
        {
            @Override
            public void onDismiss(SDDialogCustom dialog)
            {
            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog)
            {
                // Retry makes the same startContext call that init makes.
                AppRuntimeWorker.startContext();
            }

            @Override
            public void onClickCancel(View v, SDDialogCustom dialog)
            {
                App.getApplication().logout(true);
            }
        }).show();
    }

    /**
     * IM被踢下线
     *
     * @param event
     */
    public void onEventMainThread(EImOnForceOffline event)
    {
        SDDialogConfirm dialog = new SDDialogConfirm(QKMainActivity.this);
        dialog.setTextContent("你的帐号在另一台手机上登录");
        dialog.setTextCancel("退出");
        dialog.setTextConfirm("重新登录");
        dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
        {
            @Override
            public void onDismiss(SDDialogCustom dialog)
            {
            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog)
            {
                AppRuntimeWorker.startContext();
            }

            @Override
            public void onClickCancel(View v, SDDialogCustom dialog)
            {
                App.getApplication().logout(true);
            }
        });
        dialog.show();
    }

    /**
     * 退出登录
     *
     * @param event
     */
    public void onEventMainThread(EUserLogout event)
    {
        // After a logout the home screen goes back to the live tab.
        getTabView().selectTab(QKMainTabView.Tabs.LIVE);
    }

    /**
     * 刷新消息未读数
     *
     * @param event
     */
    public void onEventMainThread(ERefreshMsgUnReaded event)
    {
    }

    /**
     * IM登录成功
     *
     * @param event
     */
    public void onEventMainThread(EIMLoginSuccess event)
    {
    }
}
