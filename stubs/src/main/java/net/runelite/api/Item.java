// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import java.util.Arrays;
import net.unethicalite.client.Static;

/** An item in the inventory, the equipment or the bank. */
public class Item
{
	private final int id;
	private final String name;
	private final int quantity;
	public int widgetId;
	public String[] actions = new String[0];

	public Item(int id, String name, int quantity)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	/** Its slot in the inventory, the equipment or the bank, whichever holds it. */
	public int getSlot()
	{
		Client client = Static.getClient();
		int slot = client.inventory.indexOf(this);
		if (slot < 0)
		{
			slot = Arrays.asList(client.equipment).indexOf(this);
		}
		return slot < 0 ? client.bank.indexOf(this) : slot;
	}

	public void setWidgetId(int widgetId)
	{
		this.widgetId = widgetId;
	}

	/** It has one of the given actions. */
	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	/** Picks the first of the given actions the item has. */
	public void interact(String... actions)
	{
		// Only logs; no action is picked or sent.
		Static.getClient().log("interact " + this + ": " + Arrays.toString(actions));
	}

	/** Drops it from the inventory onto the local player's tile. */
	public void drop()
	{
		Client client = Static.getClient();
		// Moves it at once; no menu action is sent.
		client.inventory.remove(this);
		client.groundItems.add(new TileItem(id, name, quantity, client.localPlayer.getWorldLocation()));
		client.log("drop " + this);
	}

	public void useOn(Item other)
	{
		Static.getClient().log("use " + this + " on " + other);
	}

	public void useOn(TileObject object)
	{
		Static.getClient().log("use " + this + " on " + object);
	}

	@Override
	public String toString()
	{
		return "item " + id + " " + name + " x" + quantity;
	}
}
