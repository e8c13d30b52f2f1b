// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	/** The tile the player walks to, null when it stands still. */
	public static WorldPoint getDestination()
	{
		return Static.getClient().destination;
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().destination = point;
		Static.getClient().log("walk to " + point);
	}

	public static void walkTo(WorldPoint point)
	{
		setDestination(point);
	}

	/** True while no walk is under way or the player nears its end, so that a new step may be sent. */
	public static boolean shouldWalk()
	{
		Client client = Static.getClient();
		return client.destination == null || client.localPlayer == null
			|| client.localPlayer.getWorldLocation().distanceTo(client.destination) <= 3;
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().staminaBoosted;
	}

	public static void toggleRun()
	{
		Client client = Static.getClient();
		client.runEnabled = !client.runEnabled;
		client.log("run " + (client.runEnabled ? "on" : "off"));
	}
}
