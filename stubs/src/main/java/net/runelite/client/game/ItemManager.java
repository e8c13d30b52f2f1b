// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.game;

import java.util.HashMap;
import java.util.Map;
import net.runelite.http.api.item.ItemStats;

/** Item definitions: the stats of each item id that a run put in. */
public class ItemManager
{
	public final Map<Integer, ItemStats> stats = new HashMap<>();

	/** Null for an item without stats. */
	public ItemStats getItemStats(int itemId, boolean allowNote)
	{
		return stats.get(itemId);
	}
}
