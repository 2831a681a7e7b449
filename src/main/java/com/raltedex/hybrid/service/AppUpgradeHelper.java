/*
 * Posts common/checkVersion with this build's version_code. A confirm dialog is shown only when
 * the answer is ok, has_upgrade is 1 and url is non-empty. Its confirm button opens the url with
 * ACTION_VIEW, and its cancel does nothing. AppRequestCallback parses the answer into
 * CheckVersionActModel before onSuccess runs, so actModel is set there. The activity is kept for
 * the dialog and must still be alive when the answer arrives.
 */
package com.raltedex.hybrid.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.live.BuildConfig;

/**
 * Asks the server (common/checkVersion with this version_code) whether a newer app exists, and
 * when it does offers to open its download page.
 */
public class AppUpgradeHelper
{
    private final Activity mActivity;

    public AppUpgradeHelper(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * @param type kind of check (0: at start, quiet unless a newer version exists)
     */
    public void check(int type)
    {
        AppHttpUtil.post("common", "checkVersion", new AppRequestCallback<CheckVersionActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
                // onSuccess runs only with a parsed, non-null model, so actModel needs no null
                // check. A status other than 1 ends quietly.
                if (!actModel.isOk())
                {
                    return;
                }
                // Both conditions are needed. For example, has_upgrade 1 with an empty url shows
                // nothing, since there would be no page to open.
                if (actModel.getHas_upgrade() == 1 && !TextUtils.isEmpty(actModel.getUrl()))
                {
                    showUpgradeDialog(actModel);
                }
            }
        }, "version_code", BuildConfig.VERSION_CODE);
    }

    private void showUpgradeDialog(final CheckVersionActModel model)
    {
        // The answer arrives later on the main thread. A finishing activity can no longer show a
        // dialog, so the offer is dropped.
        if (mActivity.isFinishing())
        {
            return;
        }
        // An empty upgrade_info falls back to a fixed default message.
        String info = TextUtils.isEmpty(model.getUpgrade_info()) ? "发现新版本" : model.getUpgrade_info();
        new SDDialogConfirm(mActivity).setTextContent(info).setTextCancel("以后再说").setTextConfirm("立即更新")
                .setmListener(new SDDialogCustom.SDDialogCustomListener()
                {
                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog)
                    {
                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog)
                    {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrl())));
                    }

                    @Override
                    public void onDismiss(SDDialogCustom dialog)
                    {
                    }
                }).show();
    }

    /**
     * Answer of common/checkVersion: has_upgrade 1 when a newer version exists at url.
     */
    public static class CheckVersionActModel extends BaseActModel
    {
        /**
         * has_upgrade is only compared with 1; any other value means no offer.
         */
        private int has_upgrade;
        private String url;
        private String upgrade_info;

        public int getHas_upgrade()
        {
            return has_upgrade;
        }

        public void setHas_upgrade(int has_upgrade)
        {
            this.has_upgrade = has_upgrade;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public String getUpgrade_info()
        {
            return upgrade_info;
        }

        public void setUpgrade_info(String upgrade_info)
        {
            this.upgrade_info = upgrade_info;
        }
    }
}
