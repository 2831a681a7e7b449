package com.raltedex.live.common;

import android.app.Activity;
import android.content.Intent;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.live.IMHelper;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.event.EIMLoginError;
import com.raltedex.live.event.EIMLoginSuccess;
import com.raltedex.live.model.UserModel;
import com.raltedex.xianrou.activity.XRLoginPhoneActivity;
import com.sunday.eventbus.SDEventManager;
import com.tencent.TIMValueCallBack;

/**
 * Runtime state of the app: who is logged in, the IM login, and URLs from the init answer.
 */
public class AppRuntimeWorker
{
    /**
     * Logs the stored user into IM; posts EIMLoginSuccess or EIMLoginError. Does nothing when
     * nobody is logged in.
     */
    public static void startContext()
    {
        UserModel user = UserModelDao.query();
        if (user == null)
        {
            return;
        }
        IMHelper.login(user.getUser_id(), new TIMValueCallBack<String>()
        {
            @Override
            public void onError(int code, String desc)
            {
                SDEventManager.post(new EIMLoginError());
            }

            @Override
            public void onSuccess(String userId)
            {
                SDEventManager.post(new EIMLoginSuccess());
            }
        });
    }

    /**
     * Whether a user is logged in; when not, opens the login screen from activity.
     */
    public static boolean isLogin(Activity activity)
    {
        if (UserModelDao.query() != null)
        {
            return true;
        }
        if (activity != null)
        {
            activity.startActivity(new Intent(activity, XRLoginPhoneActivity.class));
        }
        return false;
    }

    /**
     * URL of the help and feedback page, from the init answer.
     */
    public static String getUrl_help_feedback()
    {
        return InitActModelDao.query().getH5_url().getUrl_help_feedback();
    }
}
