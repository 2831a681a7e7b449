/*
 * Abstract dialog that shows a red-packet amount before a photo can be viewed. A pay tap closes it
 * and opens a bottom payment dialog for the stored weibo id and price. That payment dialog is
 * created on first use and reused, and its listener acts only on success. On success it dismisses
 * the payment dialog and hands the same id and price to the subclass's onPaySuccess. Dealing,
 * fail, cancel, network and other results leave everything as it is.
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
 * 查看红包照片弹出框
 */
public abstract class XRPayForRedPocketPhotoDialog extends SDDialogBase {
    private TextView amountTextView;
    private View payButton;
    private View closeButton;

    //红包金额
    private double price;
    //微博id
    private String weiboId;

    public XRPayForRedPocketPhotoDialog(Activity activity, String weiboId, double price) {
        super(activity);
        // Stores the id and price that the pay button, the payment request and the success
        // callback all read later.
        initDialog(weiboId, price);
    }

    @Override
    public SDDialogBase padding(int left, int top, int right, int bottom) {
        // A tenth of the screen width on each side; e.g. 720 px wide gives 72 px, and the passed
        // left and right values are ignored.
        int padding = (int) (SDViewUtil.getScreenWidth() * 0.1);
        return super.padding(padding, top, padding, bottom);
    }

    private void initDialog(String weiboId, double price) {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.xr_dialog_pay_for_red_pocket_photo);

        this.weiboId = weiboId;
        this.price = price;

        amountTextView = (TextView) findViewById(R.id.tv_amount_xr_dialog_pay_for_red_pocket_photo);
        payButton = findViewById(R.id.ll_button_confirm_xr_dialog_pay_for_red_pocket_photo);
        closeButton = findViewById(R.id.fl_button_close_xr_dialog_pay_for_red_pocket_photo);

        ViewUtil.setText(amountTextView, String.valueOf(price));

        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ViewUtil.isFastClick()) {
            if (v == payButton) {
                // Dismissed before the payment dialog is shown; the payment dialog uses this
                // dialog's owner activity.
                dismiss();
                showLocalPayDialog(weiboId, price);
            } else if (v == closeButton) {
                dismiss();
            }
        }
    }

    /**
     * Null until the first pay tap, then reused for every later payment from this dialog.
     */
    private XRPaymentType2Dialog mPaymentDialog;

    private XRPaymentType2Dialog getPaymentDialog() {
        if (mPaymentDialog == null) {
            mPaymentDialog = new XRPaymentType2Dialog(getOwnerActivity());
            mPaymentDialog.setPayResultListner(new PayResultListner() {
                @Override
                public void onSuccess() {
                    // Closes the payment dialog before the subclass is notified, so the subclass
                    // runs with it already dismissed.
                    getPaymentDialog().dismiss();
                    onPaySuccess(weiboId, price);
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

    private void showLocalPayDialog(String mWeiboId, double price) {
        // Both calls go through getPaymentDialog, so the instance built on the first line is the
        // one shown; the price is sent as a string, e.g. 1.5 becomes "1.5".
        getPaymentDialog().setRequestWeiboParams(mWeiboId, String.valueOf(price));
        getPaymentDialog().showBottom(true);
    }

    public abstract void onPaySuccess(String mWeiboId, double price);

}
