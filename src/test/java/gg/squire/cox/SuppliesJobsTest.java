/*
 * Drives the supply and upkeep tasks one tick at a time and checks the actions they log or the
 * task they report as current. Each test builds a middle-floor layout with raid() and places
 * items, objects and levels on the client. It ticks, then changes one input and ticks again to
 * show where a task starts or stops acting. A task that reaches a name that is null at run time
 * shows up only as a logged NullPointerException, which stopsAt collects for that tick.
 */
package gg.squire.cox;

import static net.runelite.api.InstanceTemplates.RAIDS_CRABS;
import static net.runelite.api.InstanceTemplates.RAIDS_END;
import static net.runelite.api.InstanceTemplates.RAIDS_FARMING;
import static net.runelite.api.InstanceTemplates.RAIDS_ICE_DEMON;
import static net.runelite.api.InstanceTemplates.RAIDS_MUTTADILES;
import static net.runelite.api.InstanceTemplates.RAIDS_MYSTICS;
import static net.runelite.api.InstanceTemplates.RAIDS_TEKTON;
import static net.runelite.api.InstanceTemplates.RAIDS_THIEVING;
import static net.runelite.api.InstanceTemplates.RAIDS_VESPULA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;
import net.runelite.api.InstanceTemplates;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

/**
 * The supply jobs through the plugin, on the raid's middle floor (plane 2), the raid started. Where a
 * job reads a hidden name (null at run time) with something to match it against, the task fails there
 * with a NullPointerException: stopsAt tells which tasks did.
 */
class SuppliesJobsTest
{
    /** A well player in a started raid, run on, brews left alone, the player in the first of the rooms. */
    private static Raid raid(InstanceTemplates... rooms) throws Exception
    {
        // Brew pickup is off so that task stays out of the tests about other supplies; the brew
        // test turns it back on.
        Raid raid = new Raid().middleFloor(rooms).set("pickupBrews", false);
        // Run starts on, so the run task has nothing to do unless a test turns it off.
        raid.client.runEnabled = true;
        raid.client.levels.put(Skill.HITPOINTS, 99);
        raid.client.levels.put(Skill.PRAYER, 99);
        raid.client.varbits.put(5432, 1);
        // The prayer test sets varbit 5425 to 0 to show that no restore is drunk without this
        // value of 2.
        raid.client.varbits.put(5425, 2);
        return raid.start();
    }

    /** Ticks once; the errors logged by the tasks that a null (hidden) name stopped, "" if none. */
    private static String stopsAt(Raid raid)
    {
        // Cleared first so that only the lines of this one tick are searched.
        raid.client.actionLog.clear();
        raid.tick(1);
        return raid.client.actionLog.stream().filter(l -> l.contains("[error]") && l.contains("NullPointerException"))
            .collect(Collectors.joining(" "));
    }

    private static void hold(Raid raid, int id, String name, int quantity)
    {
        raid.client.inventory.add(new Item(id, name, quantity));
    }

    private static WorldPoint tile(Raid raid, int dx)
    {
        return raid.player.location.dx(dx);
    }

    @Test
    void prepGetSeedsLeavesTheFarmingRoomForSeedsThenDropsTheRake() throws Exception
    {
        Raid raid = raid(RAIDS_FARMING, RAIDS_TEKTON, RAIDS_END);
        // Holding a rake but no seeds, the first tick walks to the next room's entrance; once six
        // seeds are held the rake is dropped.
        hold(raid, 5341, "Rake", 1);
        raid.tick(1);
        assertEquals("Prep Get Seeds", raid.plugin.getManager().getCurrentTask());
        assertEquals(raid.plugin.getNextRoom().entrance, raid.client.destination);

        hold(raid, 20909, "Buchu seed", 6);
        raid.tick(1);
        assertTrue(raid.logged("drop item 5341 Rake"));
    }

