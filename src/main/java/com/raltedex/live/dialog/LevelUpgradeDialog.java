package com.raltedex.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.live.dao.UserModelDao;
import com.raltedex.live.model.UserModel;

/**
 * Tells the user that their level went up since they were last told.
 */
public class LevelUpgradeDialog extends SDDialogConfirm
{
    private static final String PREFS_NAME = "level_upgrade";

    public LevelUpgradeDialog(Activity activity, int level)
    {
        super(activity);
        setTextContent("恭喜你升级到" + level + "级！");
        setTextCancel("");
        setTextConfirm("知道了");
    }

    /**
     * Shows the dialog when the stored user's level is above the level last seen for that user;
     * the first check of a user only records the level.
     */
    public static void check(Activity activity)
    {
        UserModel user = UserModelDao.query();
        if (user == null || user.getUser_id() == null)
        {
            return;
        }
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = user.getUser_id();
        int level = user.getUser_level();
        int lastLevel = prefs.getInt(key, -1);
        if (level != lastLevel)
        {
            prefs.edit().putInt(key, level).apply();
        }
        if (lastLevel >= 0 && level > lastLevel && !activity.isFinishing())
        {
            new LevelUpgradeDialog(activity, level).show();
        }
    }
}
