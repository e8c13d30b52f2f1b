// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package gg.squire.client.util;

public class Log
{
	public static void info(String message)
	{
		System.out.println("[info] " + message);
	}

	public static void warn(String message)
	{
		System.out.println("[warn] " + message);
	}

	public static void error(String message)
	{
		System.out.println("[error] " + message);
	}
}
