/*
 * Shows the current user's comments in a pull-to-refresh recycler view, loaded page by page from
 * the server. Pulling down resets to page 1 and replaces the adapter's data. Reaching the end of
 * the list asks for the next page when has_next is 1 and no load is in flight, and appends the
 * result. page, has_next and isLoading are shared by both paths and the request callback. Tapping
 * a comment opens the detail screen that matches its dynamic type.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.view.SDProgressPullToRefreshRecyclerView;
import com.raltedex.xianrou.adapter.XRMyCommnetAdapter;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRChatMyCommentActModel;
import com.raltedex.xianrou.model.XRCommentModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class XRMyCommentActivity extends BaseTitleActivity {

    @ViewInject(R.id.rv_content)
    private SDProgressPullToRefreshRecyclerView rv_content;
    private XRMyCommnetAdapter adapter;

    /**
     * 1 means the server reported more pages; it is set only from ok responses. It starts at 0, so
     * load more stays blocked until the first response arrives.
     */
    private int has_next;
    private int page;
    /**
     * Guards load more only; a refresh neither sets nor checks it.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_my_comment);

        init();
    }

    private void init() {
        initTitle();
        initData();
        initListener();
        // The first load runs after the listeners are attached, so its completion can stop the
        // refresh spinner.
        refreshViewer();
    }

    private void initTitle() {
        mTitle.setMiddleTextTop("评论列表");
    }

    private void initData() {
        adapter = new XRMyCommnetAdapter(getActivity());
        // Only pull-down is enabled, which is why onPullUpToRefresh is empty; paging is driven by
        // the scroll listener instead.
        rv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        rv_content.getRefreshableView().setAdapter(adapter);
        adapter.setItemClickCallback(new SDItemClickCallback<XRCommentModel>() {
            @Override
            public void onItemClick(int position, XRCommentModel item, View view) {
                // The first matching type wins; an item that matches none of the four types does
                // nothing when tapped.
                if (item.isAlbumDynamic()) {
                    XRActivityLauncher.launchUserDynamicDetailAlbum(getActivity(), item.getWeibo_id());
                } else if (item.isPhotoTextDynamic()) {
                    XRActivityLauncher.launchUserDynamicDetailPhotoText(getActivity(), item.getWeibo_id());
                } else if (item.isRedPocketPhotoDynamic()) {
                    XRActivityLauncher.launchUserDynamicDetailRedPocketPhoto(getActivity(), item.getWeibo_id());
                } else if (item.isVideoDynamic()) {
                    XRActivityLauncher.launchUserDynamicDetailVideo(getActivity(), item.getWeibo_id());
                }
            }
        });
    }

    private void initListener() {
        rv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SDRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SDRecyclerView> refreshView) {
                refreshViewer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SDRecyclerView> refreshView) {

            }
        });
        rv_content.getRefreshableView().addOnScrollListener(new XREndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreViewer();
            }
        });
    }

    protected void refreshViewer() {
        // has_next keeps its old value until the page-1 response replaces it.
        page = 1;
        requestInterface(false);
    }

    private void loadMoreViewer() {
        // Example: with has_next 1, page 2 and no load running, isLoading becomes true, page
        // becomes 3 and page 3 is requested. Further scroll events are ignored until onFinish
        // clears isLoading.
        if (has_next == 1 && !isLoading) {
            isLoading = true;
            page++;
            requestInterface(true);
        }
    }

    private void requestInterface(final boolean isLoadMore) {
        // Records the page at send time so the callbacks can tell whether a refresh has reset page
        // since then.
        final int requestPage = page;
        XRCommonInterface.requestChatMyComment(page, new AppRequestCallback<XRChatMyCommentActModel>() {
            @Override
            protected void onSuccess(SDResponse sdResponse) {
                // A load-more page answered after a refresh reset page would land on the
                // reloaded list, so it is dropped.
                if (isLoadMore && page != requestPage) {
                    return;
                }
                if (actModel.isOk()) {
                    has_next = actModel.getHas_next();

                    List<XRCommentModel> listModel = actModel.getComment_list();
                    if (isLoadMore) {
                        // Load more appends to the current rows; a refresh replaces them.
                        adapter.appendData(listModel);
                    } else {
                        adapter.updateData(listModel);
                    }
                }
            }

            @Override
            protected void onFinish(SDResponse resp) {
                super.onFinish(resp);
                // onFinish runs after success and failure alike, so the guard and the refresh
                // spinner are always reset. A failed or not-ok load more gives its page back, so the
                // next scroll asks for it again.
                if (isLoadMore && page == requestPage && (actModel == null || !actModel.isOk())) {
                    page--;
                }
                isLoading = false;
                rv_content.onRefreshComplete();
            }
        });
    }
}