    @Test
    void pickSeedsTakesSeedsFromTheFloorUntilItHoldsSix() throws Exception
    {
        Raid raid = raid(RAIDS_FARMING, RAIDS_TEKTON, RAIDS_END);
        raid.client.groundItems.add(new TileItem(20909, "Buchu seed", 1, tile(raid, 2)));
        // With six seeds already held the seed on the floor is left; after the inventory is
        // emptied it is picked up.
        hold(raid, 20909, "Buchu seed", 6);
        raid.tick(1);
        assertFalse(raid.logged("interact ground item 20909"));

        raid.client.inventory.clear();
        raid.tick(1);
        assertTrue(raid.logged("interact ground item 20909"));
        assertEquals("Pick Seeds", raid.plugin.getManager().getCurrentTask());
    }

    @Test
    void prepToolsWalksToTheRoomsMiddleThenTakesFromTheToolRack() throws Exception
    {
        Raid raid = raid(RAIDS_FARMING, RAIDS_TEKTON, RAIDS_END);
        // No tools are held and no rack is in the scene, so the task first walks to the room's
        // middle.
        raid.tick(1);
        // the room's origin (RestorePrayerTask.basePoint) 15 tiles in each way
        assertEquals(raid.origin(1, 0, 2).dx(15).dy(15), raid.client.destination);

        // Once a rack with its Take action stands two tiles away, the task uses it.
        raid.client.objects.add(new TileObject(29771, "Tool rack", tile(raid, 2), "Take"));
        raid.tick(1);
        assertTrue(raid.logged("interact object 29771 Tool rack"));
        assertEquals("Prep Getting Tools", raid.plugin.getManager().getCurrentTask());
    }

    @Test
    void prepFarmingPlantsASeedWithTheToolsHeldAndMakePotsStopsAtItsHiddenSupplyName() throws Exception
    {
        Raid raid = raid(RAIDS_FARMING, RAIDS_TEKTON, RAIDS_END);
        hold(raid, 5343, "Seed dibber", 1);
        hold(raid, 952, "Spade", 1);
        hold(raid, 20909, "Buchu seed", 3);
        raid.client.objects.add(new TileObject(29765, "Herb patch", tile(raid, 2), "Inspect"));
        raid.tick(1);
        // With the dibber and spade held, all three seeds go onto the patch in one use action.
        assertTrue(raid.logged("use item 20909 Buchu seed x3 on object 29765 Herb patch"));
        assertEquals("Prep Farming", raid.plugin.getManager().getCurrentTask());

        // no seed left: the chain goes on to making potions, which counts them by a hidden name
        raid.client.inventory.remove(2);
        assertTrue(stopsAt(raid).contains("Prep Make Pots"));
    }

    @Test
    void eatingFoodStartsBelowTheRoomsHealthThreshold() throws Exception
    {
        Raid raid = raid(RAIDS_TEKTON, RAIDS_END);
        hold(raid, 13441, "Anglerfish", 1);
        raid.client.boostedLevels.put(Skill.HITPOINTS, 50);
        // At exactly 50 the task does not act, so the threshold is strict.
        assertFalse(stopsAt(raid).contains("Eating food"));
        // below 50 it looks for food by a hidden name
        raid.client.boostedLevels.put(Skill.HITPOINTS, 49);
        assertTrue(stopsAt(raid).contains("Eating food"));

        // Vespula's room: no threshold
        Raid vespula = raid(RAIDS_VESPULA, RAIDS_END);
        hold(vespula, 13441, "Anglerfish", 1);
        vespula.client.boostedLevels.put(Skill.HITPOINTS, 1);
        assertFalse(stopsAt(vespula).contains("Eating food"));
    }

