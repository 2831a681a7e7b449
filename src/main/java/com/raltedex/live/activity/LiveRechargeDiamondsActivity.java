/*
 * Lets the user buy diamonds. It loads the current diamond count and the recharge options from the
 * server, and a tap on an option fetches the available payment methods and shows them in a dialog
 * titled with that option's price. Choosing a method places an order for that option and method,
 * then passes the server's answer to CommonOpenSDK.dealPayRequestSuccess, whose listener reports
 * the outcome. After a successful payment the count and the options load again so that the new
 * balance shows.
 */
package com.raltedex.live.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.common.CommonOpenSDK;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.listener.SDItemClickCallback;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.live.adapter.LiveRechargeRuleAdapter;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.model.App_payActModel;
import com.raltedex.live.model.App_rechargeActModel;
import com.raltedex.live.model.App_rechargeRuleModel;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.model.XRPayPayListActModel;

import org.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 充值钻石：服务端的充值选项，选择支付方式后下单并交给支付SDK
 */
public class LiveRechargeDiamondsActivity extends BaseTitleActivity
{
    @ViewInject(R.id.tv_diamonds)
    private TextView tv_diamonds;
    @ViewInject(R.id.rv_content)
    private SDRecyclerView rv_content;

    private LiveRechargeRuleAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_act_recharge_diamonds);
        mTitle.setMiddleTextTop("充值");
        // Each tap on an option starts a new payment-method request, so the dialog lists what the
        // server returns at the time of that tap.
        mAdapter = new LiveRechargeRuleAdapter(this);
        mAdapter.setItemClickCallback(new SDItemClickCallback<App_rechargeRuleModel>()
        {
            @Override
            public void onItemClick(int position, App_rechargeRuleModel item, View view)
            {
                choosePayChannel(item);
            }
        });
        rv_content.setAdapter(mAdapter);
        requestRechargeList();
    }

    private void requestRechargeList()
    {
        // Called when the screen opens and again after each successful payment.
        CommonInterface.requestRechargeList(new AppRequestCallback<App_rechargeActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                if (actModel.isOk())
                {
                    // Balance and options update only on an ok answer; otherwise the server's
                    // error shows and the old values stay on screen.
                    tv_diamonds.setText("我的钻石：" + actModel.getDiamonds());
                    mAdapter.updateData(actModel.getRule_list());
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }

    private void choosePayChannel(final App_rechargeRuleModel rule)
    {
        XRCommonInterface.requestPayPayList(new AppRequestCallback<XRPayPayListActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // A failed answer and an empty method list are handled the same way: one toast and
                // no dialog.
                if (!actModel.isOk() || SDCollectionUtil.isEmpty(actModel.getList()))
                {
                    SDToast.showToast("暂无可用的支付方式");
                    return;
                }
                final List<XRPayPayListActModel.XRItemPayPayListModel> list = actModel.getList();
                // Names are built in list order so that the dialog's which index maps straight
                // back to the same entry; for example, tapping the second name uses list.get(1).
                String[] names = new String[list.size()];
                for (int i = 0; i < list.size(); i++)
                {
                    names[i] = list.get(i).getName();
                }
                new AlertDialog.Builder(LiveRechargeDiamondsActivity.this)
                        .setTitle("充值" + rule.getMoney() + "元")
                        .setItems(names, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Passes on the tapped option together with the chosen method's
                                // id; rule is declared final so that this nested callback can use
                                // it.
                                requestPay(rule, list.get(which).getId());
                            }
                        })
                        .show();
            }
        });
    }

    private void requestPay(App_rechargeRuleModel rule, String payId)
    {
        CommonInterface.requestRechargePay(rule.getId(), payId, new AppRequestCallback<App_payActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Only an ok order answer reaches the payment helper; otherwise the server's error
                // shows and no payment starts.
                if (actModel.isOk())
                {
                    CommonOpenSDK.dealPayRequestSuccess(actModel, LiveRechargeDiamondsActivity.this, new PayResultListner()
                    {
                        @Override
                        public void onSuccess()
                        {
                            SDToast.showToast("充值成功");
                            // Reloads so that the new diamond count and options show.
                            requestRechargeList();
                        }

                        // Pending, failed, network and other outcomes show nothing on this screen;
                        // only success and cancel give a toast.
                        @Override
                        public void onDealing()
                        {
                        }

                        @Override
                        public void onFail()
                        {
                        }

                        @Override
                        public void onCancel()
                        {
                            SDToast.showToast("已取消支付");
                        }

                        @Override
                        public void onNetWork()
                        {
                        }

                        @Override
                        public void onOther()
                        {
                        }
                    }, null);
                } else
                {
                    SDToast.showToast(actModel.getError());
                }
            }
        });
    }
}
