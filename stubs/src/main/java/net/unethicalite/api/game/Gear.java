// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.client.Static;

public class Gear
{
	/** Wears each item of the setup that the inventory holds; what it replaces goes to the inventory. */
	public static void swapTo(EquipmentSetup setup)
	{
		Client client = Static.getClient();
		int[] ids = setup.getIds();
		for (int slot = 0; slot < ids.length; slot++)
		{
			Item worn = client.equipment[slot];
			if (ids[slot] <= 0 || worn != null && worn.getId() == ids[slot])
			{
				continue;
			}
			int id = ids[slot];
			Item item = client.inventory.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
			if (item == null)
			{
				continue;
			}
			client.inventory.remove(item);
			if (worn != null)
			{
				client.inventory.add(worn);
			}
			client.equipment[slot] = item;
			client.log("equip " + item + " in slot " + slot);
		}
	}
}
