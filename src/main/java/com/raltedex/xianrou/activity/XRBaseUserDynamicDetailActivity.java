/*
 * Abstract base for a dynamic's detail screen. A subclass supplies the layout, views and the
 * detail request; this class wires retries, comments, likes and the more-menu to them. onCreate
 * sets the layout, then calls onInit, then wires callbacks through the abstract getters, so those
 * getters must return views once onInit has run. Each server action goes through XRCommonInterface
 * and, on success, posts an SDEventManager event so list screens can update the same dynamic.
 * Comment publishing, likes and the menu all return early when the user is not logged in.
 */
package com.raltedex.xianrou.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;

import com.cocosw.bottomsheet.BottomSheet;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.appview.XRUserDynamicDetailCommentPublishView;
import com.raltedex.xianrou.appview.XRUserDynamicDetailShareView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.event.EUserDynamicListItemChangedEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemRemovedEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemStickTopEvent;
import com.raltedex.xianrou.event.EUserDynamicListItemUserBlackListChangedEvent;
import com.raltedex.xianrou.fragment.XRUserDynamicCommentBottomSheetFragment;
import com.raltedex.xianrou.fragment.XRUserDynamicCommentDisplayFragment;
import com.raltedex.xianrou.interfaces.XRSimpleCallback1;
import com.raltedex.xianrou.interfaces.XRUserDynamicDetailInfoView;
import com.raltedex.xianrou.manager.XRPageRequestStateHelper;
import com.raltedex.xianrou.model.XRDynamicDoDiggResponseModel;
import com.raltedex.xianrou.model.XRDynamicPublishCommentResponseModel;
import com.raltedex.xianrou.model.XRDynamicStickTopResponseModel;
import com.raltedex.xianrou.model.XRSetUserBlackListResponseModel;
import com.raltedex.xianrou.model.XRUserDynamicCommentModel;
import com.raltedex.xianrou.model.XRUserDynamicDetailResponseModel;
import com.scottsu.stateslayout.StatesLayout;
import com.sunday.eventbus.SDEventManager;

/**
 * 动态详情界面基类:设置布局后调用onInit;评论列表的刷新、加载更多,喜欢,发表评论和回复,更多菜单(置顶、删除、举报、拉黑)
 */
public abstract class XRBaseUserDynamicDetailActivity extends XRBaseTitleActivity
{
    /**
     * Item ids given to the bottom sheet; the click listener receives the same id as which, and
     * MENU_CANCEL falls through to default and does nothing.
     */
    private static final int MENU_STICK_TOP = 1;
    private static final int MENU_DELETE = 2;
    private static final int MENU_REPORT = 3;
    private static final int MENU_BLACK_LIST = 4;
    private static final int MENU_CANCEL = 5;

