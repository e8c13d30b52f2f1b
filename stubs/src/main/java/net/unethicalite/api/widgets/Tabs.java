// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Tabs
{
	public static boolean isOpen(Tab tab)
	{
		return Static.getClient().openTab == tab.ordinal();
	}

	public static void open(Tab tab)
	{
		Static.getClient().openTab = tab.ordinal();
		Static.getClient().log("open tab " + tab);
	}
}
