// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** Answers each option of a Config interface with the value a user set, else with its default. */
public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();

	public void setConfiguration(String key, Object value)
	{
		values.put(key, value);
	}

	public <T extends Config> T getConfig(Class<T> type)
	{
		// Options are keyed by method name alone here; RuneLite keys them by group and keyName.
		InvocationHandler handler = (proxy, method, args) -> values.containsKey(method.getName())
			? values.get(method.getName())
			: InvocationHandler.invokeDefault(proxy, method, args);
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
	}
}
