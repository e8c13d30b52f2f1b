package chambers.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

class RaidLayoutTest
{
    private static final WorldPoint START = new WorldPoint(3264, 5184, 3);

    @Test
    void thePathGivesEachRoomItsOriginItsDoorsAndItsDoorType()
    {
        ChambersProgress progress = new ChambersProgress(START, "*ES#N",
            List.of(RoomType.START, RoomType.CRABS, RoomType.END, RoomType.TEKTON, RoomType.END));
        List<RaidRoom> rooms = RaidRoom.buildRooms(progress);

        // Each path character after the first moves one 32-tile room: E is +32 x, S is -32 y, N is
        // +32 y, and # goes one plane down at the same x and y.
        assertEquals(List.of(START, START.dx(32), START.dx(32).dy(-32), START.dx(32).dy(-32).dz(-1), START.dx(32).dz(-1)),
            rooms.stream().map(r -> r.origin).toList());
        // crabs: in through the west wall, out through the south wall, a right turn
        RaidRoom crabs = rooms.get(1);
        assertEquals(crabs.origin.dy(15), crabs.entrance);
        // Doors sit at the wall midpoints: west (0, 15), south (15, 0), north (15, 31).
        assertEquals(crabs.origin.dx(15), crabs.exit);
        assertEquals(DoorType.TEMPLATE_EAST, crabs.doorType);
        // Tekton: down from the floor above, out through the north wall
        assertEquals(DoorType.TEMPLATE_WEST, rooms.get(3).doorType);
        assertEquals(rooms.get(3).origin.dx(15).dy(31), rooms.get(3).exit);
        // a room's tiles turn with its exit: templates are laid out for an exit to the south
        assertEquals(crabs.origin.dx(15).dy(17), ChamberPoint.TEKTON_START.resolve(crabs));
        // A north exit turns the room half round, so (x, y) maps to (31 - x, 31 - y): (15, 17)
        // becomes (16, 14).
        assertEquals(rooms.get(3).origin.dx(16).dy(14), ChamberPoint.TEKTON_START.resolve(rooms.get(3)));
    }

    @Test
    void unknownCombatRoomsAreFilledInFromTheOnlyRotationThatFits()
    {
        ChambersProgress progress = new ChambersProgress(START, "*EEEEEE", List.of(RoomType.START, RoomType.TEKTON, RoomType.CRABS,
            RoomType.UNKNOWN_COMBAT, RoomType.UNKNOWN_COMBAT, RoomType.MYSTICS, RoomType.END));
        // Only one rotation has Tekton, Crabs, two combat rooms and Mystics in this order, so both
        // unknowns are filled.
        assertEquals(List.of(RoomType.START, RoomType.TEKTON, RoomType.CRABS, RoomType.VASA, RoomType.GUARDIANS, RoomType.MYSTICS, RoomType.END),
            progress.getAreas());

        // Tekton then Guardians fits two rotations: the unknown room stays unknown
        ChambersProgress ambiguous = new ChambersProgress(START, "*EEE", List.of(RoomType.START, RoomType.TEKTON,
            RoomType.UNKNOWN_COMBAT, RoomType.GUARDIANS));
        // With more than one fit, nothing is guessed.
        assertEquals(RoomType.UNKNOWN_COMBAT, ambiguous.getAreas().get(2));
    }
}
