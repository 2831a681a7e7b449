package com.raltedex.xianrou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.activity.XRUserProfitActivity;
import com.raltedex.xianrou.common.XRAppRuntimeWorker;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.manager.XRPageRequestStateHelper;
import com.raltedex.xianrou.model.XRCommentNetworkImageModel;
import com.raltedex.xianrou.model.XRUserDynamicsModel;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * User-centre base: pages the dynamics of a user into the child XRUserCenterDynamicsFragment
 * (whose refresh, load more and retries come back to requestDynamics), keeps the blocked user
 * ids, opens the gallery and the profit screen, and receives its onEventMainThread events.
 */
public abstract class XRBaseUserDynamicRequestFragment extends XRBaseLazyRunFragment
{
    private XRPageRequestStateHelper mPageRequestStateHelper;
    private Set<String> mBlockUserIds = new LinkedHashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SDEventManager.register(this);
    }

    /**
     * True in the logged-in user's own centre.
     */
    protected abstract boolean isInUserCenterSelf();

    /**
     * Dynamics to show out of a loaded page.
     */
    protected abstract List<XRUserDynamicsModel> filterDynamics(@NonNull List<XRUserDynamicsModel> dynamics);

    abstract XRUserCenterDynamicsFragment getDynamicsFragment();

    /**
     * @param firstTime first load or retry (shows the loading state)
     * @param loadMore  next page instead of the first
     */
    public abstract void requestDynamics(boolean firstTime, boolean loadMore);

    public XRPageRequestStateHelper getPageRequestStateHelper()
    {
        if (mPageRequestStateHelper == null)
        {
            mPageRequestStateHelper = new XRPageRequestStateHelper();
        }
        return mPageRequestStateHelper;
    }

    public Collection<String> getBlockUserIds()
    {
        return mBlockUserIds;
    }

    public void addBlockUserId(String userId)
    {
        if (userId != null)
        {
            mBlockUserIds.add(userId);
        }
    }

    public void removeBlockUserId(String userId)
    {
        mBlockUserIds.remove(userId);
    }

    /**
     * True when a user is logged in; no login screen is opened.
     */
    public boolean checkUserLogin()
    {
        return XRAppRuntimeWorker.isLogin(getActivity());
    }

    public UserModel getCurrentLoginUserModel()
    {
        return UserModelDao.query();
    }

    public boolean isCurrentLoginUser(String userId)
    {
        UserModel user = getCurrentLoginUserModel();
        return user != null && userId != null && userId.equals(user.getUser_id());
    }

    public void goToGallery(ArrayList<XRCommentNetworkImageModel> images, int index, View clickView, boolean ownImages)
    {
        XRActivityLauncher.launchGallery(getActivity(), images, index, clickView, ownImages);
    }

    public void goToUserProfit()
    {
        startActivity(new Intent(getActivity(), XRUserProfitActivity.class));
    }

    /**
     * Shows the filtered page as the whole list.
     */
    public void setDynamics(List<XRUserDynamicsModel> dynamics)
    {
        getDynamicsFragment().setListData(filterDynamics(dynamics));
    }

    /**
     * Appends the filtered page to the list.
     */
    public void appendDynamics(List<XRUserDynamicsModel> dynamics)
    {
        getDynamicsFragment().appendListData(filterDynamics(dynamics));
    }

    @Override
    public void onDestroy()
    {
        SDEventManager.unregister(this);
        super.onDestroy();
    }
}
