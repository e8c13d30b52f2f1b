// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;

/** The 28 slots the player carries. */
public class Inventory
{
	private static final Items ITEMS = new Items(InventoryID.INVENTORY, i -> true);

	public static List<Item> getAll()
	{
		return ITEMS.all(i -> true);
	}

	public static List<Item> getAll(int... ids)
	{
		return ITEMS.all(ids);
	}

	public static Item getFirst(Predicate<Item> predicate)
	{
		return ITEMS.first(predicate);
	}

	public static Item getFirst(int... ids)
	{
		return ITEMS.first(ids);
	}

	public static boolean contains(Predicate<Item> predicate)
	{
		return ITEMS.first(predicate) != null;
	}

	public static boolean contains(int... ids)
	{
		return ITEMS.first(ids) != null;
	}

	public static boolean contains(String... names)
	{
		return ITEMS.first(names) != null;
	}

	public static int getCount(Predicate<Item> predicate)
	{
		return ITEMS.count(false, predicate);
	}

	public static int getCount(int... ids)
	{
		return ITEMS.count(false, ids);
	}

	public static int getCount(boolean stacks, int... ids)
	{
		return ITEMS.count(stacks, ids);
	}

	public static boolean isFull()
	{
		return getAll().size() >= 28;
	}

	public static void dropAll(int... ids)
	{
		getAll(ids).forEach(Item::drop);
	}
}
