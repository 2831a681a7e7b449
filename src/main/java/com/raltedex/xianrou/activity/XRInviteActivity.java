/*
 * Invitation screen built from an XRIndexIndexInviteInfoModel passed in the intent under
 * EXTRA_MODEL; without that model the activity finishes at once. It shows the invite URL and
 * sharing text, and its four clickable views close the page, open the contacts picker, open a
 * share panel through UmengSocialManager, or go to the past invitations screen. A contact picked
 * in the contacts screen comes back through onActivityResult and is sent an SMS built from the
 * model's content and click URL.
 */
package com.raltedex.xianrou.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltedex.hybrid.activity.BaseActivity;
import com.raltedex.hybrid.umeng.UmengSocialManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.live.R;
import com.raltedex.xianrou.manager.XRActivityLauncher;
import com.raltedex.xianrou.model.XRIndexIndexInviteInfoModel;
import com.raltedex.xianrou.util.XRPhoneUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.view.annotation.ViewInject;

/**
 * 邀请界面
 */
public class XRInviteActivity extends BaseActivity {
    public static final String EXTRA_MODEL = "extra_model";
    /**
     * Passed to the contacts picker and checked again in onActivityResult to recognise that
     * picker's result.
     */
    public static final int REQUEST_CODE = 1;

    @ViewInject(R.id.rl_back)
    private RelativeLayout rl_back;
    @ViewInject(R.id.iv_invite)
    private ImageView iv_invite;
    @ViewInject(R.id.tv_share_url)
    private TextView tv_share_url;
    @ViewInject(R.id.iv_share_url)
    private ImageView iv_share_url;
    @ViewInject(R.id.tv_shared)
    private TextView tv_shared;
    @ViewInject(R.id.tv_my_invite)
    private TextView tv_my_invite;

    /**
     * Read once from the intent; the click handlers and onActivityResult all read it without a
     * null check, which relies on init finishing the activity when it is missing.
     */
    private XRIndexIndexInviteInfoModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xr_act_invite);
        init();
    }

    private void init()
    {
        initIntent();
        initListener();
        // Listeners are already attached when the model is missing, but finish() ends the screen
        // before the model is used.
        if(model == null)
        {
            finish();
        }else
        {
            initData();
        }
    }

    private void initIntent()
    {
        model = (XRIndexIndexInviteInfoModel) getIntent().getSerializableExtra(EXTRA_MODEL);
    }

    private void initListener()
    {
        rl_back.setOnClickListener(this);
        iv_invite.setOnClickListener(this);
        iv_share_url.setOnClickListener(this);
        tv_my_invite.setOnClickListener(this);
    }

    private void initData()
    {
        SDViewBinder.setTextView(tv_share_url,model.getInvite_url());
        SDViewBinder.setTextView(tv_shared,model.getSharing_info());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by reference against the injected fields; any other view is left to
        // the base class handler.
        if(v == rl_back)
        {
            clickFinish();
        }else if(v == iv_invite)
        {
            clickIvInvite();
        }else if(v == iv_share_url)
        {
            clickIvShareUrl();
        }else if(v == tv_my_invite)
        {
            clickTvMyInvite();
        }
    }

    private void clickFinish()
    {
        finish();
    }

    private void clickIvInvite()
    {
        XRPhoneUtils.startContactsActivity(getActivity(),REQUEST_CODE);
    }

    private void clickIvShareUrl()
    {
        openShare();
    }

    private void clickTvMyInvite()
    {
        XRActivityLauncher.launchPastInvitationActivity(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes; data must be non-null before the
        // contact URI can be read from it.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null)
        {
            Uri uri = data.getData();
            String[] contacts = XRPhoneUtils.getPhoneContacts(this,uri);
            // The second element of the array from getPhoneContacts is the SMS recipient, and the
            // message is the content followed directly by the click URL, with no separator between
            // them.
            XRPhoneUtils.sendSMS(this,contacts[1],model.getContent() + model.getClickUrl());
        }
    }

    public void openShare()
    {
        // Title, content, image URL and click URL all come from the intent model; the four
        // listener callbacks have empty bodies.
        UmengSocialManager.openShare(model.getTitle(), model.getContent(), model.getImageUrl(), model.getClickUrl(), XRInviteActivity.this, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA media) {

            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA media) {

            }
        });
    }
}
