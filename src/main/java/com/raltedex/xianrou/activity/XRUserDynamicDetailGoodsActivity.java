/*
 * Shows one goods item tied to a user dynamic. A web view loads a page whose URL comes from the
 * launching intent, while a network request fetches the goods detail for the dynamic id from the
 * same intent. The states layout shows loading, content or error around that request, and its
 * retry taps run it again. Once a status-1 detail is stored, the buy button opens a price dialog.
 * That dialog's pay action hands the dynamic id and price to a payment dialog that is built on
 * first use.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.webview.CustomWebView;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.dialog.XRPayForGoodsDialog;
import com.raltedex.xianrou.dialog.XRPaymentType2Dialog;
import com.raltedex.xianrou.model.XRUserDynamicDetailGoodsResponseModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.scottsu.stateslayout.StatesLayout;

/**
 * 动态详情，商品
 */
public class XRUserDynamicDetailGoodsActivity extends XRBaseTitleActivity
{
    private CustomWebView mWebView;
    private Button mBuyButton;

    private StatesLayout mStatesLayout;

    /**
     * Read once in onCreate from the intent; it keys both the detail request and the payment
     * parameters.
     */
    private String mDynamicId;

    private String mGoodsInfoUrl;

    /**
     * Null until a response with status 1 arrives; the buy button and both pay dialogs read the
     * goods price from it.
     */
    private XRUserDynamicDetailGoodsResponseModel mDetailModel;

    /**
     * Built on first use and then reused, so each pay tap overwrites its request parameters
     * instead of creating a new dialog.
     */
    private XRPaymentType2Dialog mPaymentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_user_dynamic_detail_goods);

        // Both extras must be read before initData and requestGoodsDetail, which use them; a
        // missing extra leaves the field null.
        mGoodsInfoUrl = getIntent().getStringExtra("KEY_EXTRA_URL_USER_DYNAMIC_GOODS");
        mDynamicId = getIntent().getStringExtra("KEY_EXTRA_DYNAMIC_ID");

        initTitle();
        initData();
        requestGoodsDetail(true);
    }

    private void initTitle()
    {
        mTitle.setMiddleTextTop(getString(R.string.title_user_dynamic_detail_goods));
    }

    private void initData()
    {
        // The page loads on its own, apart from the detail request, so it can show even while that
        // request is pending or after it fails.
        getWebView().loadUrl(mGoodsInfoUrl);
        getBuyButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Rapid repeat taps are ignored, so only one pay dialog opens per burst; taps before
                // a status-1 detail has arrived do nothing.
                if (mDetailModel != null && !ViewUtil.isFastClick())
                {
                    showPayDialog();
                }
            }
        });
    }

    private void showPayDialog()
    {
        // Needs mDetailModel from a status-1 response (the click listener waits for it). The price
        // string must parse as a number or Double.valueOf throws.
        new XRPayForGoodsDialog(this, Double.valueOf(mDetailModel.getGoods().getPrice()))
        {
            @Override
            public void onPayClick(View v, double actualPaidPrice)
            {
                // The payment dialog gets the price string from the detail model, not the
                // actualPaidPrice passed to this callback.
                getPaymentDialog().setRequestWeiboParams(mDynamicId, mDetailModel.getGoods().getPrice());
                getPaymentDialog().showBottom(true);
            }
        }.show();
    }


    /**
     * firstTime only decides whether the loading page and the request-error page appear; every
     * call in this class passes true.
     */
    private void requestGoodsDetail(final boolean firstTime)
    {
        XRCommonInterface.requestUserUserDynamicDetailGoods(mDynamicId, new AppRequestCallback<XRUserDynamicDetailGoodsResponseModel>()
        {
            @Override
            protected void onStart()
            {
                super.onStart();
                if (firstTime)
                {
                    getStatesLayout().showLoading();
                }
            }

            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Any status other than 1 shows the error page whether or not this is the first
                // request, unlike onError below.
                if (actModel.getStatus() == 1)
                {
                    mDetailModel = actModel;

                    getStatesLayout().showContent();
                } else
                {
                    getStatesLayout().showError();
                }
            }

            @Override
            protected void onError(SDResponse resp)
            {
                super.onError(resp);
                if (firstTime)
                {
                    getStatesLayout().showError();
                }
            }
        });
    }

    private XRPaymentType2Dialog getPaymentDialog()
    {
        if (mPaymentDialog == null)
        {
            mPaymentDialog = new XRPaymentType2Dialog(getActivity());
        }
        return mPaymentDialog;
    }

    private CustomWebView getWebView()
    {
        if (mWebView == null)
        {
            mWebView = (CustomWebView) findViewById(R.id.web_view_xr_act_user_dynamic_detail_goods);
        }
        return mWebView;
    }

    private Button getBuyButton()
    {
        if (mBuyButton == null)
        {
            // The empty listener set here is replaced when initData sets the real one, since a
            // view keeps a single click listener.
            mBuyButton = (Button) findViewById(R.id.btn_buy_now_xr_act_user_dynamic_detail_goods);
            mBuyButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                }
            });
        }
        return mBuyButton;
    }

    private StatesLayout getStatesLayout()
    {
        if (mStatesLayout == null)
        {
            // Looked up on first use after setContentView; retry taps on its empty and error pages
            // request again with firstTime true, so the loading page shows again.
            mStatesLayout = (StatesLayout) findViewById(R.id.states_layout_xr_act_user_dynamic_detail_goods);
            mStatesLayout.setCallback(new StatesLayout.StatesLayoutCallback()
            {
                @Override
                public void onEmptyClick(View v)
                {
                    requestGoodsDetail(true);
                }

                @Override
                public void onErrorClick(View v)
                {
                    requestGoodsDetail(true);
                }
            });
        }
        return mStatesLayout;
    }
}
