// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

/** Queries over one item container of the client; every item read passes the filter first. */
public class Items
{
	private final InventoryID container;
	private final Predicate<Item> filter;

	public Items(InventoryID container, Predicate<Item> filter)
	{
		this.container = container;
		this.filter = filter;
	}

	private List<Item> items()
	{
		Client client = Static.getClient();
		List<Item> items = container == InventoryID.INVENTORY ? client.inventory
			: container == InventoryID.BANK ? client.bank
			: container == InventoryID.RAIDS_PRIVATE_STORAGE ? client.privateStorage : Arrays.asList(client.equipment);
		return items.stream().filter(i -> i != null && filter.test(i)).collect(Collectors.toList());
	}

	public List<Item> all(Predicate<Item> predicate)
	{
		return items().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<Item> all(int... ids)
	{
		return all(byId(ids));
	}

	public Item first(Predicate<Item> predicate)
	{
		return items().stream().filter(predicate).findFirst().orElse(null);
	}

	public Item first(int... ids)
	{
		return first(byId(ids));
	}

	public Item first(String... names)
	{
		return first(byName(names));
	}

	/** With stacks the quantities are added up, else the matching items are counted. */
	public int count(boolean stacks, Predicate<Item> predicate)
	{
		return all(predicate).stream().mapToInt(i -> stacks ? i.getQuantity() : 1).sum();
	}

	public int count(boolean stacks, int... ids)
	{
		return count(stacks, byId(ids));
	}

	public int count(boolean stacks, String... names)
	{
		return count(stacks, byName(names));
	}

	public boolean exists(int id)
	{
		return first(id) != null;
	}

	static Predicate<Item> byId(int... ids)
	{
		return i -> Arrays.stream(ids).anyMatch(id -> id == i.getId());
	}

	static Predicate<Item> byName(String... names)
	{
		return i -> Arrays.asList(names).contains(i.getName());
	}
}
