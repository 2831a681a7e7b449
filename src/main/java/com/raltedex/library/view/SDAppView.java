package com.raltedex.library.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.sunday.eventbus.SDEventManager;

import org.xutils.x;

/**
 * Base custom view: inflates its layout into itself (setContentView), binds @ViewInject fields,
 * receives events (onEventMainThread) while attached to a window, and hears when its activity
 * resumes (onActivityResumed).
 */
public class SDAppView extends FrameLayout implements View.OnClickListener
{
	private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

	public SDAppView(Context context)
	{
		super(context);
	}

	public SDAppView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SDAppView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Hook for subclasses; the base constructors do not call it.
	 */
	protected void init()
	{
	}

	/**
	 * Replaces this view's content with the layout and binds the @ViewInject fields.
	 */
	public void setContentView(int layoutId)
	{
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
		x.view().inject(this, this);
	}

	public View find(int id)
	{
		return findViewById(id);
	}

	/**
	 * Also removes a view that sits deeper in this view's content (setContentView puts the layout's
	 * root, not its views, into this view), as XRHomeBelleHeadView does with its invite placeholder.
	 */
	@Override
	public void removeView(View view)
	{
		ViewParent parent = view == null ? null : view.getParent();
		ViewParent up = parent;
		while (up instanceof View && up != this)
		{
			up = up.getParent();
		}
		if (parent != this && up == this)
		{
			((ViewGroup) parent).removeView(view);
		} else
		{
			super.removeView(view);
		}
	}

	public Activity getActivity()
	{
		Context context = getContext();
		while (context instanceof ContextWrapper)
		{
			if (context instanceof Activity)
			{
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	@Override
	public void onClick(View v)
	{
	}

	/**
	 * Called when the activity showing this view resumes, while the view is attached.
	 */
	public void onActivityResumed(Activity activity)
	{
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		SDEventManager.register(this);
		registerLifecycleCallbacks();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		SDEventManager.unregister(this);
		unregisterLifecycleCallbacks();
	}

	private void registerLifecycleCallbacks()
	{
		Context appContext = getContext().getApplicationContext();
		if (mLifecycleCallbacks != null || !(appContext instanceof Application))
		{
			return;
		}
		mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
		{
			@Override
			public void onActivityResumed(Activity activity)
			{
				if (activity == getActivity())
				{
					SDAppView.this.onActivityResumed(activity);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState)
			{
			}

			@Override
			public void onActivityStarted(Activity activity)
			{
			}

			@Override
			public void onActivityPaused(Activity activity)
			{
			}

			@Override
			public void onActivityStopped(Activity activity)
			{
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState)
			{
			}

			@Override
			public void onActivityDestroyed(Activity activity)
			{
			}
		};
		((Application) appContext).registerActivityLifecycleCallbacks(mLifecycleCallbacks);
	}

	private void unregisterLifecycleCallbacks()
	{
		Context appContext = getContext().getApplicationContext();
		if (mLifecycleCallbacks != null && appContext instanceof Application)
		{
			((Application) appContext).unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
		}
		mLifecycleCallbacks = null;
	}
}
