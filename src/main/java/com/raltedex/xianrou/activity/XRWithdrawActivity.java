/*
 * Lets the user withdraw balance to an Alipay account. Each onResume reloads the withdraw info and
 * stores it in mInfoModel, then shows the balance, the bound account and a hint with the minimum
 * amount. That model supplies the limits that checkAmount tests, and the account details passed on
 * when the account row is tapped. The apply button trims the entered amount, checks it and submits
 * it, and a successful submit shows a tip dialog whose dismissal leaves the screen. Both requests
 * show a loading dialog on start and dismiss it on finish.
 */
package com.raltedex.xianrou.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.R;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.dialog.XRWithdrawSuccessTipDialog;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRUserWithdrawInfoResponseModel;
import com.raltedex.xianrou.util.ViewUtil;

import java.text.DecimalFormat;

public class XRWithdrawActivity extends XRBaseTitleActivity
{
	private TextView mAccountBalanceTextView;
	private TextView mAlipayAccountTextView;
	private EditText mAmountEditText;
	private Button mApplyButton;
	private View mAlipayAccountItem;

	/**
	 * Null until the first successful info reply. While it is null, a tap on the account row does
	 * nothing and checkAmount rejects every non-empty amount without a toast.
	 */
	private XRUserWithdrawInfoResponseModel mInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xr_act_withdraw);
		initTitle();
		initView();
		initListener();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The info is requested on every resume, not just once in onCreate, so it is refreshed
		// each time the screen comes back to the front.
		requestWithdrawInfo();
	}

	private void requestWithdrawInfo()
	{
		XRCommonInterface.requestUserWithdrawInfo(new AppRequestCallback<XRUserWithdrawInfoResponseModel>()
		{
			@Override
			protected void onStart()
			{
				super.onStart();
				showLoadingDialog();
			}

			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				if (actModel.getStatus() == 1)
				{
					mInfoModel = actModel;
					// The balance is formatted with two decimals, for example 12.5 is shown as
					// 12.50.
					ViewUtil.setText(mAccountBalanceTextView, new DecimalFormat("0.00").format(actModel.getWeibo_money()));
					ViewUtil.setText(mAlipayAccountTextView, actModel.getAlipay_account());
					// The minimum is shown in the hint here and enforced again in checkAmount.
					mAmountEditText.setHint("请输入提现金额,最低" + actModel.getTicket_catty_min() + "元");
				} else
				{
					Toast.makeText(XRWithdrawActivity.this, actModel.getError(), Toast.LENGTH_SHORT).show();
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

	private void initTitle()
	{
		mTitle.setMiddleTextTop(getString(R.string.withdraw));
	}

	private void initView()
	{
		mAccountBalanceTextView = (TextView) findViewById(R.id.tv_account_balance_xr_act_withdraw);
		mAlipayAccountTextView = (TextView) findViewById(R.id.tv_account_alipay_xr_act_withdraw);
		mAmountEditText = (EditText) findViewById(R.id.et_amount_xr_act_withdraw);
		mAlipayAccountItem = findViewById(R.id.ll_button_account_alipay_xr_act_withdraw);
		mApplyButton = (Button) findViewById(R.id.btn_apply_withdraw_xr_act_withdraw);
	}

	private void initListener()
	{
		mAlipayAccountItem.setOnClickListener(this);
		mApplyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);

		// When ViewUtil.isFastClick reports true, the click is dropped, so neither the submit nor
		// the launch runs for it.
		if (ViewUtil.isFastClick())
		{
			return;
		}

		if (v == mApplyButton)
		{
			String amount = mAmountEditText.getText().toString().trim();

			if (checkAmount(amount))
			{
				requestWithdraw(amount);
			}
		} else if (v == mAlipayAccountItem)
		{
			if (mInfoModel != null)
			{
				// Passes the currently bound account and name on to the binding screen.
				XRActivityLauncher.launchAlipayBindingActivity(this, true, mInfoModel.getAlipay_account(), mInfoModel.getAlipay_name());
			}
		}
	}

	private void requestWithdraw(final String amount)
	{
		// The server receives the amount as the entered string. The number copy is used only for
		// the success dialog.
		final double amountValue = Double.valueOf(amount);
		CommonInterface.requestSubmitRefundAlipay(amount, new AppRequestCallback<BaseActModel>()
		{

			@Override
			protected void onStart()
			{
				super.onStart();
				showLoadingDialog();
			}

			@Override
			protected void onSuccess(SDResponse sdResponse)
			{
				// Only an ok reply opens the dialog. A rejected submit shows the server's error
				// text and leaves the screen open.
				if (actModel.isOk())
				{
					popWithdrawSuccessDialog(amountValue);
				} else
				{
					Toast.makeText(XRWithdrawActivity.this, actModel.getError(), Toast.LENGTH_SHORT).show();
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

	private void popWithdrawSuccessDialog(double amountValue)
	{
		new XRWithdrawSuccessTipDialog(XRWithdrawActivity.this, amountValue)
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				super.onDismiss(dialog);
				// However the dialog is dismissed, the screen is closed through the back action.
				onBackPressed();
			}
		}.show();
	}

	/**
	 * Returns true only for a non-empty amount that passes every limit, and shows a toast for the
	 * first check that fails. The order is balance, then the per-withdraw minimum, then the daily
	 * maximum. For example, with balance 100, min 10 and max 50, an amount of 120 fails on
	 * balance, 5 fails on the minimum, 80 fails on the daily maximum, and 30 passes.
	 */
	private boolean checkAmount(String amount)
	{
		boolean result = false;

		if (TextUtils.isEmpty(amount))
		{
			Toast.makeText(this, getString(R.string.error_empty_amount_withdraw), Toast.LENGTH_SHORT).show();
		} else if (mInfoModel != null)
		{
			// limits are only known once the withdraw info has loaded
			double withdrawValue = Double.parseDouble(amount);
			double availableValue = mInfoModel.getWeibo_money();
			if (withdrawValue > availableValue)
			{
				Toast.makeText(this, "可提现余额不足", Toast.LENGTH_SHORT).show();
			} else
			{
				// The int limits are widened to double for the comparison, so an amount exactly
				// equal to min or max passes.
				int min = mInfoModel.getTicket_catty_min();
				if (withdrawValue < min)
				{
					Toast.makeText(this, "一次最小金额为" + min + "元", Toast.LENGTH_SHORT).show();
				} else
				{
					int max = mInfoModel.getDay_ticket_max();
					if (withdrawValue > max)
					{
						Toast.makeText(this, "今日最大提现金额为" + max + "元", Toast.LENGTH_SHORT).show();
					} else
					{
						result = true;
					}
				}
			}
		}
		return result;
	}

}
