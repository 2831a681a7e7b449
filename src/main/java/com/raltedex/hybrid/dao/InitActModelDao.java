package com.raltedex.hybrid.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.raltedex.hybrid.model.InitActModel;

import org.xutils.x;

/**
 * Keeps the last answer of the init call as JSON in the app's SharedPreferences.
 */
public class InitActModelDao
{
	private static final String PREFS_NAME = "init_act_model";
	private static final String KEY_MODEL = "model";

	private static SharedPreferences getPrefs()
	{
		return x.app().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean insertOrUpdate(InitActModel model)
	{
		if (model == null)
		{
			return false;
		}
		return getPrefs().edit().putString(KEY_MODEL, JSON.toJSONString(model)).commit();
	}

	/**
	 * The stored init model; before the first init answer an empty model (no prices, empty URLs).
	 */
	public static InitActModel query()
	{
		String json = getPrefs().getString(KEY_MODEL, null);
		InitActModel model = null;
		if (json != null)
		{
			try
			{
				model = JSON.parseObject(json, InitActModel.class);
			} catch (Exception e)
			{
				model = null;
			}
		}
		return model == null ? new InitActModel() : model;
	}
}
