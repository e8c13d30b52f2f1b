// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPCs
{
	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Entities.all(Static.getClient().npcs, filter);
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return getNearest(null, filter);
	}

	public static NPC getNearest(WorldPoint from, Predicate<NPC> filter)
	{
		return Entities.nearest(Static.getClient().npcs, from, NPC::getWorldLocation, filter);
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(n -> Arrays.asList(names).contains(n.getName()));
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(n -> Arrays.stream(ids).anyMatch(id -> id == n.getId()));
	}
}
