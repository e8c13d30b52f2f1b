/*
 * Checks each room job of the plugin in a small fake raid floor, driven one tick at a time. Every
 * test places the job's room in a floor, lets the plugin choose the task for the room the player
 * stands in, and checks the task name, the prayers left on, the item in equipment slot 3 and the
 * walk destination. Helpers give weapons stats and a style, set a collision flag to stand for a
 * shut exit, and compute the next room's entrance so that room tests share one expected
 * destination.
 */
package gg.squire.cox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;
import java.util.Set;
import net.runelite.api.InstanceTemplates;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.http.api.item.ItemEquipmentStats;
import net.runelite.http.api.item.ItemStats;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The room tasks from the plugin's start, each in its room at (1, 0) of the top floor, between the
 * start room and the end room; the raid started and run on. Monsters, the room's objects and many
 * items are found by hidden names: each test goes as far as that allows.
 */
class RoomJobsTest
{
    /**
     * Set by inRoom or by the test itself; the helpers below read it, so it must be set before
     * they are called.
     */
    private Raid raid;

    private Raid inRoom(InstanceTemplates template) throws Exception
    {
        // Start at (0, 0) leads east to the tested room at (1, 0), which leads east to the end
        // room at (2, 0).
        raid = new Raid().room(0, 0, 3, InstanceTemplates.RAIDS_START, 1).room(1, 0, 3, template, 1)
            .room(2, 0, 3, InstanceTemplates.RAIDS_END, 0).started();
        raid.client.runEnabled = true;
        raid.player.location = raid.origin(1, 0, 3).dx(10).dy(10);
        return raid.start();
    }

    /** The next room's entrance, where a room task walks on to. */
    private WorldPoint nextRoom()
    {
        // Cell (2, 0) begins at x = 3264 + 64 = 3328, so the entrance is (3328, 5199, 3), midway
        // up its west edge.
        return raid.origin(2, 0, 3).dy(15);
    }

    /** A tile an object blocks, as a shut door. */
    private void block(WorldPoint tile)
    {
        // Turns the world tile into scene coordinates, then ORs the flag into that plane's
        // collision map so the tile's other flags are kept.
        LocalPoint local = LocalPoint.fromWorld(raid.client, tile.getX(), tile.getY());
        raid.client.collisionMaps[tile.getPlane()].getFlags()[local.getSceneX()][local.getSceneY()] |= 0x100;
    }

    private Item weapon(int id, WeaponStyle style)
    {
        // Stats and a style are registered for the id so the plugin can judge the item as a
        // weapon; the item starts in the inventory, so a test can tell whether the job wielded it.
        raid.client.itemManager.stats.put(id, new ItemStats(true, new ItemEquipmentStats(3)));
        WeaponMap.StyleMap.put(id, style);
        Item item = new Item(id, "Weapon " + id, 1);
        raid.client.inventory.add(item);
        return item;
    }

    private String task()
    {
        return raid.plugin.getManager().getCurrentTask();
    }

    @ParameterizedTest
    @CsvSource({"RAIDS_CRABS, Crabs", "RAIDS_MYSTICS, Mystics", "RAIDS_SHAMANS, Shamans", "RAIDS_TIGHTROPE, Tightrope",
        "RAIDS_FARMING, Farming (Top Floor)", "RAIDS_SCAVENGERS, Scavangers (Top Floor)", "RAIDS_VESPULA, Vespula"})
    void aClearedRoomTurnsPrayersOffAndWalksOnToTheNextRoom(InstanceTemplates template, String job) throws Exception
    {
        // Each of these rooms counts as cleared on the first tick: Piety is turned off and the
        // player is sent to the next room. The job names are checked exactly as they stand,
        // spelling included.
        inRoom(template).client.prayers.add(Prayer.PIETY);
        raid.tick(1);
        assertEquals(job, task());
        assertTrue(raid.client.prayers.isEmpty());
        assertEquals(nextRoom(), raid.client.destination);
    }

    @Test
    void theWalkOnRuleWalksToTheNextRoomOnceAndOpensAShutExitOrWaitsInTheMiddle() throws Exception
    {
        // Guardians at (1, 0) leads east to Tekton at (2, 0), which leads north to the end room at
        // (2, 1).
        raid = new Raid().room(0, 0, 3, InstanceTemplates.RAIDS_START, 1).room(1, 0, 3, InstanceTemplates.RAIDS_GUARDIANS, 1)
            .room(2, 0, 3, InstanceTemplates.RAIDS_TEKTON, 0).room(2, 1, 3, InstanceTemplates.RAIDS_END, 0).started();
        raid.client.runEnabled = true;
        raid.player.location = raid.origin(1, 0, 3).dx(10).dy(10);
        raid.start().tick(1);
        assertEquals(raid.origin(2, 0, 3).dy(15), raid.client.destination);
        // on the way there already: no new step
        raid.client.actionLog.clear();
        raid.tick(1);
        // While the walk is under way, a new tick issues no second walk step.
        assertFalse(raid.logged("walk to"));

        // Blocks the last column of the cell on the exit row, with an object on the tile just west
        // of it that the job then opens.
        block(raid.origin(1, 0, 3).dx(31).dy(15));
        raid.client.objects.add(new TileObject(1, "", raid.origin(1, 0, 3).dx(30).dy(15), ""));
        raid.tick(1);
        assertEquals("Guardians", task());
        assertTrue(raid.logged("interact object 1"));

        raid.client.objects.clear();
        raid.tick(1);
        // With the exit still blocked and no object to open, the job waits in the room's middle at
        // (16, 16).
        assertEquals(raid.origin(1, 0, 3).dx(16).dy(16), raid.client.destination);
    }

