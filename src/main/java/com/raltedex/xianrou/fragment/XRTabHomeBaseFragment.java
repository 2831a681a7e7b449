/*
 * Init builds the list, then the refresh and endless-scroll listeners, then requests page 1. The
 * header view is wrapped so it becomes adapter position 0. A swipe refresh calls
 * requestInterface(false), which resets page to 1. The endless-scroll path advances page and calls
 * requestInterface(true) only when has_next is 1 and isLoading is false. Nothing in this class
 * clears isLoading or sets has_next, so a subclass has to do both after each response or load more
 * stops.
 */
package com.raltedex.xianrou.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.model.LiveBannerModel;
import com.raltedex.xianrou.adapter.XRHomeBelleHeadItemAdapter;
import com.raltedex.xianrou.appview.XRHomeBelleHeadView;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.interfaces.XREndlessRecyclerOnScrollListener;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRHomeItemModel;
import com.raltedex.xianrou.model.XRIndexIndexInviteInfoModel;
import com.raltedex.xianrou.widget.SwipeRefreshHelpUtils;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed tab: a header (banners, two-column grid, invite card) above a paged two-column list.
 * Subclasses send the page request in requestInterface and fill the header and the list.
 */
public abstract class XRTabHomeBaseFragment extends BaseFragment
{
    /**
     * Used both as the grid's span count and as the header's span, so the header keeps spanning a
     * full row if this changes.
     */
    private static final int COLUMN_COUNT = 2;

    @ViewInject(R.id.srl_refresh)
    protected SwipeRefreshLayout srl_refresh;
    @ViewInject(R.id.rv_content)
    protected SDRecyclerView rv_content;
    @ViewInject(R.id.fl_not_login)
    protected ViewGroup fl_not_login;

    /**
     * Paging: refresh asks for page 1; load more only while has_next == 1 and nothing is loading.
     */
    protected int page = 1;
    /**
     * Starts at 0, so load more stays off until a response sets it to 1.
     */
    protected int has_next;
    /**
     * Set to true just before a load-more request; a subclass has to reset it, or every later load
     * more is skipped.
     */
    protected boolean isLoading = false;

    /**
     * 1 opens an item's album detail, any other value the user's centre.
     */
    protected int type;

    protected XRHomeBelleHeadItemAdapter adpater;
    protected List<XRHomeItemModel> mListModel = new ArrayList<XRHomeItemModel>();

    private XRHomeBelleHeadView mHeadView;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.xr_layout_not_login_recyclerview;
    }

    /**
     * Name of the tab, given to the header (it keeps a closed flag of the invite card per tab).
     */
    protected abstract String getFragTag();

    @Override
    protected void init()
    {
        super.init();
        initList();
        initListener();
        requestInterface(false);
    }

    private void initList()
    {
        // getFragTag is called during init, so a subclass must be able to answer it before its own
        // setup.
        mHeadView = new XRHomeBelleHeadView(getFragTag(), getActivity());
        // The header takes type as it is at this moment; a subclass has to set type before
        // super.init() for the header to see it.
        mHeadView.setType(type);

        adpater = new XRHomeBelleHeadItemAdapter(null, getActivity());
        adpater.setItemClickCallback(new XRCommonItemClickCallback<XRHomeItemModel>()
        {
            @Override
            public void onItemClick(View itemView, XRHomeItemModel entity, int position)
            {
                // Item clicks read type when they happen, unlike the header, which keeps the value
                // copied at init.
                if (type == 1)
                {
                    XRActivityLauncher.launchUserDynamicDetailAlbum(getActivity(), entity.getWeibo_id());
                } else
                {
                    XRActivityLauncher.launchUserCenterOthers(getActivity(), entity.getUser_id());
                }
            }
        });
        // The wrapper puts the header at position 0 and shifts the items down by one, which the
        // span lookup below depends on.
        SmartRecyclerAdapter wrappedAdapter = new SmartRecyclerAdapter(adpater);
        wrappedAdapter.setHeaderView(mHeadView);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMN_COUNT, GridLayoutManager.VERTICAL, false);
        // With 2 columns, position 0 spans both, positions 1 and 2 share the next row, positions 3
        // and 4 the one after.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // the header takes the whole row
                return position == 0 ? COLUMN_COUNT : 1;
            }
        });
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(wrappedAdapter);
    }

    private void initListener()
    {
        SwipeRefreshHelpUtils.setSwipeRefreshStyle(srl_refresh);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A refresh goes through requestInterface(false), which resets page but leaves
                // isLoading and has_next as they are.
                requestInterface(false);
            }
        });
        rv_content.addOnScrollListener(new XREndlessRecyclerOnScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                // Example: with has_next 1, page 2 and nothing loading, isLoading becomes true,
                // page becomes 3 and the request goes out. Scroll events that arrive before the
                // response are ignored.
                if (has_next == 1 && !isLoading)
                {
                    isLoading = true;
                    // The page is advanced before the call, so requestInterface(true) already sees
                    // the next page number.
                    page++;
                    requestInterface(true);
                }
            }
        });
    }

    /**
     * A refresh starts again from page 1; load more has already advanced the page.
     */
    protected void requestInterface(boolean isLoadMore)
    {
        // An override should call this before building its request; otherwise a refresh would ask
        // for the last page that load more reached.
        if (!isLoadMore)
        {
            page = 1;
        }
    }

    protected void setHeadViewData(List<LiveBannerModel> banner, List<XRHomeItemModel> first, XRIndexIndexInviteInfoModel invite)
    {
        // mHeadView exists only after init, so header data can be set only from then on.
        mHeadView.setData(banner, first, invite);
    }
}
