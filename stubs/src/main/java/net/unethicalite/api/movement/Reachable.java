// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Reachable
{
	public static boolean isWalkable(WorldPoint point)
	{
		return Static.getClient().isWalkable(point);
	}

	/** Its own tile or a tile beside it can be stood on. */
	public static <T extends Locatable> boolean isInteractable(T target)
	{
		WorldPoint tile = target.getWorldLocation();
		return isWalkable(tile) || isWalkable(tile.dx(1)) || isWalkable(tile.dx(-1)) || isWalkable(tile.dy(1)) || isWalkable(tile.dy(-1));
	}
}
