/*
 * Screen where the user either turns off location or enters province, city and address. Either
 * choice goes through postResult, which posts an XRESelectAddressSuccess event and closes the
 * screen. The caller learns the result only from that event, not from an activity result.
 */
package com.raltedex.xianrou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raltedex.library.utils.SDToast;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.base.XRBaseTitleActivity;
import com.raltedex.xianrou.event.XRESelectAddressSuccess;
import com.sunday.eventbus.SDEventManager;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择发布动态时显示的位置,或者不显示位置;结果以XRESelectAddressSuccess事件发出
 */
public class XRSelectAddressActivity extends XRBaseTitleActivity
{
    @ViewInject(R.id.ll_not_show_location)
    private View ll_not_show_location;
    @ViewInject(R.id.et_province)
    private EditText et_province;
    @ViewInject(R.id.et_city)
    private EditText et_city;
    @ViewInject(R.id.et_address)
    private EditText et_address;
    @ViewInject(R.id.btn_confirm)
    private View btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_select_address);
        mTitle.setMiddleTextTop("所在位置");
        ll_not_show_location.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == ll_not_show_location)
        {
            // Turning location off sends empty strings for all three fields with the flag false.
            postResult(false, "", "", "");
        } else if (v == btn_confirm)
        {
            String province = et_province.getText().toString().trim();
            String city = et_city.getText().toString().trim();
            String address = et_address.getText().toString().trim();
            // Only city is required; an empty province or address is posted as an empty string.
            if (isEmpty(city))
            {
                SDToast.showToast("请输入城市");
                return;
            }
            postResult(true, province, city, address);
        }
    }

    private void postResult(boolean isShowLocation, String province, String city, String address)
    {
        XRESelectAddressSuccess event = new XRESelectAddressSuccess();
        event.isShowLocation = isShowLocation;
        event.province = province;
        event.city = city;
        event.address = address;
        // The event is posted before finish so subscribers receive it while this screen is still
        // open.
        SDEventManager.post(event);
        finish();
    }
}
