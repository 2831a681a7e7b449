/*
 * Shared base for the follow and fan lists: it loads a RecyclerView page by page through the
 * abstract requestData, which each subclass fills with its own request. onCreate sets the layout
 * and calls init, which resolves to_user_id, builds the adapter and hooks up swipe-to-refresh and
 * end-of-list scrolling. page, has_next and isLoading are shared with subclasses: refresh resets
 * page to 1, load-more increments it, and the subclass callbacks write has_next and clear
 * isLoading. Tapping follow on a row sends a follow request and updates that row in place.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.App_followActModel;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.adapter.XRSearchResultAdapter;
import com.raltedex.xianrou.event.EUserFocusCountChangedEvent;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.widget.SwipeRefreshHelpUtils;
import com.sunday.eventbus.SDEventManager;

import org.xutils.view.annotation.ViewInject;

/**
 * 关注/粉丝基类
 */
public abstract class XRFocusFansBaseActivity extends XRBaseTitleActivity
{
    public static final String EXTRA_USER_ID = "extra_user_id";

    @ViewInject(R.id.rv_content)
    protected SDRecyclerView rv_content;

    @ViewInject(R.id.srl_refresh)
    protected SwipeRefreshLayout srl_refresh;

    protected XRSearchResultAdapter adapter;

    /**
     * Empty means the request is made without a target id; it stays empty when no user is stored,
     * when the intent has no id, or when the id matches the logged-in user.
     */
    protected String to_user_id = "";

    /**
     * Overwritten by each ok response; load-more goes ahead only while it equals 1.
     */
    protected int has_next;
    protected int page = 1;
    /**
     * Guards load-more only: it is set before a load-more request and cleared in the subclass
     * onFinish, so scroll events during a request don't skip pages. Refresh does not check it.
     */
    protected boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_layout_srl_recyclerview);
        init();
    }

    /**
     * Order matters: to_user_id must be set before any request, and the adapter must exist before
     * the listeners can trigger requestData. Subclasses that override this must call super.
     */
    protected void init()
    {
        judgeWhoLogin();
        initData();
        initListener();
    }

    protected String getIntentUserId()
    {
        // Returns an empty string when the extra is absent, which leaves to_user_id empty, the
        // same as viewing the current user's own list.
        if(getIntent().hasExtra(EXTRA_USER_ID))
        {
            return getIntent().getStringExtra(EXTRA_USER_ID);
        }else
        {
            return "";
        }
    }

    /**
     * 判断当前登录者是谁
     */
    private void judgeWhoLogin()
    {
        UserModel user = UserModelDao.query();
        if(user != null)
        {
            to_user_id = getIntentUserId();
            // A matching id is cleared to empty, so the logged-in user's own list is requested
            // without passing their id.
            if(user.getUser_id().equals(to_user_id)) // 当前登录用户
            {
                to_user_id = "";
            }
        }
    }

    private void initListener() {
        SwipeRefreshHelpUtils.setSwipeRefreshStyle(srl_refresh);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshViewer();
            }
        });
        rv_content.addOnScrollListener(new XREndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore() {
                loadMoreViewer();
            }
        });
    }


    private void initData() {
        adapter = new XRSearchResultAdapter(getActivity()) {
            @Override
            public void onFollowClick(View view, UserModel entity, int position) {
                requestFollow(entity.getUser_id());
            }

            @Override
            public void onItemClick(View itemView, UserModel entity, int position) {
                XRActivityLauncher.launchUserCenterOthers(getActivity(),entity.getUser_id());
            }
        };
        rv_content.setAdapter(adapter);
    }

    abstract void requestData(boolean isLoadMore);

    protected void refreshViewer() {
        page = 1;
        requestData(false);
    }

    private void loadMoreViewer() {
        // Example: on page 2 with has_next 1 and no request running, page becomes 3 and
        // requestData(true) appends it; with has_next 0, scrolling to the end does nothing.
        if (has_next == 1) {
            if (!isLoading) {
                isLoading = true;
                ++page;
                requestData(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes to the front, which also covers the first
        // load after onCreate, so follow changes made elsewhere show up here.
        refreshViewer();
    }

    /**
     * @param userId 为字符类型
     */
    private void requestFollow(final String userId) {
        CommonInterface.requestFollow(userId, 0, new AppRequestCallback<App_followActModel>() {

            @Override
            protected void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    UserModel model = null;
                    // Scans the whole list without stopping, so if an id appears twice the last
                    // matching row is the one updated.
                    for (UserModel resultModel : adapter.getDataList()) {
                        if (resultModel.getUser_id().equals(userId)) {
                            model = resultModel;
                        }
                    }
                    // Only the tapped row's follow state and fan count are changed in place; the
                    // list is redrawn without sending another page request.
                    if (model != null) {
                        model.setFollow_id(actModel.getHas_focus());
                        model.setFans_count(actModel.getFans_count());
                        adapter.notifyDataSetChanged();
                    }
                    // Posted on every ok response, even when the row is no longer in the list, and
                    // carries focus_count from the response.
                    EUserFocusCountChangedEvent event = new EUserFocusCountChangedEvent();
                    event.focusCount = actModel.getFocus_count();
                    SDEventManager.post(event);
                }
            }
        });
    }
}
