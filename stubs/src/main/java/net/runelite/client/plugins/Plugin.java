// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/** What the client loads: a Guice module for its own bindings, started and stopped by the client. */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
