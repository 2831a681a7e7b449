/*
 * Shows a login prompt whose button, when tapped, calls AppRuntimeWorker.isLogin with the host
 * activity. The button is bound by xUtils injection after the layout is inflated.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 未登录界面
 *
 */
public class XRNotLoginView extends SDAppView
{

	@ViewInject(R.id.btn_login)
	private Button btn_login;

	public XRNotLoginView(Context context)
	{
		super(context);
		init();
	}

	@Override
	protected void init()
	{
		setContentView(R.layout.xr_include_not_login);
		// The button is found by xUtils, which fills the @ViewInject field. It must run after
		// setContentView so the view exists, and before initListener so btn_login is not null.
		x.view().inject(this, this);
		initListener();
	}

	private void initListener()
	{
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		if (v == btn_login)
		{
			clickBtnLogin();
		}
	}

	private void clickBtnLogin()
	{
		AppRuntimeWorker.isLogin(getActivity());
	}

}
