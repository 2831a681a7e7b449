/*
 * Runs the home tab, with three labelled tabs over one content frame and a search entry. Init
 * gathers the labels into mTabs in display order and selects index 0. A label tap selects that
 * label's index. selectTab hides the current child, adds the new one on its first selection or
 * shows it after that, and restyles the labels. mTabs, mFragments and createFragment must
 * therefore share the same index order.
 */
package com.raltedex.xianrou.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.raltedex.hybrid.fragment.BaseFragment;
import com.raltedex.live.R;
import com.raltedex.xianrou.activity.XRSearchActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 首页:美女、写真、视频三个列表,顶部标签切换,右边进入搜索
 */
public class XRTabHomeFragment extends BaseFragment implements View.OnClickListener
{
    @ViewInject(R.id.tv_tab_belle)
    private TextView tv_tab_belle;
    @ViewInject(R.id.tv_tab_mirror)
    private TextView tv_tab_mirror;
    @ViewInject(R.id.tv_tab_video)
    private TextView tv_tab_video;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;

    private TextView[] mTabs;
    /**
     * Size 3 matches the three labels; slot i stays null until tab i is first selected.
     */
    private Fragment[] mFragments = new Fragment[3];
    /**
     * -1 means nothing has been shown yet, so the first selectTab has nothing to hide.
     */
    private int mCurrentIndex = -1;

    @Override
    protected int onCreateContentView()
    {
        return R.layout.xr_frag_tab_home;
    }

    @Override
    protected void init()
    {
        super.init();
        mTabs = new TextView[]{tv_tab_belle, tv_tab_mirror, tv_tab_video};
        for (TextView tab : mTabs)
        {
            tab.setOnClickListener(this);
        }
        tv_search.setOnClickListener(this);
        selectTab(0);
    }

    @Override
    public void onClick(View v)
    {
        if (v == tv_search)
        {
            startActivity(new Intent(getActivity(), XRSearchActivity.class));
            return;
        }
        for (int i = 0; i < mTabs.length; i++)
        {
            if (v == mTabs[i])
            {
                selectTab(i);
            }
        }
    }

    /**
     * 每个标签的fragment只创建一次,切换时隐藏其他的
     */
    private void selectTab(int index)
    {
        // A tap on the tab already shown is ignored, so nothing is hidden, added or restyled.
        if (index == mCurrentIndex)
        {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mCurrentIndex >= 0)
        {
            transaction.hide(mFragments[mCurrentIndex]);
        }
        // Each fragment is added only once and then kept, hidden, while other tabs are shown, so
        // its state survives tab switches.
        if (mFragments[index] == null)
        {
            mFragments[index] = createFragment(index);
            transaction.add(R.id.fl_content_xr_frag_tab_home, mFragments[index]);
        } else
        {
            transaction.show(mFragments[index]);
        }
        transaction.commitAllowingStateLoss();
        mCurrentIndex = index;

        for (int i = 0; i < mTabs.length; i++)
        {
            // The selected label becomes black at 18sp and the others gray at 15sp
            // (setTextSize(float) uses sp).
            mTabs[i].setTextColor(i == index ? Color.BLACK : Color.GRAY);
            mTabs[i].setTextSize(i == index ? 18 : 15);
        }
    }

    private Fragment createFragment(int index)
    {
        switch (index)
        {
            case 1:
                return new XRTabHomeMirrorFragment();
            case 2:
                return new XRTabHomeVideoFragment();
            // Any index other than 1 or 2, including 0, gives the belle list.
            default:
                return new XRTabHomeBelleFragment();
        }
    }
}
