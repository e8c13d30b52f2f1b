// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.game;

import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.World;
import net.unethicalite.client.Static;

public class Worlds
{
	private static final Random RANDOM = new Random();

	public static World getCurrentWorld()
	{
		return Static.getClient().world;
	}

	/** A random world of the list that matches, null when none does. */
	public static World getRandom(Predicate<World> filter)
	{
		List<World> matches = Static.getClient().worlds.stream().filter(filter).collect(Collectors.toList());
		return matches.isEmpty() ? null : matches.get(RANDOM.nextInt(matches.size()));
	}

	public static boolean isHopperOpen()
	{
		return Static.getClient().hopperOpen;
	}

	public static void openHopper()
	{
		Static.getClient().hopperOpen = true;
		Static.getClient().log("open world hopper");
	}

	public static void hopTo(World world)
	{
		Client client = Static.getClient();
		client.world = world;
		client.gameState = GameState.HOPPING;
		client.log("hop to world " + world.getId());
	}
}
