/*
 * Shows the details of one purchase trade. The order id from the launching intent is sent to the
 * server, and a successful reply fills four text views with the money, the seller nick name, the
 * remark and the pay time. A StatesLayout switches between the loading, content and error views.
 * It is looked up on first use, and its empty and error taps re-run the request as a first-time
 * load, so the loading view shows again.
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
import com.raltedex.xianrou.model.XRUserPurchaseTradeDetailResponseModel;
import com.raltedex.xianrou.util.ViewUtil;
import com.scottsu.stateslayout.StatesLayout;

public class XRUserPurchaseTradeDetailActivity extends XRBaseTitleActivity
{
	private TextView mDealDateTextView;
	private TextView mSellerNickNameTextView;
	private TextView mSellerRemarkTextView;
	private TextView mTradeMoneyTextView;

	private StatesLayout mStatesLayout;

	/**
	 * Replaced in onCreate by the intent extra, which is null when the extra is absent. The
	 * request sends whatever value is held here.
	 */
	private String mOrderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_user_purchase_trade_detail);

		mOrderId = getIntent().getStringExtra("KEY_EXTRA_NOTICE_ID");

		initTitle();
		// Views must be bound before the request starts, so setUpInfo has views to fill when the
		// reply arrives.
		initView();

		requestTradeDetail(true);
	}

	private void requestTradeDetail(final boolean firstTime)
	{
		XRCommonInterface.requestUserPurchaseTradeDetail(mOrderId, new AppRequestCallback<XRUserPurchaseTradeDetailResponseModel>()
		{

			@Override
			protected void onStart()
			{
				super.onStart();
				// Only a first-time load shows the loading view, and every caller in this class
				// passes true.
				if (firstTime)
				{
					getStatesLayout().showLoading();
				}
			}

			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				// Status 1 marks success. Any other status shows the same error view as a network
				// failure, so a tap on it retries.
				if (actModel.getStatus() == 1)
				{
					setUpInfo(actModel);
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
				getStatesLayout().showError();
			}
		});
	}

	private void setUpInfo(XRUserPurchaseTradeDetailResponseModel model)
	{
		ViewUtil.setText(mTradeMoneyTextView, model.getInfo().getMoney());
		ViewUtil.setText(mSellerNickNameTextView, model.getInfo().getNick_name());
		// Unlike the other fields, the remark is given a fallback text as a third argument.
		ViewUtil.setText(mSellerRemarkTextView, model.getInfo().getMemo(), "无");
		ViewUtil.setText(mDealDateTextView, model.getInfo().getPay_time());
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop(getString(R.string.trade_detail));
	}

	private void initView()
	{
		mTradeMoneyTextView = (TextView) findViewById(R.id.tv_trade_money_xr_act_user_purchase_detail);
		mSellerNickNameTextView = (TextView) findViewById(R.id.tv_seller_nick_name_xr_act_user_purchase_detail);
		mSellerRemarkTextView = (TextView) findViewById(R.id.tv_seller_remark_xr_act_user_purchase_detail);
		mDealDateTextView = (TextView) findViewById(R.id.tv_date_deal_xr_act_user_purchase_detail);
	}

	/**
	 * Finds the layout on the first call and caches it, so the retry callback is registered only
	 * once, however many times the states are switched.
	 */
	private StatesLayout getStatesLayout()
	{
		if (mStatesLayout == null)
		{
			mStatesLayout = (StatesLayout) findViewById(R.id.states_layout);
			mStatesLayout.setCallback(new StatesLayout.StatesLayoutCallback()
			{

				@Override
				public void onEmptyClick(View v)
				{
					requestTradeDetail(true);
				}

				@Override
				public void onErrorClick(View v)
				{
					requestTradeDetail(true);
				}
			});
		}
		return mStatesLayout;
	}

}
