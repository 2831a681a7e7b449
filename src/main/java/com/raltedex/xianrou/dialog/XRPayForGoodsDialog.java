/*
 * Abstract dialog that shows an amount for goods. A pay tap hands that amount to the subclass's
 * onPayClick and then closes the dialog, while the close control only closes it. The amount is
 * stored before initDialog runs because initDialog reads the field to fill the label.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltedex.library.dialog.SDDialogBase;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.xianrou.util.ViewUtil;

public abstract class XRPayForGoodsDialog extends SDDialogBase {
    private TextView amountTextView;
    private Button payButton;
    private View closeButton;

    private double amount;

    public XRPayForGoodsDialog(Activity activity, @NonNull double amount) {
        super(activity);
        this.amount = amount;
        initDialog();
    }

    @Override
    public SDDialogBase padding(int left, int top, int right, int bottom) {
        // A tenth of the screen width on each side, replacing the left and right values passed in.
        int padding = (int) (SDViewUtil.getScreenWidth() * 0.1);
        return super.padding(padding, top, padding, bottom);
    }

    private void initDialog() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.xr_dialog_pay_for_goods);

        amountTextView = (TextView) findViewById(R.id.tv_amount_xr_dialog_pay_for_goods);
        payButton = (Button) findViewById(R.id.btn_confirm_xr_dialog_pay_for_goods);
        closeButton = findViewById(R.id.fl_button_close_xr_dialog_pay_for_goods);

        // String.valueOf on the double, e.g. an amount of 8 is shown as "8.0".
        ViewUtil.setText(amountTextView, String.valueOf(amount));

        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!ViewUtil.isFastClick()) {
            if (v == payButton) {
                // The subclass callback runs before dismiss is called.
                onPayClick(v, amount);
                dismiss();
            } else if (v == closeButton) {
                dismiss();
            }
        }
    }

    public abstract void onPayClick(View view, double amount);
}
