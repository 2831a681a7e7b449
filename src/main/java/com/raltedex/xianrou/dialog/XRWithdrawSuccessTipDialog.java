/*
 * Tells the user a withdrawal succeeded and shows the amount passed to the constructor. The amount
 * is stored before initDialog runs, since initDialog writes it into the text view. Both buttons,
 * and a touch outside, just close the dialog.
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

public class XRWithdrawSuccessTipDialog extends SDDialogBase
{

    private TextView amountTextView;
    private View closeButton;
    private Button confirmButton;

    /**
     * Shown through String.valueOf, so 50 reads "50.0" and 12.5 reads "12.5".
     */
    private double amount;

    public XRWithdrawSuccessTipDialog(Activity activity, double amount)
    {
        super(activity);
        this.amount = amount;

        initDialog();
    }

    @Override
    public SDDialogBase padding(int left, int top, int right, int bottom)
    {
        // A tenth of the screen width on each side; the passed left and right are dropped.
        int padding = (int) (SDViewUtil.getScreenWidth() * 0.1);
        return super.padding(padding, top, padding, bottom);
    }

    private void initDialog()
    {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.xr_dialog_tips_withdraw_success);

        amountTextView = (TextView) findViewById(R.id.tv_amount_xr_dialog_tips_withdraw_success);
        closeButton = findViewById(R.id.fl_button_close_xr_dialog_tips_withdraw_success);
        confirmButton = (Button) findViewById(R.id.btn_confirm_xr_dialog_user_chat_price_setting);

        ViewUtil.setText(amountTextView, String.valueOf(amount));

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // Clicks close together are dropped after the base handling runs.
        if (ViewUtil.isFastClick())
        {
            return;
        }

        if (v == closeButton)
        {
            dismiss();
        } else if (v == confirmButton)
        {
            dismiss();
        }
    }
}
