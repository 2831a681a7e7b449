package com.raltedex.hybrid.app;

import android.app.Application;
import android.content.Intent;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.IMHelper;
import com.raltedex.live.common.CommonInterface;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.event.EUserLogout;
import com.raltedex.xianrou.activity.XRLoginPhoneActivity;
import com.sunday.eventbus.SDEventManager;

import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * The application: sets up xUtils and asks the server for the init model at start.
 */
public class App extends Application
{
    private static App sApplication;

    public static App getApplication()
    {
        return sApplication;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        sApplication = this;
        x.Ext.init(this);
        CommonInterface.requestInit(null);
    }

    /**
     * Ends the session: tells the server, forgets the stored user, the IM conversations and the
     * session cookie, and posts EUserLogout.
     *
     * @param openLogin true to open the login screen afterwards
     */
    public void logout(boolean openLogin)
    {
        CommonInterface.requestLoginOut(new AppRequestCallback<BaseActModel>()
        {
            @Override
            protected void onSuccess(SDResponse resp)
            {
            }

            @Override
            protected void onFinish(SDResponse resp)
            {
                // after the call, which still carries the session cookie
                DbCookieStore.INSTANCE.removeAll();
            }
        });
        UserModelDao.delete();
        IMHelper.logout();
        SDEventManager.post(new EUserLogout());
        if (openLogin)
        {
            Intent intent = new Intent(this, XRLoginPhoneActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
