package com.raltedex.hybrid.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.BuildConfig;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Sends every server call the same way: POST &lt;server_url&gt;/index.php?ctl=&lt;ctl&gt;&amp;act=&lt;act&gt; with
 * the call's parameters as UTF-8 form fields, through xUtils http (whose DbCookieStore keeps the
 * session cookie). A String goes as it is, a number or boolean as its text, anything else (lists,
 * models) as its JSON text; null values are left out. The callback may be null.
 */
public class AppHttpUtil
{
	private static final String TAG = "AppHttpUtil";

	private static Handler sMainHandler;

	/**
	 * The system property server_url when set, else BuildConfig.SERVER_URL; without a trailing slash.
	 */
	public static String getServerUrl()
	{
		String url = System.getProperty("server_url");
		if (url == null || url.trim().length() == 0)
		{
			url = BuildConfig.SERVER_URL;
		}
		url = url.trim();
		while (url.endsWith("/"))
		{
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/**
	 * Makes {@code then} (may be null) receive every hook with the same answer after {@code first};
	 * used where a call stores its answer itself and still serves the caller's callback.
	 */
	public static <M> AppRequestCallback<M> chain(AppRequestCallback<M> first, AppRequestCallback<M> then)
	{
		first.mNext = then;
		return first;
	}

	public static String getApiUrl()
	{
		return getServerUrl() + "/index.php";
	}

	/**
	 * @param params field name, value, field name, value, ...
	 */
	public static void post(String ctl, String act, AppRequestCallback<?> callback, Object... params)
	{
		RequestParams requestParams = newParams(ctl, act);
		for (int i = 0; i + 1 < params.length; i += 2)
		{
			String value = toFieldValue(params[i + 1]);
			if (value != null)
			{
				requestParams.addBodyParameter(String.valueOf(params[i]), value);
			}
		}
		send(requestParams, callback);
	}

	/**
	 * Multipart POST of one local file under the given field name.
	 */
	public static void upload(String ctl, String act, String fieldName, File file, AppRequestCallback<?> callback)
	{
		RequestParams requestParams = newParams(ctl, act);
		requestParams.setMultipart(true);
		requestParams.addBodyParameter(fieldName, file);
		send(requestParams, callback);
	}

	private static RequestParams newParams(String ctl, String act)
	{
		RequestParams requestParams = new RequestParams(getApiUrl());
		requestParams.setCharset("UTF-8");
		requestParams.addQueryStringParameter("ctl", ctl);
		requestParams.addQueryStringParameter("act", act);
		requestParams.setMaxRetryCount(0);
		return requestParams;
	}

	private static String toFieldValue(Object value)
	{
		if (value == null)
		{
			return null;
		}
		if (value instanceof String)
		{
			return (String) value;
		}
		if (value instanceof Number || value instanceof Boolean)
		{
			return String.valueOf(value);
		}
		return JSON.toJSONString(value);
	}

	private static void send(final RequestParams requestParams, final AppRequestCallback<?> callback)
	{
		runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (callback != null)
				{
					callback.dispatchStart();
				}
				x.http().post(requestParams, new Callback.CommonCallback<String>()
				{
					private boolean mDelivered;

					@Override
					public void onSuccess(String result)
					{
						mDelivered = true;
						if (callback != null)
						{
							callback.dispatchResult(new SDResponse(result, null));
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback)
					{
						if (mDelivered)
						{
							// thrown by the app's own hook, not a failed call
							Log.e(TAG, "callback of " + requestParams.getUri() + " failed", ex);
							return;
						}
						mDelivered = true;
						String text = ex instanceof HttpException ? ((HttpException) ex).getResult() : null;
						if (text == null)
						{
							text = String.valueOf(ex);
						}
						if (callback != null)
						{
							callback.dispatchError(new SDResponse(text, ex));
						}
					}

					@Override
					public void onCancelled(CancelledException cex)
					{
						if (!mDelivered && callback != null)
						{
							mDelivered = true;
							callback.dispatchError(new SDResponse(String.valueOf(cex), cex));
						}
					}

					@Override
					public void onFinished()
					{
					}
				});
			}
		});
	}

	public static void runOnMainThread(Runnable runnable)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			runnable.run();
		} else
		{
			synchronized (AppHttpUtil.class)
			{
				if (sMainHandler == null)
				{
					sMainHandler = new Handler(Looper.getMainLooper());
				}
			}
			sMainHandler.post(runnable);
		}
	}
}
