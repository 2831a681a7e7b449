/*
 * Lists nearby users page by page, with pull to refresh and more loading as the list scrolls to
 * its end. refreshViewer resets page to 1 and replaces the adapter data. loadMoreViewer advances
 * page only while the server reported has_next == 1 and no load-more is running, then appends.
 * Each request first checks login: when logged out, the list is hidden and a not-login view is
 * shown with no request sent. setType, a login and a logout all re-run refreshViewer.
 */
package com.raltedex.xianrou.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.event.EUserLoginSuccess;
import com.raltedex.live.event.EUserLogout;
import com.raltedex.xianrou.adapter.XRNearbyAdapter;
import com.raltedex.xianrou.appview.XRNotLoginView;
import com.raltedex.xianrou.common.XRAppRuntimeWorker;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRNearbyActModel;
import com.raltedex.xianrou.model.XRNearbyModel;
import com.raltedex.xianrou.widget.SwipeRefreshHelpUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class XRNearbyFragment extends BaseFragment
{
    @ViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srl_refresh;
    @ViewInject(R.id.rv_content)
    private SDRecyclerView rv_content;
    @ViewInject(R.id.fl_not_login)
    private FrameLayout ll_not_login;//没有登录的界面
    private XRNearbyAdapter adapter;

    /**
     * 1-based page of the last request; a failed load-more steps it back.
     */
    private int page;
    /**
     * 1 when the server reports more pages; it starts at 0, so no load-more runs before the first
     * ok response.
     */
    private int has_next;
    /**
     * Set only by loadMoreViewer and cleared in onFinish, so at most one load-more is in flight.
     */
    private boolean isLoading = false;
    /**
     * Passed to the nearby request as is; 0 unless setType ran.
     */
    private int type = 0;

    public void setType(int type)
    {
        this.type = type;
        // Changing the type reloads from page 1 right away.
        refreshViewer();
    }

    @Override
    protected int onCreateContentView()
    {
        return R.layout.xr_layout_not_login_recyclerview;
    }

    @Override
    protected void init() {
        super.init();
        // The adapter must exist before refreshViewer, since the response writes into it.
        initData();
        initListener();
        refreshViewer();
    }

    private void initData()
    {
        adapter = new XRNearbyAdapter(getActivity());
        rv_content.setAdapter(adapter);
        adapter.setItemClickCallback(new XRCommonItemClickCallback<XRNearbyModel>()
        {
            @Override
            public void onItemClick(View itemView, XRNearbyModel entity, int position)
            {
                XRActivityLauncher.launchUserCenterOthers(getActivity(), entity.getUser_id());
            }
        });
    }

    private void initListener()
    {
        SwipeRefreshHelpUtils.setSwipeRefreshStyle(srl_refresh);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                refreshViewer();
            }
        });

        rv_content.addOnScrollListener(new XREndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                loadMoreViewer();
            }
        });
    }

    protected void refreshViewer()
    {
        page = 1;
        requestInterface(false);
    }

    private void loadMoreViewer()
    {
        // After page 2 loads with has_next 1, a scroll to the end asks for page 3, and a second
        // scroll before it finishes is ignored.
        if (has_next == 1 && !isLoading)
        {
            isLoading = true;
            page++;
            requestInterface(true);
        }
    }


    private void requestInterface(final boolean isLoadMore)
    {
        if (!XRAppRuntimeWorker.isLogin(getActivity()))
        {
            SDViewUtil.setVisible(ll_not_login);
            SDViewUtil.setGone(srl_refresh);
            XRNotLoginView xrNotLoginView = new XRNotLoginView(getActivity());
            // Each logged-out request builds a new XRNotLoginView and puts it in the container
            // through replaceView.
            SDViewUtil.replaceView(ll_not_login, xrNotLoginView);
        } else
        {
            SDViewUtil.setGone(ll_not_login);
            SDViewUtil.setVisible(srl_refresh);
            XRCommonInterface.requestDiscoveryNearbyList(type, page, new AppRequestCallback<XRNearbyActModel>()
            {
                @Override
                protected void onSuccess(SDResponse sdResponse)
                {
                    if (actModel.isOk())
                    {
                        // has_next changes only on an ok response, so a failure keeps the last
                        // value.
                        has_next = actModel.getHas_next();
                        List<XRNearbyModel> listModel = actModel.getList();
                        if (isLoadMore)
                        {
                            adapter.appendData(listModel);
                        } else
                        {
                            // A refresh replaces the whole list with page 1.
                            adapter.updateData(listModel);
                        }
                    }
                }

                @Override
                protected void onFinish(SDResponse resp)
                {
                    super.onFinish(resp);
                    // Runs on success and failure alike, so the spinner stops and load-more
                    // unlocks either way. A failed load-more steps the page back, so the next one
                    // asks for the same page again.
                    if (isLoadMore && (actModel == null || !actModel.isOk()))
                    {
                        page--;
                    }
                    srl_refresh.setRefreshing(false);
                    isLoading = false;
                }
            });
        }
    }

    /**
     * Login and logout both re-run refreshViewer, which re-checks login and switches between the
     * list and the not-login view.
     */
    public void onEventMainThread(EUserLoginSuccess event)
    {
        refreshViewer();
    }

    public void onEventMainThread(EUserLogout event)
    {
        refreshViewer();
    }
}