    @Test
    void restoringPrayerDrinksAtFivePointsInAStartedRaid() throws Exception
    {
        Raid raid = raid(RAIDS_TEKTON, RAIDS_END);
        hold(raid, 3024, "Super restore(4)", 1);
        raid.client.boostedLevels.put(Skill.PRAYER, 6);
        raid.tick(1);
        // Prayer at 6 is still above the drinking point.
        assertFalse(raid.logged("interact item 3024"));

        raid.client.boostedLevels.put(Skill.PRAYER, 5);
        // Prayer at 5 meets the point, but with varbit 5425 at 0 the task still holds off.
        raid.client.varbits.put(5425, 0);
        raid.tick(1);
        assertFalse(raid.logged("interact item 3024"));

        raid.client.varbits.put(5425, 2);
        raid.tick(1);
        // the restore names are hidden: "" matches the first item, the action is null
        assertTrue(raid.logged("interact item 3024 Super restore(4) x1: [null]"));
    }

    @Test
    void drinkStaminaActsOnLowRunEnergyUnlessBoosted() throws Exception
    {
        Raid raid = raid(RAIDS_END);
        raid.client.runEnergy = 20;
        raid.client.staminaBoosted = true;
        // Energy 20 with a stamina boost: no task acts, so the current task stays empty.
        raid.tick(1);
        assertEquals("", raid.plugin.getManager().getCurrentTask());

        // below 10 even when boosted; the potion is then looked up by a hidden action, which none has
        raid.client.runEnergy = 9;
        raid.tick(1);
        assertEquals("Drink Stamina", raid.plugin.getManager().getCurrentTask());
    }

    @Test
    void drinkOverloadWhileARoomToFightLiesAhead() throws Exception
    {
        Raid raid = raid(RAIDS_TEKTON, RAIDS_MYSTICS, RAIDS_END);
        hold(raid, 20996, "Overload (+)(4)", 1);
        // the potion is looked up by a hidden name
        assertTrue(stopsAt(raid).contains("Drink Overload"));

        // Moved into the second room, the task no longer reaches its potion lookup.
        raid.in(1);
        assertFalse(stopsAt(raid).contains("Drink Overload"));
    }

    @Test
    void manageOverloadsPicksUpAnOverloadInTheRoomUnlessOneIsHeld() throws Exception
    {
        Raid raid = raid(RAIDS_TEKTON, RAIDS_END);
        raid.client.groundItems.add(new TileItem(20996, "Overload (+)(4)", 1, tile(raid, 2)));
        // Holding one overload leaves the one on the floor alone; emptying the inventory makes the
        // task pick it up.
        hold(raid, 20996, "Overload (+)(4)", 1);
        raid.tick(1);
        assertFalse(raid.logged("interact ground item 20996"));

        raid.client.inventory.clear();
        raid.tick(1);
        assertTrue(raid.logged("interact ground item 20996"));
        assertEquals("Manage Overloads", raid.plugin.getManager().getCurrentTask());
    }

    @Test
    void pickupDroppedBrewWaitsInTheThievingRoomUntilEnoughGrubsAreIn() throws Exception
    {
        Raid raid = raid(RAIDS_THIEVING, RAIDS_CRABS, RAIDS_END).set("pickupBrews", true);
        raid.client.levels.put(Skill.THIEVING, 90);
        raid.client.groundItems.add(new TileItem(6685, "Saradomin brew(4)", 1, tile(raid, 2)));
        hold(raid, 20885, "Grubs", 31);
        raid.tick(1);
        // The held stack falls from 31 to 1 between ticks, and that fall is what the task counts
        // as grubs put in.
        raid.client.inventory.set(0, new Item(20885, "Grubs", 1));
        // 30 grubs in, 31 needed at level 90
        assertEquals("", stopsAt(raid));

        // With the last grub gone as well, the need is met and the task goes on to look for the
        // brew.
        raid.client.inventory.clear();
        // the brew is looked up by a hidden name
        assertTrue(stopsAt(raid).contains("Pickup Dropped Brew"));
    }

