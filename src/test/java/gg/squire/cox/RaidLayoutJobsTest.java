/*
 * Tests the jobs that read the raid's layout: scouting, the scout counter, tracking the player's
 * room, leaving the start room and taking the way down in the end room. Each test builds the upper
 * floor from Raid.upperFloor, registers itself on the host's event bus so that every RaidScouted
 * event lands in scouted, and then ticks and reads the plugin's path, rooms, counters and current
 * task.
 */
package gg.squire.cox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import chambers.tasks.RaidScouted;
import chambers.tasks.RoomType;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.InstanceTemplates;
import net.runelite.api.TileObject;
import net.runelite.client.eventbus.Subscribe;
import org.junit.jupiter.api.Test;

class RaidLayoutJobsTest
{
    /**
     * Events received through onRaidScouted; JUnit makes a fresh test instance per test, so the
     * list starts empty each time.
     */
    private final List<RaidScouted> scouted = new ArrayList<>();

    @Subscribe
    public void onRaidScouted(RaidScouted event)
    {
        scouted.add(event);
    }

    /** In the raid's lobby, a rescout dialog open; run already on so that only the raid's tasks act. */
    private Raid lobby() throws Exception
    {
        Raid raid = new Raid().upperFloor();
        raid.client.runEnabled = true;
        // The option's text is empty, so tests check only that some option was chosen.
        raid.client.dialogOptions.add("");
        // Registering this test lets the host's event bus call onRaidScouted.
        raid.host.eventBus.register(this);
        return raid;
    }

    @Test
    void scoutingAcceptsALayoutOfEnabledRoomsAndScoutsAgainPastADisabledOne() throws Exception
    {
        Raid raid = lobby().start().tick(1);
        // The path marks the start room with * and then gives the step to each next room, E E N W
        // W, as upperFloor lays them out.
        assertEquals("*EENWW", raid.plugin.getProgress().getPath());
        assertEquals(List.of(RoomType.START, RoomType.TEKTON, RoomType.VASA, RoomType.CRABS, RoomType.GUARDIANS, RoomType.END),
            raid.plugin.getRooms());
        assertEquals(raid.origin(0, 0, 3), raid.plugin.getProgress().getStart());
        assertEquals(1, scouted.size());
        assertTrue(scouted.get(0).isFirstScout());
        assertNotEquals("Scouting for a raid", raid.plugin.getManager().getCurrentTask());
        // Every room is enabled, so the layout is kept and no rescout option is chosen.
        assertFalse(raid.logged("choose option"));

        for (String disabled : new String[]{"enableCrabs", "enableTekton"})
        {
            // Turning off either room in the layout keeps the job scouting and picks the rescout
            // option.
            Raid refused = lobby().set(disabled, false).start().tick(1);
            assertEquals("Scouting for a raid", refused.plugin.getManager().getCurrentTask());
            assertTrue(refused.logged("choose option"));
        }

        // a thieving room is refused by its own setting, not by the ice demon's
        Raid thieving = lobby().room(2, 1, 3, InstanceTemplates.RAIDS_THIEVING, 3).set("enableThieving", false).start().tick(1);
        assertEquals("Scouting for a raid", thieving.plugin.getManager().getCurrentTask());
    }

    @Test
    void theScoutCounterCountsEachScoutAndItsTicks() throws Exception
    {
        Raid raid = lobby().start().tick(5);
        raid.client.instanced = false;
        // The counter is read one tick after leaving the instance, following five ticks inside it.
        raid.tick(1);
        assertEquals("Scouts 1", raid.plugin.getScoutCountLabel());
        assertEquals("4 ticks", raid.plugin.getAverageScoutTicks());
    }

    @Test
    void autoRoomsFollowsThePlayerThroughTheLayout() throws Exception
    {
        Raid raid = lobby().start();
        // This tile is (3306, 5187, 3), in cell (1, 0): Tekton, room 1, with the start room
        // counted as 0.
        raid.player.location = raid.origin(1, 0, 3).dx(10).dy(3);
        raid.tick(1);
        assertEquals(RoomType.TEKTON, raid.plugin.getCurrentRoom().roomType);
        assertEquals(1, raid.plugin.getRoomNumber());
        assertEquals(RoomType.VASA, raid.plugin.getNextRoom().roomType);

        // Cell (1, 1) holds Guardians, fifth in the room list and so room 4, with the end room
        // next.
        raid.player.location = raid.origin(1, 1, 3).dx(20).dy(20);
        raid.tick(1);
        assertEquals(RoomType.GUARDIANS, raid.plugin.getCurrentRoom().roomType);
        assertEquals(4, raid.plugin.getRoomNumber());
        assertEquals(RoomType.END, raid.plugin.getNextRoom().roomType);
    }

    @Test
    void startRoomWalksIntoTheNextRoomOnceTheRaidStarted() throws Exception
    {
        Raid raid = lobby().start().started().tick(1);
        // Tekton's room is entered from the west, in the middle of its west wall
        assertEquals(raid.origin(1, 0, 3).dy(15), raid.client.destination);
        assertEquals("Start room", raid.plugin.getManager().getCurrentTask());
    }

    @Test
    void finishingFloorTakesTheWayDownInTheEndRoom() throws Exception
    {
        Raid raid = lobby().start().started();
        raid.player.location = raid.origin(0, 1, 3).dx(10).dy(10);
        // The stairs sit at (15, 15) in the end room's cell, which is (0, 1); id 1 is what the log
        // line names.
        raid.client.objects.add(new TileObject(1, "Stairs", raid.origin(0, 1, 3).dx(15).dy(15), "Climb", null));
        raid.tick(1);
        assertEquals("Finishing floor", raid.plugin.getManager().getCurrentTask());
        assertTrue(raid.logged("interact object 1 Stairs"));
    }
}