    /**
     * Created lazily by getRequestPageStateHelper; never set here otherwise.
     */
    private XRPageRequestStateHelper mRequestPageStateHelper;
    /**
     * Set and read only through the public accessor pair; this class does not read it itself.
     */
    private XRUserDynamicDetailResponseModel mDynamicDetailResponseModel;
    /**
     * Holds the most recent reply sheet so a successful publish can dismiss it; each new sheet
     * replaces the reference.
     */
    private XRUserDynamicCommentBottomSheetFragment mCommentBottomSheetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before onInit so the subclass can bind its views, and onInit must
        // run before initCommentAndStates, which calls the view getters.
        setContentView(getContentLayout());
        onInit();
        initCommentAndStates();
    }

    protected abstract int getContentLayout();

    protected abstract void onInit();

    public abstract StatesLayout getStatesLayout();

    protected abstract String getDynamicId();

    /**
     * From the calls here, firstTime is true for state-page retries and the comment list's error
     * retry, and false for swipe refresh, load more, the empty retry and the reload after
     * publishing; loadMore is true only for pull-to-load-more.
     */
    public abstract void requestDynamicDetail(boolean firstTime, boolean loadMore);

    public abstract XRUserDynamicCommentDisplayFragment getCommentDisplayFragment();

    public abstract XRUserDynamicDetailCommentPublishView getCommentPublishView();

    public abstract XRUserDynamicDetailInfoView getInfoView();

    protected abstract XRUserDynamicDetailShareView getShareView();

    /**
     * 状态页重试,评论列表下拉刷新、加载更多、点击评论回复,评论框发表
     */
    private void initCommentAndStates()
    {
        // Empty and error clicks on the whole-page states layout both do a first-time reload.
        getStatesLayout().setCallback(new StatesLayout.StatesLayoutCallback()
        {
            @Override
            public void onEmptyClick(View view)
            {
                requestDynamicDetail(true, false);
            }

            @Override
            public void onErrorClick(View view)
            {
                requestDynamicDetail(true, false);
            }
        });

        // Tapping a comment opens the reply sheet for that comment; list gestures reload with
        // different flags, as noted on requestDynamicDetail.
        getCommentDisplayFragment().setCallback(new XRUserDynamicCommentDisplayFragment.XRUserDynamicCommentDisplayFragmentCallback()
        {
            @Override
            public void onItemClick(View itemView, XRUserDynamicCommentModel entity, int position)
            {
                showCommentBottomSheet(entity);
            }

            @Override
            public void onListSwipeToRefresh()
            {
                requestDynamicDetail(false, false);
            }

            @Override
            public void onListPullToLoadMore()
            {
                requestDynamicDetail(false, true);
            }

            @Override
            public void onEmptyRetryClick(View view)
            {
                // Unlike the error retry below, the empty retry reloads with firstTime false.
                requestDynamicDetail(false, false);
            }

            @Override
            public void onErrorRetryClick(View view)
            {
                requestDynamicDetail(true, false);
            }
        });

        getCommentPublishView().setCallback(new XRUserDynamicDetailCommentPublishView.XRUserDynamicDetailCommentPublishViewCallback()
        {
            @Override
            public void onCommentPublishClick(View view, String content)
            {
                // The inline publish view always posts a top-level comment, so no reply target is
                // passed.
                requestPublishComment(content, null);
            }
        });
    }

    public XRPageRequestStateHelper getRequestPageStateHelper()
    {
        if (mRequestPageStateHelper == null)
        {
            mRequestPageStateHelper = new XRPageRequestStateHelper();
        }
        return mRequestPageStateHelper;
    }

    /**
     * 先开启布局变化动画,再执行runnable(可以为null)
     */
    public void animateLayoutChange(StatesLayout statesLayout, Runnable runnable)
    {
        // Transitions need KITKAT or later; below that, or with a null layout, the runnable still
        // runs without animation. The transition begins before the runnable so its layout changes
        // are the ones animated.
        if (statesLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            TransitionManager.beginDelayedTransition(statesLayout);
        }
        if (runnable != null)
        {
            runnable.run();
        }
    }

    public void setDynamicDetailResponseModel(XRUserDynamicDetailResponseModel model)
    {
        mDynamicDetailResponseModel = model;
    }

    public XRUserDynamicDetailResponseModel getDynamicDetailResponseModel()
    {
        return mDynamicDetailResponseModel;
    }

    /**
     * 喜欢或取消喜欢,callback得到新的状态(1:喜欢)
     */
    public void requestFavorite(final XRUserDynamicDetailResponseModel.InfoBean infoBean, final XRSimpleCallback1<Integer> callback)
    {
        // A null bean or a logged-out user means no request and no callback.
        if (infoBean == null || !AppRuntimeWorker.isLogin(this))
        {
            return;
        }
        XRCommonInterface.requestDynamicDoDigg(getDynamicId(), new AppRequestCallback<XRDynamicDoDiggResponseModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    // Writes the server's new like state and count into the caller's bean, redraws
                    // the info view, then broadcasts the same bean so lists match the detail.
                    infoBean.setHas_digg(actModel.getHas_digg());
                    infoBean.setDigg_count(actModel.getDigg_count());
                    getInfoView().setInfoBean(infoBean, true);
                    postDynamicChanged(infoBean);
                    if (callback != null)
                    {
                        // Called only on success, with the server's has_digg rather than a locally
                        // toggled value.
                        callback.onCallback(actModel.getHas_digg());
                    }
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    /**
     * 回复评论的底部弹窗;每次新建,关闭后的弹窗不再复用
     */
    private void showCommentBottomSheet(final XRUserDynamicCommentModel replyComment)
    {
        if (!AppRuntimeWorker.isLogin(this))
        {
            return;
        }
        // A fresh fragment each time; the callback captures this replyComment, so a publish from
        // the sheet always replies to the comment that was tapped.
        mCommentBottomSheetFragment = new XRUserDynamicCommentBottomSheetFragment();
        mCommentBottomSheetFragment.setCallback(new XRUserDynamicCommentBottomSheetFragment.XRUserDynamicCommentBottomSheetFragmentCallback()
        {
            @Override
            public void onCommentPublishClick(View v, String content)
            {
                requestPublishComment(content, replyComment);
            }
        });
        mCommentBottomSheetFragment.setReplayToName(replyComment.getNick_name());
        mCommentBottomSheetFragment.show(getSupportFragmentManager(), "comment");
    }

    /**
     * 发表评论,replyComment不为null时是回复该评论
     */
    private void requestPublishComment(String content, XRUserDynamicCommentModel replyComment)
    {
        // Empty content or a logged-out user returns with no toast and no request.
        if (TextUtils.isEmpty(content) || !AppRuntimeWorker.isLogin(this))
        {
            return;
        }
        // Null sends a top-level comment; otherwise the reply targets the tapped comment's id.
        String toCommentId = replyComment == null ? null : replyComment.getComment_id();
        XRCommonInterface.requestDynamicPublishComment(getDynamicId(), content, toCommentId, new AppRequestCallback<XRDynamicPublishCommentResponseModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    SDToast.showToast("评论成功");
                    // The sheet may already be closed, or this may be an inline publish; isAdded
                    // guards the dismiss.
                    if (mCommentBottomSheetFragment != null && mCommentBottomSheetFragment.isAdded())
                    {
                        mCommentBottomSheetFragment.dismiss();
                    }
                    getCommentPublishView().clearContent();
                    // The count is bumped locally first, then the info view's bean is broadcast,
                    // then the comment list reloads without the first-time flag.
                    getInfoView().updateCommentCount(true);
                    postDynamicChanged(getInfoView().getInfoBean());
                    requestDynamicDetail(false, false);
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                dismissLoadingDialog();
            }
        });
    }

    private void postDynamicChanged(XRUserDynamicDetailResponseModel.InfoBean infoBean)
    {
        // Nothing is posted while no info bean is loaded.
        if (infoBean == null)
        {
            return;
        }
        EUserDynamicListItemChangedEvent event = new EUserDynamicListItemChangedEvent();
        event.dynamicId = getDynamicId();
        event.has_digg = infoBean.getHas_digg();
        event.favoriteCount = infoBean.getDigg_count();
        event.commentCount = infoBean.getComment_count();
        event.videoPlayCount = infoBean.getVideo_count();
        // Marks the event as coming from this detail screen for whoever handles it.
        event.fromDetail = true;
        SDEventManager.post(event);
    }

    /**
     * 更多菜单:自己的动态可以置顶、删除;别人的动态可以举报、拉黑作者
     */
    public void popMoreMenu(View view, final String dynamicId)
    {
        if (!AppRuntimeWorker.isLogin(this))
        {
            return;
        }
        // The author id comes from the loaded info; until it loads the menu does not open.
        XRUserDynamicDetailResponseModel.InfoBean infoBean = getInfoView().getInfoBean();
        if (infoBean == null)
        {
            return;
        }
        final String userId = infoBean.getUser_id();
        BottomSheet.Builder builder = new BottomSheet.Builder(this);
        // A null author id falls into the other-user branch, giving report and block.
        if (userId != null && userId.equals(UserModelDao.getUserId()))
        {
            builder.sheet(MENU_STICK_TOP, "置顶/取消置顶").sheet(MENU_DELETE, "删除");
        } else
        {
            builder.sheet(MENU_REPORT, "举报").sheet(MENU_BLACK_LIST, "拉黑");
        }
        // Cancel is added in both cases so the sheet always has a way out.
        builder.sheet(MENU_CANCEL, "取消").listener(new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case MENU_STICK_TOP:
                        requestStickTop(dynamicId);
                        break;
                    case MENU_DELETE:
                        requestDelete(dynamicId);
                        break;
                    case MENU_REPORT:
                        requestReport(dynamicId);
                        break;
                    case MENU_BLACK_LIST:
                        // Blocking targets the author's userId captured above, not the dynamic id.
                        requestBlackList(userId);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    private void requestStickTop(final String dynamicId)
    {
        XRCommonInterface.requestDynamicStickTop(dynamicId, new AppRequestCallback<XRDynamicStickTopResponseModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    // is_top 1 shows the pinned toast and sets isTop true; any other value shows
                    // the unpinned toast.
                    SDToast.showToast(actModel.getIs_top() == 1 ? "已置顶" : "已取消置顶");
                    EUserDynamicListItemStickTopEvent event = new EUserDynamicListItemStickTopEvent();
                    event.dynamicId = dynamicId;
                    event.isTop = actModel.getIs_top() == 1;
                    SDEventManager.post(event);
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private void requestDelete(final String dynamicId)
    {
        XRCommonInterface.requestDynamicDelete(dynamicId, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    // The removal event is posted before finish so list screens drop the item when
                    // this screen closes.
                    SDToast.showToast("已删除");
                    EUserDynamicListItemRemovedEvent event = new EUserDynamicListItemRemovedEvent();
                    event.dynamicId = dynamicId;
                    SDEventManager.post(event);
                    finish();
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private void requestReport(String dynamicId)
    {
        XRCommonInterface.requestDynamicReport(dynamicId, new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Reporting posts no event; it only shows a toast for either outcome.
                SDToast.showToast(actModel.isOk() ? "举报成功" : actModel.getError());
            }
        });
    }

    private void requestBlackList(final String userId)
    {
        XRCommonInterface.requestSetUserBlackList(userId, new AppRequestCallback<XRSetUserBlackListResponseModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    SDToast.showToast(actModel.getHas_black() == 1 ? "已拉黑" : "已取消拉黑");
                    EUserDynamicListItemUserBlackListChangedEvent event = new EUserDynamicListItemUserBlackListChangedEvent();
                    // Carries the server's raw has_black int, the same value that chose the toast
                    // above.
                    event.isInBlackList = actModel.getHas_black();
                    event.userId = userId;
                    SDEventManager.post(event);
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }
}
