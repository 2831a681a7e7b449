package com.raltedex.hybrid.http;

import com.alibaba.fastjson.JSON;
import com.raltedex.library.adapter.http.model.SDResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one server call. The answer body is parsed with fastjson into the class of the type
 * argument M (any class) and kept in {@link #actModel} before onSuccess runs. Order, all on the
 * main thread: onStartBefore, onStart, then onSuccess (body parsed) or onError (no answer or a body
 * that is not the model), then onFinish.
 */
public abstract class AppRequestCallback<M>
{
	protected M actModel;

	private final Type mModelType;

	/**
	 * Callback of the caller that gets the same answer after this one (see AppHttpUtil.chain).
	 */
	AppRequestCallback<M> mNext;

	public AppRequestCallback()
	{
		mModelType = findModelType();
	}

	protected void onStartBefore()
	{
	}

	protected void onStart()
	{
	}

	protected abstract void onSuccess(SDResponse resp);

	protected void onError(SDResponse resp)
	{
	}

	protected void onFinish(SDResponse resp)
	{
	}

	/**
	 * Type argument given where the callback class extends AppRequestCallback; Object when none.
	 */
	private Type findModelType()
	{
		Class<?> clazz = getClass();
		while (clazz != null && clazz.getSuperclass() != AppRequestCallback.class)
		{
			clazz = clazz.getSuperclass();
		}
		if (clazz != null)
		{
			Type superType = clazz.getGenericSuperclass();
			if (superType instanceof ParameterizedType)
			{
				Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
				if (arg instanceof Class || arg instanceof ParameterizedType)
				{
					return arg;
				}
			}
		}
		return Object.class;
	}

	final void dispatchStart()
	{
		onStartBefore();
		onStart();
		if (mNext != null)
		{
			mNext.dispatchStart();
		}
	}

	/**
	 * Parses a received body and runs onSuccess, or onError when it is not the model; then onFinish.
	 */
	final void dispatchResult(SDResponse resp)
	{
		M model = null;
		try
		{
			model = JSON.parseObject(resp.getResult(), mModelType);
		} catch (Exception e)
		{
			resp.setThrowable(e);
		}
		dispatchParsed(model, resp);
	}

	private void dispatchParsed(M model, SDResponse resp)
	{
		actModel = model;
		if (model != null)
		{
			onSuccess(resp);
		} else
		{
			onError(resp);
		}
		onFinish(resp);
		if (mNext != null)
		{
			mNext.dispatchParsed(model, resp);
		}
	}

	final void dispatchError(SDResponse resp)
	{
		dispatchParsed(null, resp);
	}
}
