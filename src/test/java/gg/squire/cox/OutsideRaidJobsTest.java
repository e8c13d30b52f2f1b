/*
 * Tests the plugin's jobs around a raid rather than inside its rooms: party handling in the lobby,
 * taking a bank loadout, world hopping, the overlay and the raid timer. Each test builds a Raid,
 * which loads the plugin into the host example and a fake client, then sets client fields and
 * config options and advances game ticks. Results are read from the client's walk destination and
 * action log, the task manager's current task, and the host's overlay and info box lists.
 */
package gg.squire.cox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Map;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.World;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.infobox.InfoBox;
import org.junit.jupiter.api.Test;

class OutsideRaidJobsTest
{
    /** Outside the instance, near the raid's lobby, run already on. */
    private static Raid lobbyOutside() throws Exception
    {
        Raid raid = new Raid();
        // Not instanced puts the player outside the raid; the point below is an overworld tile,
        // not an offset from the instance base at (3264, 5184).
        raid.client.instanced = false;
        raid.client.runEnabled = true;
        raid.player.location = new WorldPoint(1240, 3560, 0);
        return raid.start();
    }

    @Test
    void partyTasksActOnlyInAPartyAndWalkBackToTheLobby() throws Exception
    {
        // no party (varp 1427 is -1): "Making party" looks for the party board by its hidden names, finds none
        Raid raid = lobbyOutside();
        raid.client.varps.put(1427, -1);
        raid.tick(1);
        // An empty action log means no job acted at all, not even a walk or a run toggle.
        assertTrue(raid.client.actionLog.isEmpty());

        // in a party: "Empty Private Storage" waits while the player walks, then walks back to the storage's spot
        raid.client.varps.put(1427, 0);
        raid.player.moving = true;
        raid.tick(1);
        // No walk is issued while the player is still moving, so the destination stays null.
        assertNull(raid.client.destination);
        raid.player.moving = false;
        raid.tick(1);
        // The storage's spot is six tiles east and two north of the player's start at (1240,
        // 3560).
        assertEquals(new WorldPoint(1246, 3562, 0), raid.client.destination);

        // "Configure Party" clicks through a dialog
        raid.client.dialogContinue = true;
        raid.tick(1);
        assertTrue(raid.logged("continue dialog"));
        assertEquals("Configure Party", raid.plugin.getManager().getCurrentTask());
    }

    @Test
    void withdrawingTakesTheLoadoutFromTheBankOncePerRaid() throws Exception
    {
        Raid raid = new Raid().upperFloor();
        raid.client.runEnabled = true;
        // The loadout asks for 3 of item 6685 and the bank holds 10, so a single withdraw of 3 is
        // expected.
        raid.set("bankLoadout", new BankLoadoutSelection(new BankLoadout(Map.of(6685, 3))));
        raid.client.bank.add(new Item(6685, "Saradomin brew(4)", 10));
        raid.client.bankOpen = true;
        raid.start().tick(1);
        assertTrue(raid.logged("withdraw 3 x Saradomin brew(4)"));
        assertEquals("Withdrawing items", raid.plugin.getManager().getCurrentTask());

        // Two ticks later the bank is shut and the withdrawing flag is cleared, so the loadout is
        // not taken again in this raid.
        raid.tick(2);
        assertFalse(raid.client.bankOpen);
        assertFalse(raid.plugin.isWithdrawing());

        raid.client.instanced = false;
        raid.tick(1);
        // Leaving the instance readies the next raid, which sets the withdrawing flag again.
        assertTrue(raid.plugin.isWithdrawing());
    }

