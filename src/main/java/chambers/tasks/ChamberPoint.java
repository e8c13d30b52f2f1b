package chambers.tasks;

import net.runelite.api.coords.WorldPoint;

/** Tiles of a room template, as offsets from its origin before the room is turned. */
public enum ChamberPoint
{
    CRABS_BASE_1(9, 22),
    CRABS_BASE_2(22, 22),
    CRABS_MOVABLE_1(9, 16),
    CRABS_MOVABLE_2(12, 16),
    CRABS_MOVABLE_3(19, 16),
    CRABS_MOVABLE_4(22, 16),
    CRABS_SINGLE(15, 19),
    CRABS_DOUBLE_1(12, 10),
    CRABS_DOUBLE_2(19, 10),
    TEKTON_START(15, 17),
    VESPULA_ATTACK_POINT(15, 9),
    MYSTICS_SAFESPOT(15, 5);

    private final TileOffset offset;

    ChamberPoint(int x, int y)
    {
        this.offset = new TileOffset(x, y);
    }

    /** The tile in the given room, turned with the room's exit. */
    public WorldPoint resolve(RaidRoom room)
    {
        return offset.rotate(room.exitDir, room.origin);
    }
}
