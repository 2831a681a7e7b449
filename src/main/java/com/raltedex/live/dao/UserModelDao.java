package com.raltedex.live.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.raltedex.live.model.UserModel;

import org.xutils.x;

/**
 * The logged-in user, kept as JSON in the app's SharedPreferences; no stored user means logged out.
 */
public class UserModelDao
{
    private static final String PREFS_NAME = "user_model";
    private static final String KEY_MODEL = "model";

    private static SharedPreferences getPrefs()
    {
        return x.app().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean insertOrUpdate(UserModel model)
    {
        if (model == null)
        {
            return false;
        }
        return getPrefs().edit().putString(KEY_MODEL, JSON.toJSONString(model)).commit();
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public static UserModel query()
    {
        String json = getPrefs().getString(KEY_MODEL, null);
        if (json == null)
        {
            return null;
        }
        try
        {
            return JSON.parseObject(json, UserModel.class);
        } catch (Exception e)
        {
            return null;
        }
    }

    public static boolean delete()
    {
        return getPrefs().edit().remove(KEY_MODEL).commit();
    }

    /**
     * "" when nobody is logged in (likewise for the other getters).
     */
    public static String getUserId()
    {
        UserModel user = query();
        return user != null && user.getUser_id() != null ? user.getUser_id() : "";
    }

    public static String getUserNickName()
    {
        UserModel user = query();
        return user != null && user.getNick_name() != null ? user.getNick_name() : "";
    }

    public static String getUserHeadImage()
    {
        UserModel user = query();
        return user != null && user.getHead_image() != null ? user.getHead_image() : "";
    }

    /**
     * The authentication state as text ("2" = authenticated).
     */
    public static String getUserAuthentication()
    {
        UserModel user = query();
        return user != null ? String.valueOf(user.getIs_authentication()) : "";
    }
}
