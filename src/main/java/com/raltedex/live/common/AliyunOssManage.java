package com.raltedex.live.common;

import com.raltedex.hybrid.http.AppHttpUtil;
import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.model.App_uploadActModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local images to the server, which stands in for the object store and answers each file
 * with its URL (CommonInterface.requestUpload, one file after the other). The listener set last
 * before upLoadPic gets, on the main thread, the URLs in the order of the paths, or one error
 * when a file is missing or any upload fails.
 */
public class AliyunOssManage
{
	private static AliyunOssManage sInstance;

	private UpLoadPicListener mUpLoadPicListener;

	private AliyunOssManage()
	{
	}

	public static synchronized AliyunOssManage getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new AliyunOssManage();
		}
		return sInstance;
	}

	/**
	 * Uploads go to the app server (server_url setting), which needs no object-store parameters;
	 * kept for the screens that ask for them before uploading.
	 */
	public void requestInitOssParams()
	{
	}

	public AliyunOssManage setUpLoadPicListener(UpLoadPicListener listener)
	{
		mUpLoadPicListener = listener;
		return this;
	}

	public void upLoadPic(List<String> localPaths)
	{
		final UpLoadPicListener listener = mUpLoadPicListener;
		final List<String> paths = localPaths == null ? new ArrayList<String>() : new ArrayList<String>(localPaths);
		uploadNext(paths, new ArrayList<String>(), listener);
	}

	private void uploadNext(final List<String> paths, final List<String> urls, final UpLoadPicListener listener)
	{
		if (urls.size() == paths.size())
		{
			AppHttpUtil.runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (listener != null)
					{
						listener.onAsyUploadList(urls);
					}
				}
			});
			return;
		}
		String path = paths.get(urls.size());
		File file = path == null ? null : new File(path);
		if (file == null || !file.isFile())
		{
			notifyError(listener);
			return;
		}
		CommonInterface.requestUpload(file, new AppRequestCallback<App_uploadActModel>()
		{
			@Override
			protected void onSuccess(SDResponse resp)
			{
				if (actModel.isOk() && actModel.getUrl() != null && actModel.getUrl().length() > 0)
				{
					urls.add(actModel.getUrl());
					uploadNext(paths, urls, listener);
				} else
				{
					notifyError(listener);
				}
			}

			@Override
			protected void onError(SDResponse resp)
			{
				super.onError(resp);
				notifyError(listener);
			}
		});
	}

	private void notifyError(final UpLoadPicListener listener)
	{
		AppHttpUtil.runOnMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onAsyUploadListError();
				}
			}
		});
	}

	public interface UpLoadPicListener
	{
		void onAsyUploadList(List<String> urls);

		void onAsyUploadListError();
	}
}
