/*
 * Builds the home bottom bar, with four selectable tab items and a separate create button.
 * Selection is held by a single-select manager and reported to the host through a Callback.
 * selectTab picks the item for a Tabs constant and asks the manager to select it. The manager's
 * select callback then marks that item, clears the others and calls the matching Callback method.
 * The create button is wired at construction and never passes through the manager. Child views,
 * the item list and the manager are all found or built on first use and cached in fields.
 */
package com.raltedex.qingke.appview;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.raltedex.library.common.SDSelectManager;
import com.raltedex.library.view.SDAppView;
import com.raltedex.library.view.select.SDSelectViewManager;
import com.raltedex.live.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class QKMainTabView extends SDAppView
{
    private QKMainTabItemView mTabItemLive;
    private QKMainTabItemView mTabItemShow;
    private QKMainTabItemView mTabItemPlant;
    private QKMainTabItemView mTabItemProfile;
    private View mTabItemCreate;

    /**
     * This list is built once. It serves both as the manager's items and as the set that
     * updateTabSelections clears.
     */
    private List<View> mTabItemViews;
    private SDSelectViewManager<View> mTabSelectManager;

    /**
     * With source retention, lint checks that selectTab receives one of these constants. The
     * annotation has no effect at runtime.
     */
    @IntDef({Tabs.LIVE, Tabs.SHOW, Tabs.PLANT, Tabs.PROFILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tabs
    {
        int LIVE = 1;
        int SHOW = 2;
        int PLANT = 3;
        int PROFILE = 4;
    }

    private Callback mCallback;

    public interface Callback
    {
        void onCreateClick(View v);

        void onTabLiveSelected(View v);

        void onTabShowSelected(View v);

        void onTabPlantSelected(View v);

        void onTabProfileSelected(View v);
    }

    public QKMainTabView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initQKMainTabView(context);
    }

    public QKMainTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initQKMainTabView(context);
    }

    public QKMainTabView(Context context)
    {
        super(context);
        initQKMainTabView(context);
    }

    private void initQKMainTabView(Context context)
    {
        setContentView(R.layout.qk_view_main_tab);
        getTabItemCreate().setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getCallback is looked up at click time, so a callback set after construction
                // still gets create clicks.
                getCallback().onCreateClick(v);
            }
        });
    }

    /**
     * The order is live, show, plant, profile, and the index passed to the select callbacks
     * follows it.
     */
    private List<View> getTabItemViews()
    {
        if (mTabItemViews == null)
        {
            mTabItemViews = new ArrayList<>();
            mTabItemViews.add(getTabItemLive());
            mTabItemViews.add(getTabItemShow());
            mTabItemViews.add(getTabItemPlant());
            mTabItemViews.add(getTabItemProfile());
        }
        return mTabItemViews;
    }

    /**
     * The manager is built on the first selectTab call, and setItems comes last so that the mode
     * and the callback are already in place when the items are attached.
     */
    private SDSelectViewManager<View> getTabSelectManager()
    {
        if (mTabSelectManager == null)
        {
            mTabSelectManager = new SDSelectViewManager<>();
            mTabSelectManager.setMode(SDSelectManager.Mode.SINGLE_MUST_ONE_SELECTED);
            mTabSelectManager.addSelectCallback(new SDSelectManager.SelectCallback<View>()
            {

                @Override
                public void onNormal(int index, View item)
                {
                    // The manager reports each deselected item here, and clearing the state also
                    // clears the item's icon and text.
                    item.setSelected(false);
                }

                @Override
                public void onSelected(int index, View item)
                {
                    // Items are matched by reference against the cached getters. The list given to
                    // setItems must therefore hold those same instances, and getTabItemViews
                    // ensures that.
                    if (item == getTabItemLive())
                    {
                        // Every item's state is set explicitly before the host is called, so the
                        // bar already shows the new tab when the host swaps its content.
                        updateTabSelections(getTabItemLive(), getTabItemViews());
                        getCallback().onTabLiveSelected(item);// 直播

                    } else if (item == getTabItemShow())
                    {
                        updateTabSelections(getTabItemShow(), getTabItemViews());
                        getCallback().onTabShowSelected(item);// 视频

                    } else if (item == getTabItemPlant())
                    {
                        updateTabSelections(getTabItemPlant(), getTabItemViews());
                        getCallback().onTabPlantSelected(item);// 种树

                    } else if (item == getTabItemProfile())
                    {
                        updateTabSelections(getTabItemProfile(), getTabItemViews());
                        getCallback().onTabProfileSelected(item);// 我的
                    }
                }
            });
            mTabSelectManager.setItems(getTabItemViews());
        }
        return mTabSelectManager;
    }

    /**
     * Any value other than the four Tabs constants falls through every branch and changes nothing.
     */
    public void selectTab(@Tabs int tab)
    {
        if (tab == Tabs.LIVE)
        {
            getTabSelectManager().setSelected(getTabItemLive(), true);

        } else if (tab == Tabs.SHOW)
        {
            getTabSelectManager().setSelected(getTabItemShow(), true);

        } else if (tab == Tabs.PLANT)
        {
            getTabSelectManager().setSelected(getTabItemPlant(), true);

        } else if (tab == Tabs.PROFILE)
        {
            getTabSelectManager().setSelected(getTabItemProfile(), true);
        }
    }

    /**
     * 更新是否选中
     *
     * @param selectedTab
     * @param tabs
     */
    private void updateTabSelections(@NonNull View selectedTab, @NonNull List<View> tabs)
    {
        // Only the item that is the same reference as selectedTab ends up selected, and all others
        // are cleared. For example, with show selected, live, plant and profile get false.
        for (View item : tabs)
        {
            item.setSelected(item == selectedTab);
        }
    }

    private QKMainTabItemView getTabItemLive()
    {
        if (mTabItemLive == null)
        {
            mTabItemLive = (QKMainTabItemView) findViewById(R.id.tab_item_live);
        }
        return mTabItemLive;
    }

    private QKMainTabItemView getTabItemShow()
    {
        if (mTabItemShow == null)
        {
            mTabItemShow = (QKMainTabItemView) findViewById(R.id.tab_item_show);
        }
        return mTabItemShow;
    }

    private QKMainTabItemView getTabItemPlant()
    {
        if (mTabItemPlant == null)
        {
            mTabItemPlant = (QKMainTabItemView) findViewById(R.id.tab_item_plant);
        }
        return mTabItemPlant;
    }

    private QKMainTabItemView getTabItemProfile()
    {
        if (mTabItemProfile == null)
        {
            mTabItemProfile = (QKMainTabItemView) findViewById(R.id.tab_item_profile);
        }
        return mTabItemProfile;
    }

    private View getTabItemCreate()
    {
        if (mTabItemCreate == null)
        {
            mTabItemCreate = findViewById(R.id.fl_tab_create);
        }
        return mTabItemCreate;
    }

    /**
     * Passing null here leads getCallback to install a new no-op callback on its next use.
     */
    public void setCallback(Callback callback)
    {
        this.mCallback = callback;
    }

    /**
     * Without a host callback, a no-op one is created and stored. Clicks and selections made
     * before setCallback are dropped, and getCallback never returns null.
     */
    private Callback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new Callback()
            {
                @Override
                public void onCreateClick(View v)
                {

                }

                @Override
                public void onTabLiveSelected(View v)
                {

                }

                @Override
                public void onTabShowSelected(View v)
                {

                }

                @Override
                public void onTabPlantSelected(View v)
                {

                }

                @Override
                public void onTabProfileSelected(View v)
                {

                }
            };
        }

        return mCallback;
    }
}
