// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Calls the @Subscribe methods of the registered objects with each posted event, highest priority first; a failing one is reported. */
public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public void post(Object event)
	{
		List<Object[]> calls = new ArrayList<>();
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					Subscribe subscribe = method.getAnnotation(Subscribe.class);
					// Matching uses isInstance, so supertype parameters also get the event;
					// RuneLite dispatches on the exact event class.
					if (subscribe != null && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event))
					{
						calls.add(new Object[]{subscriber, method, subscribe.priority()});
					}
				}
			}
		}
		calls.sort(Comparator.comparingDouble(c -> -(float) c[2]));
		for (Object[] call : calls)
		{
			Method method = (Method) call[1];
			try
			{
				method.setAccessible(true);
				method.invoke(call[0], event);
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
			catch (InvocationTargetException e)
			{
				// as a client does: the failure is reported and the other subscribers still get the event
				System.out.println("[eventbus] " + method + " failed: " + e.getCause());
				e.getCause().printStackTrace(System.out);
			}
		}
	}
}
