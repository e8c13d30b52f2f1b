package gg.squire.cox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import chambers.tasks.ChambersHintTracker;
import chambers.tasks.EffectKind;
import chambers.tasks.HintState;
import chambers.tasks.HitsplatTracker;
import chambers.tasks.RoomPlayerState;
import java.lang.reflect.Field;
import java.util.List;
import net.runelite.api.Animation;
import net.runelite.api.ChatMessageType;
import net.runelite.api.DynamicObject;
import net.runelite.api.GameObject;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Hitsplat;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameObjectDespawned;
import net.runelite.api.events.GameObjectSpawned;
import net.runelite.api.events.GraphicChanged;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import org.junit.jupiter.api.Test;

/** Olm's floor: the raid's stage varbit at 4 (5 once Olm is dead), the player on plane 0. */
class OlmJobsTest
{
    static final int HEAD = 29881;
    static final int LEFT_CLAW = 29884;
    static final int RIGHT_CLAW = 29887;
    static final int ENTRANCE = 29789;
    static final int CHEST = 30028;

    Raid raid;
    /** The south-west tile of Olm's head; the player's default stand is ten tiles north of it. */
    WorldPoint head;
    GameObject headObject;
    GameObject claw;
    ChambersHintTracker tracker;

    /** In Olm's chamber, one tick on: the head (5 x 5) between its claws on the south wall, the player at its default stand. */
    Raid olm(boolean headUp) throws Exception
    {
        raid = new Raid().upperFloor();
        raid.client.runEnabled = true;
        raid.client.varbits.put(5425, 4);
        // The head's south-west tile is 13 east and 2 north of the room's origin.
        head = raid.origin(1, 0, 0).dx(13).dy(2);
        if (headUp)
        {
            headObject = part(HEAD, head);
        }
        // Each claw sits 8 tiles to the side of the head, with the same 5 x 5 footprint.
        claw = part(LEFT_CLAW, head.dx(-8));
        part(RIGHT_CLAW, head.dx(8));
        raid.player.location = head.dy(10);
        // the first tick scouts the raid; the gear setups are chosen after it
        raid.start().tick(1).client.actionLog.clear();
        raid.plugin.setOlmLeftHandSetup(new EquipmentSetup(new int[14], new int[14], new String[14]));
        tracker = plugins("hintTracker");
        return raid;
    }

    /**
     * The part is placed in the scene only. Tests post GameObjectSpawned themselves when the
     * tracker must see the spawn.
     */
    GameObject part(int id, WorldPoint location)
    {
        GameObject object = new GameObject(id, "Olm part " + id, location);
        object.sizeX = 5;
        object.sizeY = 5;
        raid.client.objects.add(object);
        return object;
    }

    /** The object plays the animation, seen on the next tick. */
    Raid animate(GameObject object, int animation)
    {
        DynamicObject model = new DynamicObject();
        model.animation = new Animation(animation);
        object.renderable = model;
        return raid.tick(1);
    }

    void graphic(int id, WorldPoint at)
    {
        // No event is posted; the graphic is read on the next tick.
        raid.client.graphicsObjects.add(new GraphicsObject(id, LocalPoint.fromWorld(raid.client, at.getX(), at.getY())));
    }

    String task()
    {
        return raid.plugin.getManager().getCurrentTask();
    }

    /** A tracker the plugin registered and its tasks read. */
    <T> T plugins(String field) throws ReflectiveOperationException
    {
        // The field is read by name, so renaming it in the plugin breaks these tests.
        Field f = SquireChambersPlugin.class.getDeclaredField(field);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T value = (T) f.get(raid.plugin);
        return value;
    }

    @Test
    void enterOlmRoomPassesTheEntranceFromTheFloorsSouth() throws Exception
    {
        olm(false);
        // The entrance is 12 north of the head, two tiles beyond the default stand.
        raid.client.objects.add(new TileObject(ENTRANCE, "Entrance", head.dy(12)));
        raid.client.boostedLevels.put(Skill.PRAYER, 70);
        raid.tick(1);
        assertEquals("Enter Olm Room", task());
        assertTrue(raid.logged("interact object " + ENTRANCE));

        // past it the player is in the chamber
        raid.client.actionLog.clear();
        // One tile north of the entrance is inside the chamber, so there is no further
        // interaction.
        raid.player.location = head.dy(13);
        raid.tick(1);
        assertFalse(raid.logged("interact object " + ENTRANCE));
    }

