/*
 * Abstract dialog that shows the price for viewing a private photo. A pay tap closes it and opens
 * a bottom payment dialog for the stored weibo id and price. That payment dialog is created once
 * and reused. Only its success result is acted on: it dismisses the payment dialog and passes the
 * same id and price to the subclass's onPaySuccess.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.library.dialog.SDDialogBase;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.xianrou.util.ViewUtil;

/**
 * 查看私密照支付
 */
public abstract class XRPayForAlbumPhotoDialog extends SDDialogBase
{
	@Override
	public SDDialogBase padding(int left, int top, int right, int bottom)
	{
		// Left and right padding are a tenth of the screen width each, ignoring the passed values.
		int padding = (int) (SDViewUtil.getScreenWidth() * 0.1);
		return super.padding(padding, top, padding, bottom);
	}

	private TextView amountTextView;
	private View payButton;
	private View closeButton;
	//查看私密照的支付金额
	private double price;
	//微博id
	private String weiboId;

	public XRPayForAlbumPhotoDialog(Activity activity,String weiboId,double price)
	{
		super(activity);
		initDialog(weiboId,price);
	}

	private void initDialog(String weiboId, double price)
	{
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.xr_dialog_pay_for_album_photo);

		this.weiboId = weiboId;
		this.price = price;

		amountTextView = (TextView) findViewById(R.id.tv_amount_xr_dialog_pay_for_album_photo);
		payButton = findViewById(R.id.ll_button_confirm_xr_dialog_pay_for_album_photo);
		closeButton = findViewById(R.id.fl_button_close_xr_dialog_pay_for_album_photo);

		ViewUtil.setText(amountTextView,String.valueOf(price));

		payButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (!ViewUtil.isFastClick())
		{
			if (v == payButton)
			{
				// This dialog is dismissed first; the payment dialog is built on the same owner
				// activity.
				dismiss();
				showLocalPayDialog(weiboId,price);
			} else if (v == closeButton)
			{
				dismiss();
			}
		}
	}

	private XRPaymentType2Dialog mPaymentDialog;
	private XRPaymentType2Dialog getPaymentDialog()
	{
		// Created on the first pay tap and kept for this dialog's lifetime, so a second pay tap
		// reuses it and its listener.
		if (mPaymentDialog == null)
		{
			mPaymentDialog = new XRPaymentType2Dialog(getOwnerActivity());
			mPaymentDialog.setPayResultListner(new PayResultListner() {
				@Override
				public void onSuccess() {
					getPaymentDialog().dismiss();
					// Reports the id and price held by this dialog, not values taken from the
					// payment result.
					onPaySuccess(weiboId,price);
				}

				@Override
				public void onDealing() {

				}

				@Override
				public void onFail() {

				}

				@Override
				public void onCancel() {

				}

				@Override
				public void onNetWork() {

				}

				@Override
				public void onOther() {

				}
			});
		}
		return mPaymentDialog;
	}

	private void showLocalPayDialog(String mWeiboId, double price)
	{
		// The price is sent as text, e.g. 2.5 becomes "2.5".
		getPaymentDialog().setRequestWeiboParams(mWeiboId,String.valueOf(price));
		getPaymentDialog().showBottom(true);
	}

	public abstract void onPaySuccess(String mWeiboId, double price);
}
