/*
 * Shows the signed-in user's own dynamics: onCreate sets the layout and title, then puts a lazily
 * created XRUserDynamicSelfFragment into the container with commitNow.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.live.R;
import com.raltedex.xianrou.fragment.XRUserDynamicSelfFragment;

/**
 * 自己发表的动态界面
 */
public class XRUserDynamicsSelfActivity extends BaseTitleActivity
{
    private XRUserDynamicSelfFragment mDynamicSelfFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_user_dynamics_self);
        mTitle.setMiddleTextTop(getString(R.string.title_user_dynamic_self));
        // commitNow attaches the fragment at once rather than in a later queued transaction.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container_xr_act_user_dynamics_self, getDynamicSelfFragment())
                .commitNow();
    }

    private XRUserDynamicSelfFragment getDynamicSelfFragment()
    {
        if (mDynamicSelfFragment == null)
        {
            mDynamicSelfFragment = new XRUserDynamicSelfFragment();
        }
        return mDynamicSelfFragment;
    }
}
