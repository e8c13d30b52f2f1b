// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

/** The "how many do you wish to make" menu. */
public class Production
{
	public static boolean isOpen()
	{
		return !Static.getClient().productionOptions.isEmpty();
	}

	public static void chooseOption(String option)
	{
		Client client = Static.getClient();
		if (client.productionOptions.contains(option))
		{
			client.productionOptions.clear();
			client.log("make " + option);
		}
	}
}
