package com.raltedex.live;

import android.app.Activity;

import com.fanwei.jubaosdk.common.core.OnPayResultListener;
import com.fanwei.jubaosdk.common.core.PayChannelStandIn;

import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Tests only: makes the pay stand-in answer paid while {@link #paid} is set; otherwise its own answer (unpaid). */
@Implements(PayChannelStandIn.class)
public class ShadowPayChannelStandIn
{
	static boolean paid;

	@Implementation
	protected static void pay(Activity activity, String orderId, OnPayResultListener listener)
	{
		if (paid)
		{
			listener.onPaySuccess(orderId);
			return;
		}
		Shadow.directlyOn(PayChannelStandIn.class, "pay", ClassParameter.from(Activity.class, activity),
				ClassParameter.from(String.class, orderId), ClassParameter.from(OnPayResultListener.class, listener));
	}
}
