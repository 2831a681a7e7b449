/*
 * Abstract dialog that shows an amount and hands a confirm tap, with that amount, to the
 * subclass's onConfirmClick; the close control only dismisses. The constructor builds the layout,
 * stores the price and routes both controls to onClick.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltedex.library.dialog.SDDialogBase;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.xianrou.util.ViewUtil;

public abstract class XRAddWechatStep1Dialog extends SDDialogBase
{
	private TextView amountTextView;
	private View closeButton;
	private Button confirmButton;

	//查看微信的支付金额
	private double price;

	public XRAddWechatStep1Dialog(Activity activity,double price)
	{
		super(activity);
		initDialog(price);
	}

	@Override
	public SDDialogBase padding(int left, int top, int right, int bottom)
	{
		// Ignores the left and right values passed in and uses a tenth of the screen width on each
		// side; on a 1080 px screen that is 108 px, truncated by the int cast.
		int padding = (int) (SDViewUtil.getScreenWidth() * 0.1);
		return super.padding(padding, top, padding, bottom);
	}

	private void initDialog(double price)
	{
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.xr_dialog_add_wechat_step_1);

		this.price=price;

		amountTextView = (TextView) findViewById(R.id.tv_amount_xr_dialog_add_wechat_step_1);
		confirmButton = (Button) findViewById(R.id.btn_confirm_xr_dialog_add_wechat_step_1);
		closeButton  = findViewById(R.id.fl_button_close_xr_dialog_add_wechat_step_1);

		// A price of 10 is shown as "10.0" by String.valueOf.
		ViewUtil.setText(amountTextView,String.valueOf(price));

		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (!ViewUtil.isFastClick())
		{
			if (v == confirmButton)
			{
				// Confirm does not dismiss; closing afterwards is up to the subclass.
				onConfirmClick(v,price);
			} else if (v == closeButton)
			{
				dismiss();
			}
		}
	}

	public abstract void onConfirmClick(View view,double amount);
}
