/*
 * Shows the home video items in a three-column grid, with pull-to-refresh and load-more on scroll.
 * A refresh and a load-more both lead to the same request method, with the shared page counter set
 * first: a refresh sets it to 1, and a load-more adds one. The has_next and isLoading fields gate
 * load-more, so only one load-more runs at a time and none starts once the server reports no
 * further pages. Tapping an item opens the video detail page for its weibo id.
 */
package com.raltedex.xianrou.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRHomeVideoAdapter;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRHomeItemModel;
import com.raltedex.xianrou.model.XRIndexSelectVideoActModel;
import com.raltedex.xianrou.widget.SwipeRefreshHelpUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class XRTabHomeVideoFragment extends BaseFragment {
    public static final String TAG = "XRTabHomeVideoFragment";

    /**
     * Filled by xUtils view injection from the ids in the content layout, before init uses them.
     */
    @ViewInject(R.id.srl_refresh)
    private SwipeRefreshLayout srl_refresh;
    @ViewInject(R.id.rv_content)
    private SDRecyclerView rv_content;

    private XRHomeVideoAdapter adapter;

    private int page = 1;
    /**
     * Starts at 1 so the first scroll to the end may load more before any response has set it; any
     * other value stops load-more.
     */
    private int has_next = 1;
    /**
     * Set only by loadMoreViewer and cleared in onFinish; refreshViewer neither checks nor sets
     * it.
     */
    private boolean isLoading = false;

    @Override
    protected int onCreateContentView() {
        return R.layout.xr_frag_tab_home_video;
    }

    @Override
    protected void init() {
        super.init();
        initAdapter();
        initListener();
        // The first page loads as soon as the views are set up, without waiting for a pull.
        refreshViewer();
    }

    private void initAdapter() {
        // Three columns, vertical scrolling, not reversed.
        rv_content.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new XRHomeVideoAdapter(getActivity());
        rv_content.setAdapter(adapter);

        adapter.setItemClickCallback(new XRCommonItemClickCallback<XRHomeItemModel>() {
            @Override
            public void onItemClick(View itemView, XRHomeItemModel entity, int position) {
                XRActivityLauncher.launchUserDynamicDetailVideo(getActivity(), entity.getWeibo_id());
            }
        });
    }


    protected void initListener() {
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
        requestIndexSelectVideo(false);
    }

    private void loadMoreViewer() {
        // Any has_next value other than 1, such as 0 from the last page, ends paging until a
        // refresh brings a new value.
        if (has_next != 1) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The page is raised before the request. For example, on page 1 a load-more asks for page
        // 2, and if that fails onFinish sets it back to 1, so the next scroll asks for page 2
        // again.
        page++;
        requestIndexSelectVideo(true);
    }

    private void requestIndexSelectVideo(final boolean isLoadMore) {
        XRCommonInterface.requestIndexSelectVideo(page, new AppRequestCallback<XRIndexSelectVideoActModel>() {
            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // Clearing isLoading here lets the next scroll to the end request the following
                // page; after a failed load-more the page steps back, so that page is asked again.
                if (isLoadMore && (actModel == null || !actModel.isOk())) {
                    // Only load-mores step back, because a refresh always asks for page 1 and has
                    // no earlier page to return to.
                    page--;
                }
                isLoading = false;
                srl_refresh.setRefreshing(false);
            }

            @Override
            protected void onSuccess(SDResponse sdResponse) {
                if (actModel.isOk()) {
                        // Updated only when the response is ok, so a failed request keeps the
                        // previous has_next.
                        has_next = actModel.getHas_next();
                        List<XRHomeItemModel> listModel = actModel.getList();
                        if (isLoadMore) {
                            // A load-more adds the new page after the items already shown. A
                            // refresh replaces the whole adapter content, even when the list is
                            // empty.
                            adapter.appendData(listModel);
                        } else {
                            adapter.updateData(listModel);
                        }
                }
            }
        });
    }


}
