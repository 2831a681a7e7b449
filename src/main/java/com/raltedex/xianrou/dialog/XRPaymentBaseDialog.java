/*
 * Abstract base dialog that lists payment methods. On creation it inflates the layout, injects the
 * list and cancel button, fetches the methods from the server and fills the adapter. Tapping a
 * method dismisses the dialog and passes that method's id to requestPayInterface, which subclasses
 * implement; cancel only dismisses. Callers can set two result listeners, held in protected fields
 * for subclasses.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.listner.PayResultListner;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.dialog.SDDialogBase;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.view.SDRecyclerView;
import com.raltedex.live.R;
import com.raltedex.xianrou.adapter.XRDialogPaymentAdapter;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.interfaces.XRCommonItemClickCallback;
import com.raltedex.xianrou.model.XRPayPayListActModel;
import com.fanwei.jubaosdk.common.core.OnPayResultListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 支付方式选择弹窗
 */
public abstract class XRPaymentBaseDialog extends SDDialogBase
{
	@ViewInject(R.id.rv_content)
	private SDRecyclerView rv_content;

	@ViewInject(R.id.btn_cancel)
	private Button btn_cancel;

	private XRDialogPaymentAdapter adapter;
	/**
	 * 聚宝付
	 */
	protected OnPayResultListener jbfPayResultListener;
	protected PayResultListner payResultListner;
	public  void setJbfPayResultListener(OnPayResultListener jbfPayResultListener) {
		this.jbfPayResultListener = jbfPayResultListener;
	}


	public void setPayResultListner(PayResultListner payResultListner) {
		this.payResultListner = payResultListner;
	}
	public XRPaymentBaseDialog(Activity activity)
	{
		super(activity);
		init();
	}

	private void init()
	{
		setContentView(R.layout.xr_dialog_payment);
		setCanceledOnTouchOutside(true);
		// Fixed 10 dp side padding, unlike the screen-fraction padding of the other dialogs here.
		paddingLeft(SDViewUtil.dp2px(10));
		paddingRight(SDViewUtil.dp2px(10));
		// Must follow setContentView, since injection finds rv_content and btn_cancel in the
		// content view; listeners are attached only after this.
		x.view().inject(this, getContentView());


		initListener();
		// Creates the adapter before the request is sent, so the response callback has an adapter
		// to update.
		initData();
		requestInterface();
	}

	private void initListener()
	{
	    btn_cancel.setOnClickListener(this);
	}

	private void initData()
	{
		adapter = new XRDialogPaymentAdapter(getOwnerActivity());
		rv_content.setAdapter(adapter);

		adapter.setItemClickCallback(new XRCommonItemClickCallback<XRPayPayListActModel.XRItemPayPayListModel>() {
			@Override
			public void onItemClick(View itemView, XRPayPayListActModel.XRItemPayPayListModel entity, int position) {
				//根据id调用支付请求
				dismiss();
				String payId = entity.getId();
				// The id comes from the tapped entry; requestPayInterface is package-private, so
				// implementations must sit in this package.
				requestPayInterface(payId);
			}
		});
	}

	private void requestInterface()
	{
		XRCommonInterface.requestPayPayList(new AppRequestCallback<XRPayPayListActModel>() {
			@Override
			protected void onSuccess(SDResponse sdResponse) {
				// When the response is not OK the adapter is not updated.
				if (actModel.isOk())
				{
					List<XRPayPayListActModel.XRItemPayPayListModel> list = actModel.getList();

					adapter.updateData(list);
				}
			}
		});
	}


	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == btn_cancel)
		{
			clickCancel();
		}
	}

	private void clickCancel()
	{
		dismiss();
	}

	//根据所选支付方式id发起支付请求
	abstract void requestPayInterface(String payId);
}
