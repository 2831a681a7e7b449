/*
 * Shows a one-button dialog whose publish button only closes it; a touch outside also closes it.
 */
package com.raltedex.xianrou.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.raltedex.library.dialog.SDDialogBase;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.live.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 微信卖出后输入微信弹出的自定义dialog
 */
public class XRPublishWeiXinDialog extends SDDialogBase {
    @ViewInject(R.id.btn_publish)
    private Button btn_publish;
    public XRPublishWeiXinDialog(Activity activity) {
        super(activity);
        init();
    }
    /**
     * Ignores the left and right arguments and uses a tenth of the screen width on both sides, so
     * a 1080 px wide screen gives 108 px, while top and bottom pass through.
     */
    @Override
    public SDDialogBase padding(int left, int top, int right, int bottom)
    {
        int padding = (int) (SDViewUtil.getScreenWidth() * 0.1);
        return super.padding(padding, top, padding, bottom);
    }

    private void init()
    {
        // The layout must be set before xUtils injection, which looks up btn_publish in the
        // content view, and the listener is attached only after injection fills that field.
        setContentView(R.layout.xr_dialog_publish_weixin);
        setCanceledOnTouchOutside(true);
        x.view().inject(this,getContentView());
        initListener();
    }

    private void initListener(){
        btn_publish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_publish:
                clickBtnPublish();
                break;
            default:
                break;
        }
    }

    private void clickBtnPublish(){
        dismiss();
    }
}