    @Test
    void pickupEnhanceTakesTheSeedInARaidWithVespula() throws Exception
    {
        Raid raid = raid(RAIDS_TEKTON, RAIDS_END);
        raid.client.groundItems.add(new TileItem(20972, "Enhanced crystal weapon seed", 1, tile(raid, 2)));
        // In a layout of only Tekton and End, the seed on the floor is left; the same seed in a
        // layout with Vespula is picked up.
        raid.tick(1);
        assertFalse(raid.logged("interact ground item 20972"));

        Raid vespula = raid(RAIDS_VESPULA, RAIDS_END);
        vespula.client.groundItems.add(new TileItem(20972, "Enhanced crystal weapon seed", 1, tile(vespula, 2)));
        vespula.tick(1);
        assertTrue(vespula.logged("interact ground item 20972"));
        assertEquals("Pickup enhance", vespula.plugin.getManager().getCurrentTask());
    }

    @Test
    void droppingSpareItemsKeepsEachItemInTheRoomThatUsesIt() throws Exception
    {
        // Each row holds an item id, the room that keeps it and a room that drops it. For 590 the
        // layout is Crabs, Ice Demon, End: in(1) puts the player in Ice Demon, where the tinderbox
        // stays, then in(0) moves the player to Crabs, where it is dropped.
        Object[][] keptIn = {
            {590, RAIDS_ICE_DEMON, RAIDS_CRABS}, {20799, RAIDS_ICE_DEMON, RAIDS_CRABS},
            {1351, RAIDS_MUTTADILES, RAIDS_CRABS}, {20885, RAIDS_THIEVING, RAIDS_CRABS},
            {20906, RAIDS_END, RAIDS_CRABS}, {2347, RAIDS_CRABS, RAIDS_THIEVING}};
        for (Object[] item : keptIn)
        {
            InstanceTemplates kept = (InstanceTemplates) item[1];
            InstanceTemplates dropped = (InstanceTemplates) item[2];
            // A kept room of End is already the last room, so the layout is just the dropped room
            // and End, and in(1) still lands in End.
            Raid raid = kept == RAIDS_END ? raid(dropped, RAIDS_END) : raid(dropped, kept, RAIDS_END);
            hold(raid, (int) item[0], "Spare", 1);
            raid.in(1).tick(1);
            assertFalse(raid.logged("drop item " + item[0]), "kept in " + kept);
            raid.in(0).tick(1);
            assertTrue(raid.logged("drop item " + item[0]), "dropped in " + dropped);
        }
        Raid raid = raid(RAIDS_END);
        // A vial is dropped in the End room, unlike item 20906, which End keeps.
        hold(raid, 229, "Vial", 1);
        raid.tick(1);
        assertTrue(raid.logged("drop item 229"));
    }

    @Test
    void theIceDemonRoomKeepsTheAxeUntilTheKindlingForTheWoodcuttingLevelIsIn() throws Exception
    {
        Raid raid = raid(RAIDS_ICE_DEMON, RAIDS_CRABS, RAIDS_END);
        raid.client.levels.put(Skill.WOODCUTTING, 60);
        hold(raid, 1351, "Bronze axe", 1);
        // The first tick sees 61 kindling and the second sees none, and that fall is counted as 61
        // put in.
        hold(raid, 20799, "Kindling", 61);
        raid.tick(1);
        raid.client.inventory.remove(1);
        raid.tick(1);
        // 54 + (100 - 60) / 5 = 62 needed
        assertEquals(61, raid.plugin.getKindlingCount());
        // One short of the need, so the axe stays.
        assertFalse(raid.logged("drop item 1351"));

        // One more kindling put in the same way brings the count to 62, and then the axe is
        // dropped.
        hold(raid, 20799, "Kindling", 1);
        raid.tick(1);
        raid.client.inventory.remove(1);
        raid.tick(1);
        assertTrue(raid.logged("drop item 1351"));
    }

    @Test
    void enablingRunWaitsForTheFirstFourEnergy() throws Exception
    {
        Raid raid = raid(RAIDS_TEKTON, RAIDS_END);
        raid.client.runEnabled = false;
        // At 3 energy run stays off; 4 is the least at which it is turned on.
        raid.client.runEnergy = 3;
        raid.tick(1);
        assertFalse(raid.client.runEnabled);

        raid.client.runEnergy = 4;
        raid.tick(1);
        assertTrue(raid.client.runEnabled);
    }
}