    @Test
    void tektonWearsItsCrushWeaponAndWalksOnWithoutTekton() throws Exception
    {
        // with 50 special attack energy it looks for the special weapon, whose names are hidden
        inRoom(InstanceTemplates.RAIDS_TEKTON).client.specEnergy = 40;
        // At 40 energy the weapon is put on at once; it lands in slot 3 and the player walks on
        // with no Tekton present.
        Item hammer = weapon(9001, WeaponStyle.MELEE);
        raid.tick(1);
        assertEquals("Tekton", task());
        assertSame(hammer, raid.client.equipment[3]);
        assertEquals(nextRoom(), raid.client.destination);
    }

    @Test
    void vasaWalksOnInItsFirstPhaseOnlyAndToTheMiddleWhileTheExitIsShut() throws Exception
    {
        inRoom(InstanceTemplates.RAIDS_VASA).client.varbits.put(5427, 2);
        raid.tick(1);
        // With varbit 5427 at 2 the job does not walk; at 0 it walks on, and with the exit blocked
        // it goes to the room's middle instead.
        assertNull(raid.client.destination);

        raid.client.varbits.put(5427, 0);
        raid.tick(1);
        assertEquals("Vasa", task());
        assertEquals(nextRoom(), raid.client.destination);

        block(raid.origin(1, 0, 3).dx(31).dy(15));
        raid.tick(1);
        assertEquals(raid.origin(1, 0, 3).dx(16).dy(16), raid.client.destination);
    }

    @Test
    void muttadilesPraysByTheCrocodilesAndWearsItsRangedWeaponThenWalksOn() throws Exception
    {
        inRoom(InstanceTemplates.RAIDS_MUTTADILES);
        Item bow = weapon(9002, WeaponStyle.RANGE);
        // NPC 7562 stands one tile away, so melee protection is switched on.
        NPC big = new NPC(7562, "Muttadile", raid.player.location.dx(1));
        raid.client.npcs.add(big);
        raid.tick(1);
        // the prayers are flicked before the gear is swapped: the bow's offensive prayer follows next tick
        assertTrue(raid.client.prayers.contains(Prayer.PROTECT_FROM_MELEE));
        assertSame(bow, raid.client.equipment[3]);
        assertNull(raid.client.destination);

        big.location = raid.player.location.dx(4);
        raid.tick(1);
        // At four tiles away the prayers switch to missile protection plus Rigour, the bow being
        // worn by now.
        assertEquals(Set.of(Prayer.PROTECT_FROM_MISSILES, Prayer.RIGOUR), raid.client.prayers);

        // without the big one the ranged weapon is chosen by hidden ammunition names: none is held here
        raid.client.npcs.clear();
        // Emptying slot 3 makes the job pick a ranged weapon again, and none is found.
        raid.client.equipment[3] = null;
        raid.tick(1);
        assertEquals("Muttadiles", task());
        assertEquals(nextRoom(), raid.client.destination);
    }

    @Test
    void guardiansWieldsItsWeaponAndWalksOn() throws Exception
    {
        inRoom(InstanceTemplates.RAIDS_GUARDIANS);
        Item pickaxe = weapon(9003, WeaponStyle.MELEE);
        raid.tick(1);
        assertEquals("Guardians", task());
        assertSame(pickaxe, raid.client.equipment[3]);
        assertEquals(nextRoom(), raid.client.destination);
    }

    @Test
    void thievingSearchesTheChestForGrubsAndWalksOnOnceTheRoomIsDone() throws Exception
    {
        // The chest is id 29742, two tiles east of the player; interacting with it is logged, and
        // no walk follows.
        inRoom(InstanceTemplates.RAIDS_THIEVING).client.objects.add(new TileObject(29742, "Chest", raid.origin(1, 0, 3).dx(12).dy(10)));
        raid.tick(1);
        assertEquals("Thieving", task());
        assertTrue(raid.logged("interact object 29742"));
        assertNull(raid.client.destination);

        // Once an NPC with id 7603 is in the room, the job walks on to the next room.
        raid.client.npcs.add(new NPC(7603, "", raid.origin(1, 0, 3).dx(20).dy(20)));
        raid.tick(1);
        assertEquals(nextRoom(), raid.client.destination);
    }

    @Test
    void scavengersPrepPicksUpItsItemsOnTheLowerFloorAndWalksOnWithEnough() throws Exception
    {
        // Above: start and end rooms. Below, on plane 2: scavengers at (1, 0), leading east to an
        // end room at (2, 0).
        raid = new Raid().room(0, 0, 3, InstanceTemplates.RAIDS_START, 1).room(1, 0, 3, InstanceTemplates.RAIDS_END, 0)
            .room(1, 0, 2, InstanceTemplates.RAIDS_SCAVENGERS, 1).room(2, 0, 2, InstanceTemplates.RAIDS_END, 0).started();
        raid.client.runEnabled = true;
        raid.player.location = raid.origin(1, 0, 2).dx(16).dy(16);
        // Item 20911 lies two tiles east of the player, who stands in the middle of the plane-2
        // room.
        raid.client.groundItems.add(new TileItem(20911, "", 1, raid.origin(1, 0, 2).dx(18).dy(16)));
        raid.start().tick(1);
        assertEquals("Scavangers (Prep)", task());
        assertTrue(raid.logged("interact ground item 20911"));

        raid.client.groundItems.clear();
        // 16 of item 20911 and 4 of 20910 in the inventory are enough, so the job walks to the
        // plane-2 entrance of cell (2, 0).
        raid.client.inventory.add(new Item(20911, "", 16));
        raid.client.inventory.add(new Item(20910, "", 4));
        raid.tick(1);
        assertEquals(raid.origin(2, 0, 2).dy(15), raid.client.destination);
    }
}
