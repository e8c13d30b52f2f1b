// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package gg.squire.client.util;

import net.unethicalite.client.Static;

/** The client's log: its lines go to the client's action log. */
public class Log
{
	public static void info(String message)
	{
		Static.getClient().log("[info] " + message);
	}

	public static void warn(String message)
	{
		Static.getClient().log("[warn] " + message);
	}

	public static void error(String message)
	{
		Static.getClient().log("[error] " + message);
	}
}
