/*
 * Sets up the find tab. Init places a nearby-people child fragment in the content frame and hooks
 * the filter label. A tap drops a filter popup, built once, below the label. Choosing an entry
 * closes the popup, relabels the button and passes the chosen type to the nearby fragment.
 */
package com.raltedex.xianrou.fragment;

import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.live.R;
import com.raltedex.xianrou.appview.XRFilterPopView;

import org.xutils.view.annotation.ViewInject;

/**
 * 发现:附近的人,右上角按性别筛选
 */
public class XRTabFindFragment extends BaseFragment implements View.OnClickListener
{
    @ViewInject(R.id.tv_filter)
    private TextView tv_filter;

    private XRNearbyFragment mNearbyFragment;
    private XRFilterPopView mFilterPopView;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.xr_frag_tab_find;
    }

    @Override
    protected void init()
    {
        super.init();
        mNearbyFragment = new XRNearbyFragment();
        // commitAllowingStateLoss does not throw if the host state is already saved; the
        // transaction may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_content_xr_frag_tab_find, mNearbyFragment).commitAllowingStateLoss();
        tv_filter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v == tv_filter)
        {
            getFilterPopView().showAsDropDown(tv_filter);
        }
    }

    private XRFilterPopView getFilterPopView()
    {
        // The popup is built on the first tap and reused, so its listener is registered only once.
        if (mFilterPopView == null)
        {
            mFilterPopView = new XRFilterPopView();
            mFilterPopView.setClickItemTypeListener(new XRFilterPopView.ClickItemTypeListener()
            {
                @Override
                public void clickItemType(int type)
                {
                    // 1男 2女 0全部
                    mFilterPopView.dismiss();
                    // Type 1 shows "男", type 2 shows "女", and any other value, 0 included,
                    // restores "筛选".
                    tv_filter.setText(type == 1 ? "男" : type == 2 ? "女" : "筛选");
                    // mNearbyFragment is set in init, which runs before any tap on the filter
                    // label can reach this listener.
                    mNearbyFragment.setType(type);
                }
            });
        }
        return mFilterPopView;
    }
}
