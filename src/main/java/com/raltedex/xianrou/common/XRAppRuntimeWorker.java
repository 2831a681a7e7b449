/*
 * Static accessors over stored app data: six price bounds read from the init model, and a login
 * check on the stored user model. Each price getter queries InitActModelDao on every call, so it
 * reflects the latest stored init data, and it returns 0 when none is stored.
 */
package com.raltedex.xianrou.common;

import android.app.Activity;

import com.raltedex.hybrid.dao.InitActModelDao;
import com.raltedex.hybrid.model.InitActModel;
import com.raltedex.live.dao.UserModelDao;

/**
 * xianrou runtime state: the price limits of the init data and the login state. isLogin never
 * opens the login screen; callers show their own not-logged-in view.
 */
public class XRAppRuntimeWorker
{
    private static InitActModel getInitActModel()
    {
        return InitActModelDao.query();
    }

    public static double getWeiboGoodsPriceMin()
    {
        InitActModel model = getInitActModel();
        // Without init data both min and max come back as 0, so any range built from them runs
        // from 0 to 0.
        return model == null ? 0 : model.getWeibo_goods_price_min();
    }

    public static double getWeiboGoodsPriceMax()
    {
        InitActModel model = getInitActModel();
        return model == null ? 0 : model.getWeibo_goods_price_max();
    }

    public static double getWeiboPhotoPriceMin()
    {
        InitActModel model = getInitActModel();
        return model == null ? 0 : model.getWeibo_photo_price_min();
    }

    public static double getWeiboPhotoPriceMax()
    {
        InitActModel model = getInitActModel();
        return model == null ? 0 : model.getWeibo_photo_price_max();
    }

    public static double getWeiboWeixinPriceMin()
    {
        InitActModel model = getInitActModel();
        return model == null ? 0 : model.getWeibo_weixin_price_min();
    }

    public static double getWeiboWeixinPriceMax()
    {
        InitActModel model = getInitActModel();
        return model == null ? 0 : model.getWeibo_weixin_price_max();
    }

    public static boolean isLogin(Activity activity)
    {
        // Being logged in here means UserModelDao.query finds a stored user model.
        return UserModelDao.query() != null;
    }
}
