/*
 * Working replacement of com.sunday.eventbus.SDEventManager (the library's event manager, not
 * served by any registry): hands post / register / unregister on to de.greenrobot EventBus 2.4.0,
 * whose onEventMainThread naming the receivers use.
 */
package com.sunday.eventbus;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

public class SDEventManager
{
	private SDEventManager()
	{
	}

	public static void post(Object event)
	{
		EventBus.getDefault().post(event);
	}

	/**
	 * Registers the object's onEvent* methods. An object without any (a base class whose subclass
	 * receives nothing) is simply not registered.
	 */
	public static void register(Object subscriber)
	{
		EventBus bus = EventBus.getDefault();
		if (subscriber == null || bus.isRegistered(subscriber))
		{
			return;
		}
		try
		{
			bus.register(subscriber);
		} catch (EventBusException e)
		{
			// no onEvent* method: nothing to deliver to this object
		}
	}

	public static void unregister(Object subscriber)
	{
		EventBus bus = EventBus.getDefault();
		if (subscriber != null && bus.isRegistered(subscriber))
		{
			bus.unregister(subscriber);
		}
	}
}
