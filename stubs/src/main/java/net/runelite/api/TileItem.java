// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/** An item lying on the ground. */
public class TileItem implements Locatable
{
	private final int id;
	private final String name;
	private final int quantity;
	private final WorldPoint location;

	public TileItem(int id, String name, int quantity, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.location = location;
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

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		// Only logs; no menu action is sent.
		Static.getClient().log("interact " + this + ": " + action);
	}

	@Override
	public String toString()
	{
		return "ground item " + id + " " + name + " x" + quantity + " " + location;
	}
}
