// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	private static int nextIndex;
	private final int id;
	private final int index = nextIndex++;

	public NPC(int id, String name, WorldPoint location)
	{
		super(name, location);
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public String toString()
	{
		return "NPC " + id + " " + super.toString();
	}
}
