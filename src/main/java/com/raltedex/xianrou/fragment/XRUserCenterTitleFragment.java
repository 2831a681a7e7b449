/*
 * Shows the user center's title bar and sends taps on its two items, the purchase-record item and
 * the settings item, to a host callback. The views are looked up once on first creation, and a
 * no-op callback is used until setCallback is called.
 */
package com.raltedex.xianrou.fragment;

import android.view.View;

import com.raltedex.live.R;
import com.raltedex.xianrou.widget.XRMarkTitleItemView;

public class XRUserCenterTitleFragment extends XRBaseLazyRunFragment
{

    private XRUserCenterTitleFragmentCallback mCallback;

    private XRMarkTitleItemView mPurchaseRecordItem;
    private XRMarkTitleItemView mSettingsItem;

    @Override
    protected int getContentLayoutRes()
    {
        return R.layout.xr_frag_title_user_center;
    }

    @Override
    protected void onViewFirstTimeCreated()
    {
        // Views must be found before the listeners are attached, because initListener uses the
        // fields that initView sets.
        initView();
        initListener();
    }

    private void initView()
    {
        mPurchaseRecordItem = (XRMarkTitleItemView) findViewById(R.id.item_title_purchase_record_xr_frag_title_user_center);
        mSettingsItem = (XRMarkTitleItemView) findViewById(R.id.item_title_settings_record_xr_frag_title_user_center);
    }

    private void initListener()
    {
        mPurchaseRecordItem.setOnClickListener(this);
        mSettingsItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == mPurchaseRecordItem)
        {
            // The purchase-record item is reported through onTitleProfitClick.
            getCallback().onTitleProfitClick(v);
        } else if (v == mSettingsItem)
        {
            getCallback().onTitleSettingsClick(v);
        }
    }

    private XRUserCenterTitleFragmentCallback getCallback()
    {
        // A no-op default means taps before setCallback are silently dropped instead of failing.
        if (mCallback == null)
        {
            mCallback = new XRUserCenterTitleFragmentCallback()
            {
                @Override
                public void onTitleProfitClick(View view)
                {
                }

                @Override
                public void onTitleSettingsClick(View view)
                {
                }
            };
        }
        return mCallback;
    }

    public void setCallback(XRUserCenterTitleFragmentCallback callback)
    {
        mCallback = callback;
    }

    public interface XRUserCenterTitleFragmentCallback
    {
        void onTitleProfitClick(View view);

        void onTitleSettingsClick(View view);
    }
}
