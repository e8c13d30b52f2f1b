// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
	public Player(String name, WorldPoint location)
	{
		super(name, location);
	}

	@Override
	public String toString()
	{
		return "player " + super.toString();
	}
}
