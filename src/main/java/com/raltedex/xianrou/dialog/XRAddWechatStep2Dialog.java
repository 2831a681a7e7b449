/*
 * Abstract dialog that asks for the user's WeChat account and passes the trimmed text to the
 * subclass's onConfirmClick. Empty input is rejected with a toast, and the close control
 * dismisses. The constructor inflates the layout, sets a smaller hint and routes both controls to
 * onClick.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.raltedex.library.dialog.SDDialogBase;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;
import com.raltedex.xianrou.util.ViewUtil;

public abstract class XRAddWechatStep2Dialog extends SDDialogBase
{
	private EditText accountEditText;
	private View closeButton;
	private Button confirmButton;

	public XRAddWechatStep2Dialog(Activity activity)
	{
		super(activity);
		initDialog();
	}

	@Override
	public SDDialogBase padding(int left, int top, int right, int bottom)
	{
		// A tenth of the screen width on each side, replacing the left and right values passed in.
		int padding = (int) (SDViewUtil.getScreenWidth() * 0.1);
		return super.padding(padding, top, padding, bottom);
	}

	private void initDialog()
	{
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.xr_dialog_add_wechat_step_2);

		accountEditText = (EditText) findViewById(R.id.et_account_xr_dialog_add_wechat_step_2);

		String text = "请输入您的微信号告知给对方";
		SpannableString ss = new SpannableString(text);
		// Size 12 with dip set to true, so the hint is 12 dp; the span covers the whole string,
		// from 0 to its length.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// SpannedString gives an immutable copy of the sized text for the hint.
		accountEditText.setHint(new SpannedString(ss));

		confirmButton = (Button) findViewById(R.id.btn_confirm_xr_dialog_add_wechat_step_2);
		closeButton  = findViewById(R.id.fl_button_close_xr_dialog_add_wechat_step_2);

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
				// Trimmed before the check, so input of only spaces counts as empty and "  abc "
				// is passed on as "abc".
				String account = accountEditText.getText().toString().trim();
				if (TextUtils.isEmpty(account))
				{
					// On empty input the dialog stays open and the subclass is not called.
					Toast.makeText(getContext(), getContext().getString(R.string.error_empty_wechat_account), Toast.LENGTH_SHORT).show();
				} else
				{
					// Confirm does not dismiss; the subclass decides when to close.
					onConfirmClick(v,account);
				}
			} else if (v == closeButton)
			{
				dismiss();
			}
		}
	}

	public abstract void onConfirmClick(View view,String account);
}
