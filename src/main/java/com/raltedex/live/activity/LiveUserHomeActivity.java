/*
 * Shows another user's profile header, made of head image, nickname and fan and follow counts, and
 * hosts a small-video list for the same user id, which is taken from EXTRA_USER_ID. Without that
 * extra the screen closes at once.
 */
package com.raltedex.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseTitleActivity;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.view.CircleImageView;
import com.raltedex.live.R;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.qingke.fragment.QKOtherSmallVideoFragment;
import com.raltedex.xianrou.common.XRCommonInterface;
import com.raltedex.xianrou.model.XRUserCenterResponseModel;
import com.raltedex.xianrou.model.XRUserCenterUserModel;

import org.xutils.view.annotation.ViewInject;

/**
 * 用户主页：用户信息和他的小视频
 */
public class LiveUserHomeActivity extends BaseTitleActivity
{
    /**
     * Key used both for the intent extra and for the fragment's argument bundle.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    @ViewInject(R.id.civ_head_image)
    private CircleImageView civ_head_image;
    @ViewInject(R.id.tv_nick_name)
    private TextView tv_nick_name;
    @ViewInject(R.id.tv_fans_focus)
    private TextView tv_fans_focus;

    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_act_user_home);
        mTitle.setMiddleTextTop("主页");
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        // Checked before the fragment and the request are set up, because both need the id.
        if (TextUtils.isEmpty(mUserId))
        {
            finish();
            return;
        }
        initFragment();
        requestUser();
    }

    private void initFragment()
    {
        // After a recreate the fragment manager already holds the restored fragment, and adding
        // another would put two lists in fl_small_video.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_small_video) == null)
        {
            QKOtherSmallVideoFragment fragment = new QKOtherSmallVideoFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_USER_ID, mUserId);
            fragment.setArguments(args);
            // commitNow attaches the fragment synchronously instead of on a later pass of the main
            // loop.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_small_video, fragment)
                    .commitNow();
        }
    }

    private void requestUser()
    {
        XRCommonInterface.requestUserCenter(mUserId, 1, new AppRequestCallback<XRUserCenterResponseModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // Only status 1 with a user fills the header; any other answer leaves the views as
                // the layout drew them.
                if (actModel.getStatus() == 1 && actModel.getUser() != null)
                {
                    bindUser(actModel.getUser());
                }
            }
        });
    }

    private void bindUser(XRUserCenterUserModel user)
    {
        GlideUtil.loadHeadImage(user.getHead_image()).into(civ_head_image);
        tv_nick_name.setText(user.getNick_name());
        // The title, 主页 until now, becomes the nickname.
        mTitle.setMiddleTextTop(String.valueOf(user.getNick_name()));
        // Example: 12 fans and 3 follows give "粉丝 12   关注 3", with three spaces between the parts.
        tv_fans_focus.setText("粉丝 " + user.getFans_count() + "   关注 " + user.getFocus_count());
    }
}
