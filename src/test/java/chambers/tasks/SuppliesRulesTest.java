/*
 * Drives CooldownTracker and PrepVialsTask through the Raid harness. The cooldown test posts
 * varbit changes on the harness's event bus at set tick counts. The vials test adds vials to the
 * client's inventory before each direct run, with the free slots set by the plugin's setups and
 * the worn gear.
 */
package chambers.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gg.squire.cox.Raid;
import gg.squire.cox.SquireChambersConfig;
import net.runelite.api.InstanceTemplates;
import net.runelite.api.Item;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import org.junit.jupiter.api.Test;

class SuppliesRulesTest
{
    @Test
    void theCooldownWindowOpensFor25TicksAndKeepsItsEndUntilTheVarbitDropsToZero() throws Exception
    {
        Raid raid = new Raid().upperFloor().start();
        CooldownTracker cooldownTracker = raid.plugin.getCooldownTracker();
        // -1 means no window is open.
        assertEquals(-1, cooldownTracker.getRemainingTicks());

        raid.client.tickCount = 100;
        // Varbit 5418 turning nonzero at tick 100 opens a window that ends at 125. The change to 2
        // at tick 110 keeps that end, leaving 125 - 110 = 15, and varbit 5417 going to 0 leaves
        // the window alone.
        raid.host.eventBus.post(new VarbitChanged(5418, 3));
        raid.client.tickCount = 110;
        raid.host.eventBus.post(new VarbitChanged(5418, 2));
        raid.host.eventBus.post(new VarbitChanged(5417, 0));
        assertEquals(15, cooldownTracker.getRemainingTicks());
        assertEquals(2, cooldownTracker.getVarbitValue());

        // an expired window gives way to a new one
        raid.client.tickCount = 130;
        // Past its end the count goes negative, 125 - 130 = -5, rather than stopping at zero.
        assertEquals(-5, cooldownTracker.getRemainingTicks());
        // A nonzero value on an expired window opens a new one, ending at 130 + 25 = 155.
        raid.host.eventBus.post(new VarbitChanged(5418, 1));
        assertEquals(25, cooldownTracker.getRemainingTicks());

        // Zero resets both the window and the stored value to -1.
        raid.host.eventBus.post(new VarbitChanged(5418, 0));
        assertEquals(-1, cooldownTracker.getRemainingTicks());
        assertEquals(-1, cooldownTracker.getVarbitValue());
    }

    private static EquipmentSetup setup(int... ids)
    {
        // Pads the ids with zeros to the 14 equipment slots. In the count below, 0 and -1 entries
        // add no gear.
        return new EquipmentSetup(java.util.Arrays.copyOf(ids, 14), new int[14], new String[14]);
    }

    /**
     * The free slots are 28 less the gear of the setups not worn and 3 more; PrepVials drops the empty
     * vials beyond them, at most 5 a tick. (In a run MakePots, before it, stops at its hidden supply name.)
     */
    @Test
    void prepVialsDropsTheVialsBeyondTheFreeSlots() throws Exception
    {
        Raid raid = new Raid().middleFloor(InstanceTemplates.RAIDS_FARMING, InstanceTemplates.RAIDS_END).start();
        raid.client.varbits.put(5425, 2);
        raid.tick(1);
        raid.plugin.setRangedSetup(setup(1, 2, 0, -1));
        // Item 2 appears in two setups but counts once, and item 5 is worn, so it is not counted.
        raid.plugin.setOlmRightHandSetup(setup(3, 2));
        raid.plugin.setOlmLeftHandSetup(setup(4, 5));
        raid.client.equipment[0] = new Item(5, "Worn", 1);
        SquireChambersConfig config = raid.host.configManager.getConfig(SquireChambersConfig.class);
        // The task is built by hand and run directly, outside the plugin's task manager.
        PrepVialsTask vials = new PrepVialsTask(raid.plugin, config, raid.client);

        // gear 1, 2, 3, 4 not worn: 28 - 4 - 3 = 21 free slots
        for (int i = 0; i < 23; i++)
        {
            raid.client.inventory.add(new Item(20800, "Empty gourd vial", 1));
        }
        vials.run();
        // 23 vials against 21 free slots: the two extra vials are dropped, within the limit of 5.
        assertEquals(21, raid.client.inventory.size());

        while (raid.client.inventory.size() < 28)
        {
            raid.client.inventory.add(new Item(20800, "Empty gourd vial", 1));
        }
        vials.run();
        // 28 vials are 7 over the free slots, but only 5 are dropped in one run, leaving 23.
        assertEquals(23, raid.client.inventory.size());
    }
}