    @Test
    void hoppingLeavesTheRaidsWorldOnceForAMemberWorldOfItsRegion() throws Exception
    {
        Raid raid = new Raid().upperFloor();
        // World 304 matches the raid's world 301 in every argument but the last, while 302 and 303
        // each differ in another one; 304 is the world the hop must pick.
        World raidWorld = new World(301, 0, true, true, 500);
        raid.client.world = raidWorld;
        raid.client.worlds.add(raidWorld);
        raid.client.worlds.add(new World(302, 0, false, true, 100));
        raid.client.worlds.add(new World(303, 1, true, true, 100));
        raid.client.worlds.add(new World(304, 0, true, true, 100));
        raid.start().tick(1);

        raid.client.instanced = false;
        raid.tick(1);
        // With hopping off, leaving the instance logs no hopper action.
        assertFalse(raid.logged("hopper"));

        raid.set("enableHopping", true).tick(2);
        assertTrue(raid.logged("open world hopper"));
        assertTrue(raid.logged("hop to world 304"));
        assertEquals("Hopping to different world", raid.plugin.getManager().getCurrentTask());

        // Once the game is logged in again, two more ticks must not hop a second time: the log
        // holds exactly one "hop to" line.
        raid.client.gameState = GameState.LOGGED_IN;
        raid.tick(2);
        assertEquals(1, raid.client.actionLog.stream().filter(l -> l.startsWith("hop to")).count());
    }

    @Test
    void theOverlayDrawsTitleRuntimeAndTaskUnlessDisabled() throws Exception
    {
        Raid raid = lobbyOutside();
        // The plugin adds its panel as the first overlay.
        OverlayPanel overlay = raid.host.overlayManager.overlays.get(0);
        Graphics2D graphics = new BufferedImage(260, 220, BufferedImage.TYPE_INT_ARGB).createGraphics();
        // Each line takes the font's height plus 2; with a font height of 15 a line is 17, and the
        // panel is 20 + 4 * 17 = 88 high.
        int line = graphics.getFontMetrics().getHeight() + 2;
        // a border of 10 all round, the title and three lines
        assertEquals(20 + 4 * line, overlay.render(graphics).height);

        // the extra lines' formats are hidden strings: the rates stop there
        raid.set("extraInfo", true);
        assertThrows(NullPointerException.class, () -> overlay.render(graphics));

        raid.set("disablePaint", true);
        // With painting disabled, render draws nothing and returns null.
        assertNull(overlay.render(graphics));
    }

    @Test
    void theTimerStartsWithTheRaidSplitsEachFloorAndStopsGreen() throws Exception
    {
        // paused: only the plugin's own tracking runs
        Raid raid = new Raid().upperFloor().set("pause", true).start().tick(1);
        // No timer info box is added while paused.
        assertTrue(raid.host.infoBoxManager.infoBoxes.isEmpty());

        // Stage 1 starts the timer, which begins white with no split recorded.
        raid.started().tick(1);
        InfoBox timer = raid.host.infoBoxManager.infoBoxes.get(0);
        assertEquals(Color.WHITE, timer.getTextColor());
        assertNull(split(timer, "firstSplit"));
        // its text is formatted with a hidden pattern: it stops there
        assertThrows(NullPointerException.class, timer::getText);

        raid.client.varbits.put(6385, 1);
        String[] floors = {"firstSplit", "secondSplit", "thirdSplit"};
        for (int stage = 2; stage <= 4; stage++)
        {
            // Stage 2 records firstSplit, 3 secondSplit and 4 thirdSplit, found as floors[stage -
            // 2].
            raid.client.varbits.put(5425, stage);
            raid.tick(1);
            assertNotNull(split(timer, floors[stage - 2]));
        }
        assertNull(split(timer, "lastSplit"));

        // Stage 5 ends the raid: lastSplit is recorded, the text turns green, one completion is
        // counted and the points come from varbit 5422.
        raid.client.varbits.put(5422, 12345);
        raid.client.varbits.put(5425, 5);
        raid.tick(1);
        assertNotNull(split(timer, "lastSplit"));
        assertEquals(Color.GREEN, timer.getTextColor());
        assertEquals(1, raid.plugin.getStats().getRaidsCompleted());
        assertEquals(12345, raid.plugin.getStats().getPoints());

        raid.client.instanced = false;
        raid.tick(1);
        // Leaving the instance removes the timer info box.
        assertTrue(raid.host.infoBoxManager.infoBoxes.isEmpty());
    }

    /**
     * Returns a split field of the timer, null until that split is recorded; setAccessible lets
     * the read go through even if the field is not public.
     */
    private static Object split(InfoBox timer, String name) throws Exception
    {
        java.lang.reflect.Field field = timer.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(timer);
    }
}
