// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Client;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Projectiles
{
	public static List<Projectile> getAll(int... ids)
	{
		return Entities.all(Static.getClient().projectiles, p -> Arrays.stream(ids).anyMatch(id -> id == p.getId()));
	}

	/** The match whose target tile is nearest to the local player. */
	public static Projectile getNearest(Predicate<Projectile> filter)
	{
		Client client = Static.getClient();
		return Entities.nearest(client.projectiles, null, p -> WorldPoint.fromLocal(client, p.getTarget()), filter);
	}
}
