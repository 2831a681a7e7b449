/*
 * Lets the user enter a price in a dialog and hands a valid value to the subclass. The field
 * starts with initPrice, and the close button dismisses. The confirm button checks the text with
 * isLegalPrice: a valid price goes to onPriceConfirmed and then the dialog closes, while an
 * invalid one shows a toast and leaves it open. Clicks that ViewUtil.isFastClick reports as too
 * quick are ignored.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.raltedex.library.dialog.SDDialogBase;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.xianrou.util.ViewUtil;

public abstract class XRUserChatPriceSettingDialog extends SDDialogBase
{

    private EditText priceEditText;
    private View closeButton;
    private Button confirmButton;

    public XRUserChatPriceSettingDialog(Activity activity, String initPrice)
    {
        super(activity);
        initDialog(initPrice);
    }

    private void initDialog(String initPrice)
    {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.xr_dialog_user_chat_price_setting);

        priceEditText = (EditText) findViewById(R.id.et_price_xr_dialog_user_chat_price_setting);
        closeButton = findViewById(R.id.fl_button_close_xr_dialog_user_chat_price_setting);
        confirmButton = (Button) findViewById(R.id.btn_confirm_xr_dialog_user_chat_price_setting);

        // initPrice must be numeric text, or parseDouble throws from the constructor; the round
        // trip normalizes it, so "5" shows as "5.0".
        ViewUtil.setText(priceEditText, String.valueOf(Double.parseDouble(initPrice)));

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public SDDialogBase padding(int left, int top, int right, int bottom)
    {
        // Both sides get a tenth of the screen width, whatever left and right were passed.
        int padding = (int) (SDViewUtil.getScreenWidth() * 0.1);
        return super.padding(padding, top, padding, bottom);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // super.onClick runs before this guard, so only this class's handling is skipped on a fast
        // click.
        if (ViewUtil.isFastClick())
        {
            return;
        }

        if (v == closeButton)
        {
            dismiss();
        } else if (v == confirmButton)
        {
            String price = priceEditText.getText().toString().trim();
            if (isLegalPrice(price))
            {
                // For "12.50", onPriceConfirmed gets 12.5 before dismiss, so the subclass acts
                // while the dialog is still showing.
                onPriceConfirmed(Double.valueOf(price));
                dismiss();
            }
        }
    }

    /**
     * Accepts non-empty text whose value is in [0, 100], both ends included. "100" passes, and
     * "100.5" and "." fail.
     */
    private boolean isLegalPrice(String price)
    {
        boolean result = false;

        if (TextUtils.isEmpty(price))
        {
            Toast.makeText(getContext(), "请输入0到100之间的价格", Toast.LENGTH_SHORT).show();
        } else
        {
            // Text that is no number, such as a lone "." or "-", counts as out of range.
            double priceValue = -1;
            try
            {
                priceValue = Double.valueOf(price);
            } catch (NumberFormatException e)
            {
            }
            if (priceValue < 0 || priceValue > 100)
            {
                Toast.makeText(getContext(), "请输入0到100之间的价格", Toast.LENGTH_SHORT).show();
            } else
            {
                result = true;
            }
        }

        return result;
    }

    protected abstract void onPriceConfirmed(double price);
}
