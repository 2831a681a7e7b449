/*
 * Lists past invitations in a RecyclerView wrapped by SmartRecyclerAdapter, so a header view
 * showing a total money value sits above the rows. Swipe-to-refresh reloads page 1, and reaching
 * the end of the list loads the next page when has_next is 1 and no load is running. Each ok
 * response updates has_next, redraws the header with the new total, and then replaces or appends
 * the rows.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.raltedex.auction.model.PageModel;
import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRPastInvitationAdapter;
import com.raltedex.xianrou.appview.XRPastInvitationHeadView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.raltedex.xianrou.model.XRDistributionIndexActModel;
import com.raltedex.xianrou.model.XRItemDistributionIndexModel;
import com.raltedex.xianrou.widget.SwipeRefreshHelpUtils;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class XRPastInvitationActivity extends BaseTitleActivity {

    @ViewInject(R.id.rv_content)
    private SDRecyclerView rv_content;
    @ViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srl_refresh;

    private XRPastInvitationAdapter adapter;
    private SmartRecyclerAdapter smartRecyclerAdapter;
    /**
     * Created once and reused; later calls only change its data.
     */
    private XRPastInvitationHeadView headView;

    private int has_next;
    private int page;
    /**
     * Guards load more only; a refresh does not set it.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_past_invitation);

        init();
    }

    private void init() {
        initTitle();
        // Must run before initData, because setHeaderView there is given headView. The total is
        // null until the first response arrives.
        initHeadView(null);
        initData();
        initListener();
        refreshViewer();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop("过往邀请");
    }

    private void initHeadView(String total_weibo_money) {
        if (headView == null) {
            headView = new XRPastInvitationHeadView(getActivity());
        }
        headView.setData(total_weibo_money);
    }

    private void initData() {
        adapter = new XRPastInvitationAdapter(getActivity());
        // The wrapper holds the header view; the inner adapter holds the invitation rows.
        smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_content.setAdapter(smartRecyclerAdapter);
        smartRecyclerAdapter.setHeaderView(headView);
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

    protected void refreshViewer() {
        page = 1;
        requestInterface(false);
    }

    private void loadMoreViewer() {
        // Example: with has_next 1, page 1 and no load running, isLoading becomes true, page
        // becomes 2 and page 2 is requested. Scroll events are then ignored until onFinish clears
        // isLoading.
        if (has_next == 1 && !isLoading) {
            isLoading = true;
            page++;
            requestInterface(true);
        }
    }

    private void requestInterface(final boolean isLoadMore) {
        XRCommonInterface.requestDistributionIndex(page, new AppRequestCallback<XRDistributionIndexActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                    PageModel pageModel = actModel.getPage();
                    if (pageModel != null) {
                        has_next = pageModel.getHas_next();
                    } else {
                        // A response without page info is treated as having more pages, so
                        // scrolling keeps asking until a response carries page info.
                        has_next = 1;
                    }

                    // The header total is refreshed from every ok response, including load more.
                    initHeadView(actModel.getTotal_weibo_money());

                    List<XRItemDistributionIndexModel> listModel = actModel.getData();
                    if (isLoadMore) {
                        adapter.addDataList(listModel);
                    } else {
                        // A refresh replaces the rows and load more appends to them; in both cases
                        // the inner adapter is then redrawn with notifyDataSetChanged.
                        adapter.setDataList(listModel);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // onFinish runs after success and failure alike, so the swipe spinner always
                // stops. A failed or not-ok load more gives its page back, so the next scroll asks
                // for it again (unless a refresh meanwhile went back to page 1).
                if (isLoadMore && page > 1 && (actModel == null || !actModel.isOk())) {
                    page--;
                }
                isLoading = false;
                srl_refresh.setRefreshing(false);
            }
        });
    }
}
