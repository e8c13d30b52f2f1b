// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

/** What the player wears, one item a slot. */
public class Equipment
{
	private static final Items ITEMS = new Items(InventoryID.EQUIPMENT, i -> true);

	public static List<Item> getAll()
	{
		return ITEMS.all(i -> true);
	}

	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Static.getClient().equipment[slot.getSlotIdx()];
	}

	public static Item getFirst(Predicate<Item> predicate)
	{
		return ITEMS.first(predicate);
	}

	public static boolean contains(Predicate<Item> predicate)
	{
		return ITEMS.first(predicate) != null;
	}

	public static boolean contains(int... ids)
	{
		return ITEMS.first(ids) != null;
	}
}
