/*
 * Loads the dynamics returned by XRCommonInterface.requestUserDynamicSelf page by page and shows
 * them in an embedded XRUserCenterDynamicsFragment. When the view is first created, the display
 * fragment is put into the container and committed synchronously, and only then does the first
 * request run, because that request drives the display fragment's loading, error and content
 * states. Each response is mapped from XRUserDynamicSelfModel to XRUserDynamicsModel and either
 * replaces or extends the shown list, and the page helper is then moved to the next page or marked
 * as on its last one. The onEventMainThread handlers forward refresh, removal, change and
 * payment-unlock events to the same display fragment.
 */
package com.raltedex.xianrou.fragment;

import android.support.annotation.NonNull;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EAlbumPhotoPaySuccessEvent;
import com.raltedex.xianrou.event.ERedPocketPhotoPaySuccessEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemChangedEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemRemovedEvent;
import com.raltedex.xianrou.event.EUserDynamicListRefreshEvent;
import com.raltedex.xianrou.model.XRUserDynamicSelfModel;
import com.raltedex.xianrou.model.XRUserDynamicSelfResponseModel;
import com.raltedex.xianrou.model.XRUserDynamicsModel;

import java.util.ArrayList;
import java.util.List;

public class XRUserDynamicSelfFragment extends XRBaseUserDynamicRequestFragment
{
    /**
     * Created lazily by getDynamicsFragment and then reused, so the transaction, the request
     * callbacks and the event handlers all act on one child instance.
     */
    private XRUserCenterDynamicsFragment mDynamicsDisplayFragment;

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.xr_frag_user_dynamic_self;
    }

    @Override
    protected void onViewFirstTimeCreated()
    {
        super.onViewFirstTimeCreated();
        // commitNow attaches the child before requestDynamics runs; with an asynchronous commit,
        // showLoading could reach a fragment whose view does not exist yet.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_container_xr_frag_user_dynamic_self, getDynamicsFragment())
                .commitNow();
        requestDynamics(true, false);
    }

    /**
     * firstTime only decides whether loading and error screens are used, and loadMore decides
     * between replacing and appending the list and whether paging restarts. For example, (true,
     * false) is the first load and (false, true) is a load-more.
     */
    @Override
    public void requestDynamics(final boolean firstTime, final boolean loadMore)
    {
        if (!loadMore)
        {
            // Resetting before a refresh makes getCurrentPage start from the first page again, so
            // a refresh never continues from a page reached earlier.
            getPageRequestStateHelper().resetStates();
        }

        // If a load-more comes after the last page was reached, no request is sent and
        // stopRefreshing only ends the list's loading indicator.
        if (loadMore && !getPageRequestStateHelper().hasNextPage())
        {
            getDynamicsFragment().stopRefreshing();
        } else
        {
            XRCommonInterface.requestUserDynamicSelf(getPageRequestStateHelper().getCurrentPage(), new AppRequestCallback<XRUserDynamicSelfResponseModel>()
            {
                @Override
                protected void onStart()
                {
                    super.onStart();
                    if (firstTime)
                    {
                        // Refreshes and load-mores skip the loading screen so that the current
                        // list stays visible.
                        getDynamicsFragment().showLoading();
                    }
                }

                @Override
                protected void onSuccess(SDResponse sdResponse)
                {
                    // A status of 1 means success. The list is shown before the page moves, so the
                    // next load-more asks for the page after this one. For example, has_next 1
                    // calls turnToNextPage, while any other value calls setLastPage, and the next
                    // load-more then stops at the check above.
                    if (actModel.getStatus() == 1)
                    {
                        setUpUserDynamics(convertList(actModel.getList()), loadMore);
                        if (actModel.getHas_next() == 1)
                        {
                            getPageRequestStateHelper().turnToNextPage();
                        } else
                        {
                            getPageRequestStateHelper().setLastPage();
                        }
                    } else
                    {
                        // On a non-success status, the first load shows the error screen, while
                        // later requests fall back to showing the content already loaded.
                        if (firstTime)
                        {
                            getDynamicsFragment().showError();
                        } else
                        {
                            getDynamicsFragment().showContent();
                        }
                    }
                }

                @Override
                protected void onError(SDResponse resp)
                {
                    super.onError(resp);
                    // Network or parse errors show the error screen whatever firstTime is, which
                    // also covers refreshes and load-mores.
                    getDynamicsFragment().showError();
                }

                @Override
                protected void onFinish(SDResponse resp)
                {
                    super.onFinish(resp);
                }
            });
        }
    }

    /**
     * Copies each self model field by field into a new XRUserDynamicsModel and keeps the input
     * order, so an empty input gives an empty list. A null list throws NullPointerException in the
     * for-each loop.
     */
    private List<XRUserDynamicsModel> convertList(List<XRUserDynamicSelfModel> list)
    {
        List<XRUserDynamicsModel> data = new ArrayList<>();
        for (XRUserDynamicSelfModel selfModel : list)
        {
            XRUserDynamicsModel model = new XRUserDynamicsModel();
            model.setUser_id(selfModel.getUser_id());
            model.setWeibo_id(selfModel.getWeibo_id());
            model.setHead_image(selfModel.getHead_image());
            model.setIs_authentication(selfModel.getIs_authentication());
            model.setContent(selfModel.getContent());
            model.setRed_count(selfModel.getRed_count());
            model.setDigg_count(selfModel.getDigg_count());
            model.setComment_count(selfModel.getComment_count());
            model.setVideo_count(selfModel.getVideo_count());
            model.setData(selfModel.getData());
            model.setNick_name(selfModel.getNick_name());
            model.setSort_num(selfModel.getSort_num());
            model.setPhoto_image(selfModel.getPhoto_image());
            model.setCity(selfModel.getCity());
            model.setIs_top(selfModel.getIs_top());
            model.setPrice(selfModel.getPrice());
            model.setType(selfModel.getType());
            model.setCreate_time(selfModel.getCreate_time());
            model.setProvince(selfModel.getProvince());
            model.setAddress(selfModel.getAddress());
            model.setIs_show_weibo_report(selfModel.getIs_show_weibo_report());
            model.setIs_show_user_report(selfModel.getIs_show_user_report());
            model.setIs_show_user_black(selfModel.getIs_show_user_black());
            model.setIs_show_top(selfModel.getIs_show_top());
            model.setShow_top_des(selfModel.getShow_top_des());
            model.setIs_show_deal_weibo(selfModel.getIs_show_deal_weibo());
            model.setHas_digg(selfModel.getHas_digg());
            model.setLeft_time(selfModel.getLeft_time());
            model.setImages_count(selfModel.getImages_count());
            model.setGoods_url(selfModel.getGoods_url());
            model.setWeibo_place(selfModel.getWeibo_place());
            model.setVideo_url(selfModel.getVideo_url());
            model.setImages(selfModel.getImages());
            model.setHas_black(selfModel.getHas_black());
            data.add(model);
        }
        return data;
    }

    /**
     * appendDynamics and setDynamics are inherited, and appending is used only for load-more
     * results.
     */
    private void setUpUserDynamics(List<XRUserDynamicsModel> list, boolean loadMore)
    {
        if (loadMore)
        {
            appendDynamics(list);
        } else
        {
            setDynamics(list);
        }
    }

    @Override
    protected boolean isInUserCenterSelf()
    {
        return false;
    }

    /**
     * No filtering is done here, so every converted dynamic is shown.
     */
    @Override
    protected List<XRUserDynamicsModel> filterDynamics(@NonNull List<XRUserDynamicsModel> dynamics)
    {
        return dynamics;
    }

    @Override
    protected
    @NonNull
    XRUserCenterDynamicsFragment getDynamicsFragment()
    {
        // Because of lazy creation, the @NonNull contract holds even when an event arrives before
        // onViewFirstTimeCreated.
        if (mDynamicsDisplayFragment == null)
        {
            mDynamicsDisplayFragment = new XRUserCenterDynamicsFragment();
        }
        return mDynamicsDisplayFragment;
    }

    public void onEventMainThread(EUserDynamicListRefreshEvent event)
    {
        getDynamicsFragment().onListSwipeToRefresh();
    }

    public void onEventMainThread(EUserDynamicListItemRemovedEvent event)
    {
        getDynamicsFragment().removeDynamic(event.dynamicId);
    }

    public void onEventMainThread(EUserDynamicListItemChangedEvent event)
    {
        // Changes are applied only when they come from the detail screen. Changes from other
        // sources are ignored here.
        if (event.fromDetail)
        {
            getDynamicsFragment().updateDynamicSimpleInfo(event.dynamicId, event.has_digg, event.favoriteCount, event.commentCount, event.videoPlayCount);
        }
    }

    public void onEventMainThread(ERedPocketPhotoPaySuccessEvent event)
    {
        // After a red-pocket payment, the paid images are passed in so the display fragment can
        // unlock that dynamic's photos.
        getDynamicsFragment().unlockRedPocketPhoto(event.dynamicId, event.images);
    }

    public void onEventMainThread(EAlbumPhotoPaySuccessEvent event)
    {
        // This works like the red-pocket case, but for photos in a paid album.
        getDynamicsFragment().unlockAlbumPhoto(event.dynamicId, event.images);
    }

}
