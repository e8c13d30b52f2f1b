// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/** The queries the entity classes share: filter a list of the client, pick the nearest. */
final class Entities
{
	static <T> List<T> all(List<T> list, Predicate<? super T> filter)
	{
		return list.stream().filter(filter).collect(Collectors.toList());
	}

	/** The match nearest to the given tile (the local player's when null), the first on a tie. */
	static <T> T nearest(List<T> list, WorldPoint from, Function<T, WorldPoint> location, Predicate<? super T> filter)
	{
		WorldPoint origin = from != null || Static.getClient().localPlayer == null ? from : Static.getClient().localPlayer.getWorldLocation();
		return list.stream().filter(filter)
			.min(Comparator.comparingInt(t -> origin == null ? 0 : origin.distanceTo(location.apply(t))))
			.orElse(null);
	}
}
