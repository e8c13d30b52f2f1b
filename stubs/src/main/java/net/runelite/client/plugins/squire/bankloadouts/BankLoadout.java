// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Map;
import net.unethicalite.api.items.Inventory;

/** Items and amounts a user wants in the inventory. */
public class BankLoadout
{
	private final Map<Integer, Integer> items;

	public BankLoadout(Map<Integer, Integer> items)
	{
		this.items = items;
	}

	public Map<Integer, Integer> getItems()
	{
		return items;
	}

	/** The inventory lacks some of the items. */
	public boolean needsToBank()
	{
		return items.entrySet().stream().anyMatch(e -> Inventory.getCount(true, e.getKey()) < e.getValue());
	}
}