    @Test
    void olmHeadSwitchesThePrayersOffWhileTheHeadIsDown() throws Exception
    {
        olm(false);
        raid.client.boostedLevels.put(Skill.PRAYER, 70);
        raid.tick(1);
        assertEquals("Trying Olm HEAD", task());
        // With no head up, every prayer is off.
        assertTrue(raid.client.prayers.isEmpty());
    }

    @Test
    void prayerFlickingKeepsTheProtectionOfOlmsLastAttackOn() throws Exception
    {
        olm(true);
        raid.client.boostedLevels.put(Skill.PRAYER, 70);
        raid.tick(1);
        // nothing seen yet: magic
        assertTrue(raid.client.prayers.contains(Prayer.PROTECT_FROM_MAGIC));

        raid.host.eventBus.post(new ProjectileSpawned(new Projectile(1340, raid.player, null)));
        raid.tick(1);
        // The missile protection is flicked together with PIETY.
        assertTrue(raid.logged("flick prayers [PROTECT_FROM_MISSILES, PIETY]"));
    }

    @Test
    void prayerFlickingStepsOutOfFallingCrystalsAndBackToItsStand() throws Exception
    {
        olm(true);
        WorldPoint stand = raid.player.location;
        graphic(1447, stand);
        raid.tick(1);
        assertEquals("Prayer Flicking", task());
        // The stand itself is under the crystal, so the walk ends two tiles away.
        assertEquals(2, raid.client.destination.distanceTo(stand));

        raid.client.graphicsObjects.clear();
        raid.player.location = stand.dx(2);
        raid.tick(1);
        // Once the graphic is gone, the player walks back to the stand.
        assertEquals(stand, raid.client.destination);

        // The destination is cleared so that the null below proves no new walk.
        raid.client.destination = null;
        raid.set("isFlickingDisabled", true);
        raid.tick(1);
        assertNull(raid.client.destination);
    }

    @Test
    void prayerFlickingStandsBeforeTheChosenClawOrBeforeTheHeadWhileThatClawIsNotUp() throws Exception
    {
        olm(true).set("getStandPosition", 1);
        raid.tick(1);
        // The stand is at the chosen part's centre column, 7 north of its south-west tile. The
        // right claw spans dx 8 to 12, so that is dx 10.
        assertEquals(head.dx(10).dy(7), raid.client.destination);

        raid.client.objects.removeIf(object -> object.getId() == RIGHT_CLAW);
        raid.tick(1);
        assertEquals("Prayer Flicking", task());
        // Without that claw, the head's centre column is used: dx 2.
        assertEquals(head.dx(2).dy(7), raid.client.destination);
    }

    @Test
    void dodgingFallingCrystalsWalksOffTheirTiles() throws Exception
    {
        olm(true);
        WorldPoint stand = raid.player.location;
        graphic(1353, stand);
        raid.tick(1);
        assertEquals("Dodging Fallig Crystals", task());
        assertEquals(2, raid.client.destination.distanceTo(stand));
    }

    @Test
    void olmMageHandWalksBeforeTheHeadAvoidingTheDangerTiles() throws Exception
    {
        olm(true).set("isFlickingDisabled", true);
        raid.player.location = head.dx(-2).dy(6);
        // a crystal falls on the nearest tile before the head
        graphic(1363, head.dy(6));
        raid.tick(1);
        assertEquals("Olm Mage Hand", task());
        // Row 5 borders the head, whose rows run from 0 to 4.
        assertEquals(head.dy(5), raid.client.destination);
    }

