/*
 * Loads and shows one buyer trade, identified by a notice id from the intent. A StatesLayout
 * covers the fields while the request runs. On a good response it fills money, nickname, memo and
 * pay time, then shows the content. A bad status, missing info or a request error shows the error
 * state, and tapping it, or the empty state, sends the same request again.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRUserPurchaseTradeDetailResponseModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.scottsu.stateslayout.StatesLayout;

import org.xutils.view.annotation.ViewInject;

/**
 * 买家交易详情:别人购买我的内容的一笔交易
 */
public class XRBuyerTradeDetailActivity extends XRBaseTitleActivity
{
    @ViewInject(R.id.tv_money_xr_act_buyer_trade_detail)
    private TextView tv_money_xr_act_buyer_trade_detail;
    @ViewInject(R.id.tv_nick_name_xr_act_buyer_trade_detail)
    private TextView tv_nick_name_xr_act_buyer_trade_detail;
    @ViewInject(R.id.tv_memo_xr_act_buyer_trade_detail)
    private TextView tv_memo_xr_act_buyer_trade_detail;
    @ViewInject(R.id.tv_pay_time_xr_act_buyer_trade_detail)
    private TextView tv_pay_time_xr_act_buyer_trade_detail;
    @ViewInject(R.id.states_layout_xr_act_buyer_trade_detail)
    private StatesLayout states_layout_xr_act_buyer_trade_detail;

    /**
     * Read once in onCreate and reused by every retry; null when the extra is missing.
     */
    private String mNoticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_buyer_trade_detail);
        mTitle.setMiddleTextTop(getString(R.string.trade_detail));
        mNoticeId = getIntent().getStringExtra(XRActivityLauncher.KEY_EXTRA_NOTICE_ID);
        states_layout_xr_act_buyer_trade_detail.setCallback(new StatesLayout.StatesLayoutCallback()
        {
            @Override
            public void onEmptyClick(View view)
            {
                requestTradeDetail();
            }

            @Override
            public void onErrorClick(View view)
            {
                requestTradeDetail();
            }
        });
        // Callbacks are set before the first request so a failure can be retried right away.
        requestTradeDetail();
    }

    private void requestTradeDetail()
    {
        XRCommonInterface.requestUserBuyerTradeDetail(mNoticeId, new AppRequestCallback<XRUserPurchaseTradeDetailResponseModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                // Each retry puts the page back into the loading state before the result arrives.
                states_layout_xr_act_buyer_trade_detail.showLoading();
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Requires status 1 and a non-null info object; anything else shows the error
                // state, and the empty state is never shown here.
                if (actModel.getStatus() == 1 && actModel.getInfo() != null)
                {
                    ViewUtil.setText(tv_money_xr_act_buyer_trade_detail, actModel.getInfo().getMoney());
                    ViewUtil.setText(tv_nick_name_xr_act_buyer_trade_detail, actModel.getInfo().getNick_name());
                    // Only the memo passes the extra fallback text argument to ViewUtil.setText.
                    ViewUtil.setText(tv_memo_xr_act_buyer_trade_detail, actModel.getInfo().getMemo(), "无");
                    ViewUtil.setText(tv_pay_time_xr_act_buyer_trade_detail, actModel.getInfo().getPay_time());
                    states_layout_xr_act_buyer_trade_detail.showContent();
                } else
                {
                    states_layout_xr_act_buyer_trade_detail.showError();
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                // Network or parse failures reach onError, and the page shows the same error state
                // as a bad status.
                super.onError(resp);
                states_layout_xr_act_buyer_trade_detail.showError();
            }
        });
    }
}
