// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.plugins.squire;

import java.util.Map;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	/** Moves what the inventory lacks of the loadout from the open bank; false when the bank is shut or short. */
	public static Boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Client client = Static.getClient();
		if (!client.bankOpen)
		{
			return false;
		}
		for (Map.Entry<Integer, Integer> entry : loadout.getItems().entrySet())
		{
			int missing = entry.getValue() - Inventory.getCount(true, entry.getKey());
			Item banked = client.bank.stream().filter(i -> i.getId() == entry.getKey()).findFirst().orElse(null);
			if (missing <= 0)
			{
				continue;
			}
			if (banked == null || banked.getQuantity() < missing)
			{
				return false;
			}
			client.bank.remove(banked);
			if (banked.getQuantity() > missing)
			{
				client.bank.add(new Item(banked.getId(), banked.getName(), banked.getQuantity() - missing));
			}
			client.inventory.add(new Item(banked.getId(), banked.getName(), missing));
			client.log("withdraw " + missing + " x " + banked.getName());
		}
		return true;
	}
}