    @Test
    void olmMeleeSpecWaitsForHalfItsEnergyAndStopsAtTheSpecialWeaponsHiddenNames() throws Exception
    {
        olm(true).set("isFlickingDisabled", true);
        // Slot 3 is the weapon slot.
        raid.client.equipment[3] = new Item(13576, "Weapon", 1);
        raid.player.location = head.dx(-2).dy(6);
        // 40 is below half of 100.
        raid.client.specEnergy = 40;
        raid.tick(1);
        // below half the energy the spec stands aside and the mage hand walks
        assertEquals("Olm Mage Hand", task());

        raid.client.specEnergy = 100;
        raid.tick(1);
        // the weapon's name is checked against hidden names: the spec fails there
        assertTrue(raid.logged("[error] Olm Melee Spec failed"));
        assertFalse(raid.logged("special attack on"));
    }

    @Test
    void lootChestOpensTheChestThenMarksTheRaidForLeaving() throws Exception
    {
        olm(false);
        // Stage 5: Olm is dead.
        raid.client.varbits.put(5425, 5);
        raid.client.objects.add(new TileObject(CHEST, "Chest", head.dy(14)));
        raid.tick(1);
        assertEquals("Loot Chest", task());
        assertTrue(raid.logged("interact object " + CHEST));
        // Opening the chest alone does not mark the raid for leaving.
        assertFalse(raid.plugin.shouldLeaveRaid());

        // the reward window shows no item it can take (its actions are hidden text)
        raid.client.widgets.add(new Widget(539, 1, 11, ""));
        raid.tick(1);
        assertTrue(raid.plugin.shouldLeaveRaid());
        // Leave Raid looks for the exit by a hidden name and finds none: the chest task goes on
        raid.client.widgets.clear();
        raid.client.actionLog.clear();
        raid.tick(1);
        assertEquals("Loot Chest", task());
        assertTrue(raid.logged("interact object " + CHEST));
    }

    @Test
    void theHitsplatTrackerCountsSpecialAttackHitsUntilAHeadRises() throws Exception
    {
        olm(true);
        HitsplatTracker hits = plugins("hitsplatTracker");
        NPC target = new NPC(7553, "Claw", head.dx(-8));
        raid.player.interacting = target;
        raid.client.equipment[3] = new Item(13576, "Weapon", 1);
        raid.client.specEnabled = true;
        raid.tick(1);
        // the special attack was not on the tick before
        raid.host.eventBus.post(new HitsplatApplied(target, new Hitsplat(30, true)));
        // Only hits landing after a tick with the special attack on are counted.
        assertTrue(hits.noHitsRecorded());

        raid.tick(1);
        // A zero hit is not counted, nor is a hitsplat built with false.
        raid.host.eventBus.post(new HitsplatApplied(target, new Hitsplat(0, true)));
        raid.host.eventBus.post(new HitsplatApplied(target, new Hitsplat(30, false)));
        assertTrue(hits.noHitsRecorded());
        raid.host.eventBus.post(new HitsplatApplied(target, new Hitsplat(30, true)));
        assertFalse(hits.noHitsRecorded());

        raid.host.eventBus.post(new GameObjectSpawned(headObject));
        // A head's spawn clears the recorded hits.
        assertTrue(hits.noHitsRecorded());
    }

    @Test
    void theTrackerSeesTheFloorsDangerTiles() throws Exception
    {
        olm(true);
        graphic(1363, head.dy(6));
        graphic(1359, head.dy(7));
        raid.tick(1);
        assertEquals(List.of(head.dy(6)), tracker.getCrystalTiles());
        assertEquals(List.of(head.dy(7)), tracker.getFlameTiles());
        // The danger tiles are the crystal tiles, then the flame tiles.
        assertEquals(List.of(head.dy(6), head.dy(7)), tracker.getDangerTiles());
    }

