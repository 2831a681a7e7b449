/*
 * Lets the user put a WeChat account up for sale at a price, or withdraw it. On open it requests
 * the current status: status 1 fills in the stored account and price and enables withdraw, while
 * any other status shows a dialog and disables withdraw. Selling checks the account and price
 * against the configured bounds before sending. Both selling and withdrawing post an
 * EUserWechatSellStateChangedEvent with the new state and close the screen, but only when the
 * server reports success.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRAppRuntimeWorker;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.dialog.XRPublishWeiXinDialog;
import com.raltedex.xianrou.event.EUserWechatSellStateChangedEvent;
import com.raltedex.xianrou.model.XRUserWeixinStatusActModel;
import com.sunday.eventbus.SDEventManager;

import org.xutils.view.annotation.ViewInject;

public class XRPublishWeiXinActivity extends XRBaseTitleActivity {

	@ViewInject(R.id.btn_sold_out)
	private Button btn_sold_out;

	@ViewInject(R.id.et_wechat)
	private EditText et_wechat;
	@ViewInject(R.id.et_price)
	private EditText et_price;
	@ViewInject(R.id.btn_sell)
	private Button btn_sell;

	/**
	 * Account and price text captured at sell time. requestPublishDoPublishWeixin sends these
	 * fields, so clickBtnSell must set them before that request runs.
	 */
	private String mAccount;
	private String mPrice;
	/**
	 * Price bounds read once during init from runtime configuration. Both are inclusive, so a
	 * price equal to either bound is accepted.
	 */
	private double min_price;
	private double max_price;
	private String text_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_publish_weixin);
		init();
	}

	private void init() {
		// The status request is asynchronous, so its callback may fill the fields after the
		// listeners and the price hint below are set up.
		requestUserWeixinStatus();
		initListener();
		initTitle();
		initMin_Max_Price();
	}

	/**
	 * 获取 最大 最小 价格
	 */
	private void initMin_Max_Price() {
		min_price = XRAppRuntimeWorker.getWeiboWeixinPriceMin();
		max_price = XRAppRuntimeWorker.getWeiboWeixinPriceMax();
		// This hint is also the toast shown for an unparsable or out-of-range price. The bounds print as
		// doubles, so min 1 and max 100 appear as "1.0-100.0".
		text_hint = "请输入价格,限价在" + min_price + "-" + max_price+"元之间";
		et_price.setHint(text_hint);
	}

	private void initTitle() {
		mTitle.setMiddleTextTop("编辑");
	}

	private void initListener() {
		btn_sold_out.setOnClickListener(this);
		btn_sell.setOnClickListener(this);
	}

	private void requestUserWeixinStatus() {
		XRCommonInterface.requestUserWeixinStatus(new AppRequestCallback<XRUserWeixinStatusActModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				if (actModel.isOk()) {
					// Status 1 means an account is already listed, so its stored values are shown
					// for editing and withdrawing is allowed.
					if (actModel.getWeixin_status() == 1) {
						btn_sold_out.setEnabled(true);
						et_wechat.setText(actModel.getWeixin_account());
						et_price.setText(actModel.getWeixin_price());
					} else {
						XRPublishWeiXinDialog dialog = new XRPublishWeiXinDialog(XRPublishWeiXinActivity.this);
						dialog.show();
						btn_sold_out.setEnabled(false);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_sold_out:
			clickBtnSoldOut();
			break;
		case R.id.btn_sell:
			clickBtnSell();
			break;
		default:
			break;
		}
	}

	private void clickBtnSoldOut() {
		requestPublishOffWeixin();
	}

	/**
	 * Checks run in this order: account present, price present, price parses, price within range.
	 * The first failure shows a toast and nothing is sent. With bounds 1.0 and 100.0, "50" passes,
	 * while "0.5" and "abc" both show the range hint.
	 */
	private void clickBtnSell() {
		mAccount = et_wechat.getText().toString();
		if (TextUtils.isEmpty(mAccount)) {
			SDToast.showToast("请输入微信号");
		} else {
			mPrice = et_price.getText().toString();
			if (TextUtils.isEmpty(mPrice)) {
				SDToast.showToast("请输入价格");
			} else {
				double price;
				try {
					price = Double.parseDouble(mPrice);
				} catch (NumberFormatException e) {
					SDToast.showToast(text_hint);
					return;
				}
				if (price < min_price) {
					SDToast.showToast(text_hint);
				} else if (price > max_price) {
					SDToast.showToast(text_hint);
				} else {
					// 1 is passed as the sell status. mPrice is sent as the typed text, not as the
					// parsed double, so "50.0" goes out as "50.0".
					requestPublishDoPublishWeixin(1);
				}
			}
		}
	}

	/**
	 * 发布微信号request
	 * 
	 * @param status
	 */
	private void requestPublishDoPublishWeixin(int status) {
		XRCommonInterface.requestPublishDoPublishWeixin(mPrice, mAccount, status, new AppRequestCallback<BaseActModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				// On a failed result the screen stays open and no event is posted.
				if (actModel.isOk()) {
					EUserWechatSellStateChangedEvent event = new EUserWechatSellStateChangedEvent();
					event.onSell = true;
					SDEventManager.post(event);
					finish();
				}
			}
		});
	}

	private void requestPublishOffWeixin() {
		XRCommonInterface.requestPublishOffWeixin(new AppRequestCallback<BaseActModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				// Withdrawing needs no input. On success, listeners get onSell false and the
				// screen closes.
				if (actModel.isOk()) {
					EUserWechatSellStateChangedEvent event = new EUserWechatSellStateChangedEvent();
					event.onSell = false;
					SDEventManager.post(event);
					finish();
				}
			}
		});
	}
}
