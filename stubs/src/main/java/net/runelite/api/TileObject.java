// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import java.util.Arrays;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/** A wall, door, chest or other scenery on a tile; sizeX x sizeY tiles from its south-west tile. */
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint location;
	public int sizeX = 1;
	public int sizeY = 1;
	public String[] actions;

	public TileObject(int id, String name, WorldPoint location, String... actions)
	{
		this.id = id;
		this.name = name;
		this.location = location;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	/** It has one of the given actions. */
	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(location, sizeX, sizeY);
	}

	public int getWorldX()
	{
		return location.getX();
	}

	public int getWorldY()
	{
		return location.getY();
	}

	public int getPlane()
	{
		return location.getPlane();
	}

	public int distanceTo(Locatable other)
	{
		return getWorldArea().distanceTo(other.getWorldLocation());
	}

	public void interact(String action)
	{
		// Only logs here; no menu action reaches the game.
		Static.getClient().log("interact " + this + ": " + action);
	}

	@Override
	public String toString()
	{
		return "object " + id + " " + name + " " + location;
	}
}
