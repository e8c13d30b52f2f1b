// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.items;

import java.util.List;
import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static boolean isPinWindowOpen()
	{
		return Static.getClient().bankPinOpen;
	}

	public static void close()
	{
		Static.getClient().bankOpen = false;
		Static.getClient().log("close bank");
	}

	/** The player's inventory as the open bank shows it. */
	public static class Inventory
	{
		public static List<net.runelite.api.Item> getAll()
		{
			return net.unethicalite.api.items.Inventory.getAll();
		}
	}
}
