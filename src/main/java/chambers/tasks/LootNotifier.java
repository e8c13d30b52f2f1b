package chambers.tasks;

import net.runelite.api.coords.WorldPoint;

/** Where the player waits outside the raid: the spot OutsideRaidTask starts from. */
public final class LootNotifier
{
    /** The waiting spot to walk back to. */
    public static final WorldPoint RETURN_POINT = new WorldPoint(1246, 3562, 0);
}
