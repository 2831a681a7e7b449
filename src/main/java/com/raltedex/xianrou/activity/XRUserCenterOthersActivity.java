/*
 * Shows another user's profile by hosting one fragment that receives the user id from the
 * launching intent. The activity reacts to the fragment's callbacks. The title follows the loaded
 * nickname, and chat and grant each open another screen for the same user id once a login check
 * passes. A blacklist block closes the screen. The fragment gets its id and callback before it is
 * committed.
 */
package com.raltedex.xianrou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.live.activity.LivePrivateChatActivity;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.fragment.XRUserCenterOtherFragment;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRUserCenterUserModel;

/**
 * 其他用户的个人中心
 */
public class XRUserCenterOthersActivity extends XRBaseTitleActivity
{
    /**
     * Null when the intent carries no such extra; it is passed unchanged to the fragment and to
     * both launched screens.
     */
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_user_center_others);
        mTitle.setMiddleTextTop("个人主页");

        mUserId = getIntent().getStringExtra(XRActivityLauncher.KEY_EXTRA_USER_ID);

        // The id and callback are set before the commit below, so the fragment has them by the
        // time it is attached.
        XRUserCenterOtherFragment fragment = new XRUserCenterOtherFragment();
        fragment.setUserId(mUserId);
        fragment.setCallback(new XRUserCenterOtherFragment.XRUserCenterOtherFragmentCallback()
        {
            @Override
            public void onUserModelUpdated(XRUserCenterUserModel userModel)
            {
                // Replaces the fixed title set in onCreate once the profile has loaded.
                mTitle.setMiddleTextTop(userModel.getNick_name());
            }

            @Override
            public void onChatClick(View view, XRUserCenterUserModel userModel)
            {
                // When isLogin returns false nothing is opened from here.
                if (AppRuntimeWorker.isLogin(getActivity()))
                {
                    Intent intent = new Intent(getActivity(), LivePrivateChatActivity.class);
                    // The key must match the one the chat screen reads the user id from.
                    intent.putExtra("extra_user_id", mUserId);
                    startActivity(intent);
                }
            }

            @Override
            public void onGrantClick(View view, XRUserCenterUserModel userModel)
            {
                if (AppRuntimeWorker.isLogin(getActivity()))
                {
                    Intent intent = new Intent(getActivity(), XRPlayTourActivity.class);
                    intent.putExtra(XRPlayTourActivity.EXTRA_TO_USER_ID, mUserId);
                    startActivity(intent);
                }
            }

            @Override
            public void onBlockBlackListUser(boolean onEnter)
            {
                // onEnter:打开时服务器返回已拉黑;否则是在这里拉黑了该用户
                if (onEnter)
                {
                    SDToast.showToast("该用户已被拉黑,无法查看");
                }
                // Both cases close the screen; only the case reported on entry explains why with a
                // toast.
                finish();
            }
        });
        // commitNow attaches the fragment synchronously, before onCreate returns, instead of
        // scheduling the commit for later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_xr_act_user_center_others, fragment).commitNow();
    }
}
