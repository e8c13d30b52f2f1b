// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.client;

import net.runelite.api.Client;
import net.runelite.client.game.ItemManager;

/** Hands the running client to the static API. */
public class Static
{
	private static Client client;

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client running)
	{
		client = running;
	}

	public static ItemManager getItemManager()
	{
		return client.itemManager;
	}
}
