// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();
}
