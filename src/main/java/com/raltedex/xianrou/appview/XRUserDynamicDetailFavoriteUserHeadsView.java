/*
 * Shows the heads of users who favorited a dynamic, plus a watch-all button, by embedding an
 * XRSimpleUserHeadDisplayView in this layout. Head clicks from the embedded view and watch-all
 * clicks are forwarded to a callback fetched through getCallback when each click happens, which
 * falls back to a do-nothing default. addOrRemoveFavoriteUser edits the embedded adapter's data in
 * place for one user and reports the count, while setUserHeadsList hands over a whole list.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.xianrou.model.XRCommonUserModel;

import java.util.List;

public class XRUserDynamicDetailFavoriteUserHeadsView extends SDAppView
{
    private View mWatchAllButton;

    private XRSimpleUserHeadDisplayView mSimpleUserHeadDisplayView;

    private XRUserDynamicDetailFavoriteUserHeadsFragmentCallback mCallback;

    public XRUserDynamicDetailFavoriteUserHeadsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initXRUserDynamicDetailFavoriteUserHeadsFragment();
    }

    public XRUserDynamicDetailFavoriteUserHeadsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initXRUserDynamicDetailFavoriteUserHeadsFragment();
    }

    public XRUserDynamicDetailFavoriteUserHeadsView(Context context)
    {
        super(context);
        initXRUserDynamicDetailFavoriteUserHeadsFragment();
    }

    private void initXRUserDynamicDetailFavoriteUserHeadsFragment()
    {
        // Inflation comes first, so the container and button lookups below find their views.
        setContentView(R.layout.xr_frag_user_dynamic_detail_favorite_user_heads);
        ((FrameLayout) findViewById(R.id.fl_container_all_xr_frag_user_dynamic_detail_favorite_user_heads)).addView(getSimpleUserHeadDisplayFragment());

        mWatchAllButton = findViewById(R.id.fl_button_all_xr_frag_user_dynamic_detail_favorite_user_heads);
        mWatchAllButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The callback is looked up per click, so one set later via setCallback still
                // receives it.
                getCallback().onWatchAllClick(view);
            }
        });

        // Full parent width, height wrapped to the content.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private XRSimpleUserHeadDisplayView getSimpleUserHeadDisplayFragment()
    {
        if (mSimpleUserHeadDisplayView == null)
        {
            // Built once, with getActivity() as its context; later calls return the same instance.
            mSimpleUserHeadDisplayView = new XRSimpleUserHeadDisplayView(getActivity());
            mSimpleUserHeadDisplayView.setCallback(new XRSimpleUserHeadDisplayView.XRSimpleUserHeadDisplayFragmentCallback()
            {
                @Override
                public void onUserHeadClick(View view, XRCommonUserModel userModel, int position)
                {
                    getCallback().onUserHeadClick(view, userModel, position);
                }
            });
        }
        return mSimpleUserHeadDisplayView;
    }

    /**
     * Installs and stores a do-nothing callback on first use, so clicks before setCallback are
     * ignored.
     */
    private XRUserDynamicDetailFavoriteUserHeadsFragmentCallback getCallback()
    {
        if (mCallback == null)
        {
            mCallback = new XRUserDynamicDetailFavoriteUserHeadsFragmentCallback()
            {
                @Override
                public void onUserHeadClick(View view, XRCommonUserModel userModel, int position)
                {

                }

                @Override
                public void onWatchAllClick(View view)
                {

                }
            };
        }
        return mCallback;
    }

    /**
     * Passing null brings back the do-nothing default at the next click.
     */
    public void setCallback(XRUserDynamicDetailFavoriteUserHeadsFragmentCallback mCallback)
    {
        this.mCallback = mCallback;
    }

    /**
     * Adds or removes one user matched by user id and returns the embedded view's count afterward;
     * adding a user already present or removing one that is absent changes nothing.
     */
    public int addOrRemoveFavoriteUser(boolean add, @NonNull XRCommonUserModel user)
    {
        List<XRCommonUserModel> userModels = getSimpleUserHeadDisplayFragment().getAdapter().getDataList();

        if (!userModels.isEmpty())
        {
            // Linear scan for the first entry with an equal user id; targetPos stays -1 when none
            // matches.
            int n = userModels.size();
            int targetPos = -1;
            for (int i = 0; i < n; i++)
            {
                XRCommonUserModel favoriteUser = userModels.get(i);
                if (favoriteUser.getUserId().equals(user.getUserId()))
                {
                    targetPos = i;
                    break;
                }
            }

            // Not found: an add inserts at the front, so [A, B] plus C gives [C, A, B]; a removal
            // does nothing.
            if (targetPos == -1)
            {
                if (add)
                {
                    getSimpleUserHeadDisplayFragment().getAdapter().addData(user, 0);
                    getSimpleUserHeadDisplayFragment().getAdapter().notifyDataSetChanged();
                }
            } else
            {
                // Found: a removal drops that index; an add does nothing, so a user id is never
                // listed twice through this method.
                if (!add)
                {
                    // The second argument is false and the refresh is done by the explicit
                    // notifyDataSetChanged call that follows.
                    getSimpleUserHeadDisplayFragment().getAdapter().removeItem(targetPos, false);
                    getSimpleUserHeadDisplayFragment().getAdapter().notifyDataSetChanged();
                }
            }
        } else
        {
            // Empty list: an add appends the single user and a removal does nothing.
            if (add)
            {
                getSimpleUserHeadDisplayFragment().getAdapter().addData(user);
                getSimpleUserHeadDisplayFragment().getAdapter().notifyDataSetChanged();
            }
        }

        // Reports the embedded view's count, not the local list size.
        return getCount();
    }

    public int getCount()
    {
        return getSimpleUserHeadDisplayFragment().getCount();
    }

    /**
     * Hands the list straight to the embedded view, whose adapter data addOrRemoveFavoriteUser
     * later edits.
     */
    public void setUserHeadsList(List<XRCommonUserModel> list)
    {
        getSimpleUserHeadDisplayFragment().setDataList(list);
    }

    /**
     * Extends the head display callback, so one implementation receives both head clicks and
     * watch-all clicks.
     */
    public interface XRUserDynamicDetailFavoriteUserHeadsFragmentCallback extends XRSimpleUserHeadDisplayView.XRSimpleUserHeadDisplayFragmentCallback
    {
        void onWatchAllClick(View view);
    }
}
