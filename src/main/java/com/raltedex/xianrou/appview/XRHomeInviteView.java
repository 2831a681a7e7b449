/*
 * Home-page invite banner with an image, a sharing text and a close button. A tap on the image
 * opens XRInviteActivity with the current invite model, and only when AppRuntimeWorker reports the
 * user as logged in. The close button does no work of its own; it only notifies
 * InviteCloseListener, so hiding the card and remembering the choice are left to the owner.
 */
package com.raltedex.xianrou.appview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.view.SDAppView;
import com.raltedex.live.R;
import com.raltedex.live.common.AppRuntimeWorker;
import com.raltedex.live.utils.GlideUtil;
import com.raltedex.xianrou.activity.XRInviteActivity;
import com.raltedex.xianrou.model.XRIndexIndexInviteInfoModel;

public class XRHomeInviteView extends SDAppView {
    private LinearLayout ll_invite_close;//关闭按钮
    private TextView tv_sharing_info;
    private ImageView iv_invite_image;

    /**
     * Holds the model from the last setData; it is still null if the image is tapped before
     * setData runs.
     */
    private XRIndexIndexInviteInfoModel invite;
    private InviteCloseListener inviteCloseListener;

    public XRHomeInviteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public XRHomeInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public XRHomeInviteView(Context context) {
        super(context);
        init();
    }

    protected void init() {
        setContentView(R.layout.xr_view_home_invite);

        initView();
        // The views must be found before listeners are attached, so initView runs first.
        register();

    }

    private void initView() {
        iv_invite_image = (ImageView) find(R.id.iv_invite_image);
        ll_invite_close = (LinearLayout) find(R.id.ll_invite_close);
        tv_sharing_info = (TextView) find(R.id.tv_sharing_info);
    }

    /**
     * 点击事件
     */
    private void register() {
        iv_invite_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while logged out is ignored, with no prompt or redirect.
                if (AppRuntimeWorker.isLogin(getActivity())) {
                    //如果已经登录
                    //跳转邀请页面
                    Intent intent = new Intent(getActivity(), XRInviteActivity.class);
                    // The whole invite model is passed under "extra_model".
                    intent.putExtra("extra_model", invite);
                    getActivity().startActivity(intent);
                }
            }
        });
        ll_invite_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inviteCloseListener != null) {
                    // A close tap does nothing when no listener has been set.
                    inviteCloseListener.inviteclose();
                }
            }
        });
    }

    public void setData(XRIndexIndexInviteInfoModel invite) {
        this.invite = invite;
        // Dereferences invite directly, so callers pass a non-null model, as XRHomeBelleHeadView
        // does after its own null check.
        SDViewBinder.setTextView(tv_sharing_info, invite.getSharing_info());
        GlideUtil.load(invite.getInvite_image()).into(iv_invite_image);

    }

    public void setInviteCloseListener(InviteCloseListener inviteCloseListener) {
        this.inviteCloseListener = inviteCloseListener;
    }

    public interface InviteCloseListener {
        public void inviteclose();
    }
}
