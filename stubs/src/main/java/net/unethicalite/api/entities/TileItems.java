// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.entities;

import java.util.function.Predicate;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
	public static TileItem getNearest(Predicate<TileItem> filter)
	{
		return Entities.nearest(Static.getClient().groundItems, null, TileItem::getWorldLocation, filter);
	}
}
