// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static List<TileObject> getAll(int... ids)
	{
		return Entities.all(Static.getClient().objects, o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return getNearest(null, filter);
	}

	public static TileObject getNearest(WorldPoint from, Predicate<TileObject> filter)
	{
		return Entities.nearest(Static.getClient().objects, from, TileObject::getWorldLocation, filter);
	}

	public static TileObject getNearest(String... names)
	{
		return getNearest(o -> Arrays.asList(names).contains(o.getName()));
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}
}