    @Test
    void theAttackCountdownFollowsTheClawsSpecialsAndTheHeadsAttacks() throws Exception
    {
        olm(true);
        // -1 means no attack has been timed yet.
        assertEquals(-1, tracker.getTicksToAttack());
        // the claw's second special: four ticks to the head's next attack, the first of four attacks
        animate(claw, 7357);
        assertEquals(List.of(4, 1, 2), List.of(tracker.getTicksToAttack(), tracker.getAttackNumber(), tracker.getSpecialNumber()));
        raid.tick(5);
        // Attacks come every 4 ticks. The first falls 4 ticks in, so one tick later 3 remain to
        // the second.
        assertEquals(List.of(3, 2, 2), List.of(tracker.getTicksToAttack(), tracker.getAttackNumber(), tracker.getSpecialNumber()));
        // after four attacks the next special comes, the third after the second and the first after the third
        raid.tick(11);
        // Four attacks of 4 ticks take 16 ticks: 5 + 11 = 16 brings the next special.
        assertEquals(List.of(4, 1, 3), List.of(tracker.getTicksToAttack(), tracker.getAttackNumber(), tracker.getSpecialNumber()));
        raid.tick(16);
        assertEquals(1, tracker.getSpecialNumber());

        animate(claw, 7359);
        assertEquals(1, tracker.getSpecialNumber());
        // in the last phase a fourth special follows the third
        animate(headObject, 7371);
        assertTrue(tracker.isHeadAttackable());
        // The head must be attackable before the fourth special comes.
        animate(claw, 7380);
        assertEquals(4, tracker.getSpecialNumber());

        raid.tick(2);
        // a head attack restarts the count to the next one
        animate(headObject, 7374);
        assertEquals(4, tracker.getTicksToAttack());
        assertEquals(HintState.FIRE_ACTIVE_PROGRESS, tracker.getCurrentAttack());
    }

    @Test
    void theTrackerSwitchesThePrayerOnOlmsProjectilesAndTimesTheEffects() throws Exception
    {
        olm(true);
        raid.host.eventBus.post(new ProjectileSpawned(new Projectile(1339, raid.player, null)));
        assertEquals(Prayer.PROTECT_FROM_MAGIC, tracker.getActivePrayer());
        raid.host.eventBus.post(new ProjectileSpawned(new Projectile(1340, raid.player, null)));
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getActivePrayer());
        // a game message stops at the tracker's first hidden text: no switch, no teleport
        raid.host.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Player"));
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getActivePrayer());

        raid.player.graphic = 1351;
        raid.host.eventBus.post(new GraphicChanged(raid.player));
        raid.host.eventBus.post(new ProjectileSpawned(new Projectile(1354, raid.player, null)));
        raid.tick(9);
        // Counts of 1 and 14 after 9 ticks mean runs of 10 and 23 ticks.
        assertEquals(List.of(1, 14), tracker.getEffects().stream().map(RoomPlayerState::getCount).sorted().toList());
        raid.tick(1);
        assertEquals(List.of(EffectKind.ACID), tracker.getEffects().stream().map(RoomPlayerState::getEffect).toList());
        raid.tick(13);
        // Acid's 13 remaining ticks run out here.
        assertTrue(tracker.getEffects().isEmpty());
    }

    @Test
    void theTrackerStartsEachHeadsSessionAnewAndForgetsTheRaidWhenItEnds() throws Exception
    {
        olm(false);
        // no head: what the tracker saw stays
        raid.host.eventBus.post(new ProjectileSpawned(new Projectile(1340, raid.player, null)));
        raid.tick(2);
        // With no head up, what the tracker saw carries across ticks.
        assertEquals(Prayer.PROTECT_FROM_MISSILES, tracker.getActivePrayer());

        // the first head of the raid rises: six ticks to its first attack
        headObject = part(HEAD, head);
        raid.host.eventBus.post(new GameObjectSpawned(headObject));
        // A rising head clears the active prayer.
        assertNull(tracker.getActivePrayer());
        animate(headObject, 7335);
        assertEquals(6, tracker.getTicksToAttack());

        // it sinks, and the next head rises: eight ticks
        raid.client.objects.remove(headObject);
        raid.host.eventBus.post(new GameObjectDespawned(headObject));
        // A despawn clears the head.
        assertNull(tracker.getHead());
        raid.client.objects.add(headObject);
        raid.host.eventBus.post(new GameObjectSpawned(headObject));
        animate(headObject, 7336);
        assertEquals(8, tracker.getTicksToAttack());

        raid.player.graphic = 1351;
        raid.host.eventBus.post(new GraphicChanged(raid.player));
        raid.client.instanced = false;
        raid.tick(1);
        // Leaving the instance clears the effects and the head.
        assertTrue(tracker.getEffects().isEmpty());
        assertNull(tracker.getHead());
    }
}
