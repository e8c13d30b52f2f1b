/*
 * Checks the geometry rules of three room tasks on a scene whose tiles start at (0, 0): line of
 * sight to a mystic, Tekton's flank tiles and facing offset, and Vasa's melee tile. Each task is
 * built with null for its first two arguments and the shared test Client. The tests edit that
 * Client's collision flags and NPC list, and they reach private methods by reflection through
 * call.
 */
package chambers.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

/**
 * Rules the room tasks rest on, on a scene from (0, 0). Most sit behind monsters found by hidden
 * names in the tasks, so they are called here directly.
 */
class RoomRulesTest
{
    private final Client client = new Client();

    /**
     * Invokes the first declared method with that name, private ones included. Overloads are not
     * told apart and inherited methods are not searched, and a wrong argument count fails inside
     * invoke rather than with NoSuchMethodException.
     */
    private static Object call(Object target, String name, Object... args) throws Exception
    {
        for (Method method : target.getClass().getDeclaredMethods())
        {
            if (method.getName().equals(name))
            {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static WorldPoint tile(int x, int y)
    {
        return new WorldPoint(x, y, 0);
    }

    @Test
    void aMysticIsSeenFromATileOnlyWhileNoBlockedTileLiesBetween()
    {
        MysticsTask mystics = new MysticsTask(null, null, client);
        WorldArea mystic = new WorldArea(tile(20, 20), 2, 2);
        // No tile is flagged yet, so the gap from (20, 25) to the mystic's 2x2 area is clear.
        assertTrue(mystics.isSeenFrom(client, mystic, tile(20, 25).toWorldArea()));

        // Flag 0x100 is set on (20, 23), which lies on the column between (20, 25) and the area at
        // (20, 20). The row from (25, 20) does not cross it.
        client.collisionMaps[0].getFlags()[20][23] = 0x100;
        assertFalse(mystics.isSeenFrom(client, mystic, tile(20, 25).toWorldArea()));
        assertTrue(mystics.isSeenFrom(client, mystic, tile(25, 20).toWorldArea()));
        // A tile on plane 1 does not see the plane-0 mystic, even along the open row.
        assertFalse(mystics.isSeenFrom(client, mystic, new WorldPoint(25, 20, 1).toWorldArea()));
    }

    @Test
    void tektonsFlankTilesLieAtEachCornerAndItsFacingIsReadToAQuarterTurn() throws Exception
    {
        TektonTask tekton = new TektonTask(null, null, client);
        // The order of the list is part of the rule: the same four tiles in another order would
        // fail assertEquals.
        client.npcs.add(new NPC(7540, "", tile(20, 20)));
        assertEquals(List.of(tile(24, 23), tile(23, 19), tile(19, 20), tile(20, 24)), call(tekton, "getFlankTiles"));

        // 2000 maps to 0, 600 to 512 and 1500 to 1536, while 300 fits no quarter turn and gives
        // -1.
        assertEquals(0, call(tekton, "findOrientationOffset", 2000));
        assertEquals(512, call(tekton, "findOrientationOffset", 600));
        assertEquals(1536, call(tekton, "findOrientationOffset", 1500));
        assertEquals(-1, call(tekton, "findOrientationOffset", 300));
    }

    @Test
    void vasasMeleeTileIsTheFirstOneUnlessMostShareItsRowOrColumn() throws Exception
    {
        VasaTask vasa = new VasaTask(null, null, client);
        // The room field is set by reflection, so findMeleeTile has the room's coordinates without
        // the task having run.
        Field room = VasaTask.class.getDeclaredField("room");
        room.setAccessible(true);
        room.set(vasa, new RaidRoom(RoomType.VASA, tile(0, 0), tile(0, 15), tile(31, 15), 'E', 'E'));
        NPC crystal = new NPC(7566, "", tile(20, 20));
        crystal.size = 3;
        // an empty action slot stands for the hidden action (null) the task asks for
        crystal.actions = new String[]{null};
        client.npcs.add(crystal);
        // With every tile open, the first melee tile, (19, 20) on the west side, is chosen.
        assertEquals(tile(19, 20), call(vasa, "findMeleeTile"));

        // open: the west side and one tile to the north
        for (WorldPoint tile : crystal.getWorldArea().getMeleeTiles(client))
        {
            // The three open tiles in column 19 all share that column, while (21, 23) stands
            // apart. With most open tiles in one line, the task picks the tile outside it.
            client.collisionMaps[0].getFlags()[tile.getX()][tile.getY()] = tile.getX() == 19 || tile.equals(tile(21, 23)) ? 0 : 0x100;
        }
        assertEquals(tile(21, 23), call(vasa, "findMeleeTile"));
    }
}
