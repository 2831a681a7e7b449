/*
 * Runs the message tab. Taps on the system-message and my-comment entries open their activities.
 * The conversation view is bound at init and is hidden whenever it reports a count of zero.
 * requestRecommendUsers runs once at init and again on each change-batch click from the recommend
 * view. The request's start and finish drive that view's animation, and only a response whose
 * model passes isOk replaces the shown users.
 */
package com.raltedex.xianrou.fragment;

import android.content.Intent;
import android.view.View;

import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.XRMyCommentActivity;
import com.raltedex.xianrou.activity.XRSystemMessageActivity;
import com.raltedex.xianrou.appview.XRChatUserView;
import com.raltedex.xianrou.appview.XRRecommendChatUserView;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.model.XRChatIndexActModel;
import com.raltedex.xianrou.util.ViewUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * 消息:系统消息、我的评论入口,会话列表,推荐聊天的用户
 */
public class XRTabChatFragment extends BaseFragment implements View.OnClickListener
{
    @ViewInject(R.id.ll_system_message)
    private View ll_system_message;
    @ViewInject(R.id.ll_my_comment)
    private View ll_my_comment;
    @ViewInject(R.id.view_chat_user)
    private XRChatUserView view_chat_user;
    @ViewInject(R.id.view_recommend_chat_user)
    private XRRecommendChatUserView view_recommend_chat_user;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.xr_frag_tab_chat;
    }

    @Override
    protected void init()
    {
        super.init();
        ll_system_message.setOnClickListener(this);
        ll_my_comment.setOnClickListener(this);

        view_chat_user.setOnNumListener(new XRChatUserView.OnNumListener()
        {
            @Override
            public void show_num(int count, boolean isLoadData)
            {
                // A count of 0 hides the whole conversation view (GONE), and any positive count
                // shows it; isLoadData plays no part in the decision.
                ViewUtil.setViewVisibleOrGone(view_chat_user, count > 0);
            }
        });
        // The count listener is set before this bind, so a count reported while binding is already
        // handled.
        view_chat_user.bindData(true);

        view_recommend_chat_user.setOnClickChangingListener(new XRRecommendChatUserView.OnClickChangingListener()
        {
            @Override
            public void clickChanging()
            {
                // Every change-batch click sends a new chat index request through the same path as
                // the first load.
                requestRecommendUsers();
            }
        });
        requestRecommendUsers();
    }

    @Override
    public void onClick(View v)
    {
        if (v == ll_system_message)
        {
            startActivity(new Intent(getActivity(), XRSystemMessageActivity.class));
        } else if (v == ll_my_comment)
        {
            startActivity(new Intent(getActivity(), XRMyCommentActivity.class));
        }
    }

    /**
     * 请求推荐的聊天用户(换一批)
     */
    private void requestRecommendUsers()
    {
        XRCommonInterface.requestChatIndex(new AppRequestCallback<XRChatIndexActModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                // Started in onStart and stopped in onFinish, so the animation spans the whole
                // request.
                view_recommend_chat_user.startAnimation();
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // When isOk is false the previous batch stays on screen unchanged.
                if (actModel.isOk())
                {
                    view_recommend_chat_user.bindData(actModel.getUser_list());
                }
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                super.onFinish(resp);
                // Stopping here rather than in onSuccess means the animation also ends when the
                // model is not ok.
                view_recommend_chat_user.stopAnimation();
            }
        });
    }
}
