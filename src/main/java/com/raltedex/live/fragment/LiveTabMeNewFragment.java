/*
 * Fills the "me" tab from the stored user and opens its sub-pages. bindUser reads UserModelDao
 * every time and shows either the profile block or the login entry. It is called from init, from
 * onResume, from onHiddenChanged when the tab is shown, and from the login and logout events, so
 * the tab follows the stored user without keeping its own copy. Every click passes the
 * AppRuntimeWorker.isLogin check before any screen opens.
 */
package com.raltedex.live.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.activity.LiveUserEditActivity;
import com.raltedex.live.activity.LiveUserSettingActivity;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.event.EUserLoginSuccess;
import com.raltedex.live.event.EUserLogout;
import com.raltedex.live.model.UserModel;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.qingke.activity.QKCollectionSmallVideoActivity;
import com.raltedex.qingke.activity.QKMySmallVideoActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的TAB：登录的用户（未登录时为登录入口），我的小视频、收藏的小视频、编辑资料、设置
 */
public class LiveTabMeNewFragment extends BaseFragment implements View.OnClickListener
{
    @ViewInject(R.id.ll_user)
    private LinearLayout ll_user;
    @ViewInject(R.id.civ_head_image)
    private CircleImageView civ_head_image;
    @ViewInject(R.id.tv_nick_name)
    private TextView tv_nick_name;
    @ViewInject(R.id.tv_user_id)
    private TextView tv_user_id;
    @ViewInject(R.id.tv_login)
    private TextView tv_login;
    @ViewInject(R.id.tv_my_small_video)
    private TextView tv_my_small_video;
    @ViewInject(R.id.tv_collection_small_video)
    private TextView tv_collection_small_video;
    @ViewInject(R.id.tv_user_edit)
    private TextView tv_user_edit;
    @ViewInject(R.id.tv_user_setting)
    private TextView tv_user_setting;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.live_frag_tab_me_new;
    }

    @Override
    protected void init()
    {
        super.init();
        ll_user.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_my_small_video.setOnClickListener(this);
        tv_collection_small_video.setOnClickListener(this);
        tv_user_edit.setOnClickListener(this);
        tv_user_setting.setOnClickListener(this);
        bindUser();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        bindUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            bindUser();
        }
    }

    private void bindUser()
    {
        // Guards calls that arrive before init has bound the views, such as a bus event; without
        // it the view calls below would fail on null.
        if (ll_user == null)
        {
            return;
        }
        UserModel user = UserModelDao.query();
        if (user == null)
        {
            SDViewUtil.hide(ll_user);
            SDViewUtil.show(tv_login);
        } else
        {
            SDViewUtil.show(ll_user);
            SDViewUtil.hide(tv_login);
            GlideUtil.loadHeadImage(user.getHead_image()).into(civ_head_image);
            tv_nick_name.setText(user.getNick_name());
            // The id label is prefixed, so user id 1001 shows as ID:1001.
            tv_user_id.setText("ID:" + user.getUser_id());
        }
    }

    @Override
    public void onClick(View v)
    {
        // Stops every click when isLogin reports no login. tv_login has no branch below, so a
        // click on it does nothing more once the user is logged in.
        if (!AppRuntimeWorker.isLogin(getActivity()))
        {
            return;
        }
        if (v == tv_my_small_video)
        {
            startActivity(new Intent(getActivity(), QKMySmallVideoActivity.class));
        } else if (v == tv_collection_small_video)
        {
            startActivity(new Intent(getActivity(), QKCollectionSmallVideoActivity.class));
        } else if (v == tv_user_edit || v == ll_user)
        {
            // The profile block and the edit entry both open the same edit screen.
            startActivity(new Intent(getActivity(), LiveUserEditActivity.class));
        } else if (v == tv_user_setting)
        {
            startActivity(new Intent(getActivity(), LiveUserSettingActivity.class));
        }
    }

    /**
     * Rebinds after UserModel.dealLoginSuccess has stored the user and posted this event, so the
     * new user is already in UserModelDao.
     */
    public void onEventMainThread(EUserLoginSuccess event)
    {
        bindUser();
    }

    /**
     * Rebinds after logout; with no stored user, the login entry is shown again.
     */
    public void onEventMainThread(EUserLogout event)
    {
        bindUser();
    }
}
