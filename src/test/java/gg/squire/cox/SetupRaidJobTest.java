/*
 * Checks the raid setup task in a lobby of an accepted upper-floor layout, its start button
 * showing. hold puts items in the inventory with equipment stats and a weapon style the test
 * chooses. One tick runs the plugin's tasks, then the assertions read the setups the plugin stored
 * and the actions it logged. With weapons held the setups are stored and start is not clicked;
 * with only armour held no setup is stored and start is clicked.
 */
package gg.squire.cox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import chambers.tasks.ChamberContext;
import com.openosrs.client.util.WeaponStyle;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.widgets.Widget;
import net.runelite.http.api.item.ItemEquipmentStats;
import net.runelite.http.api.item.ItemStats;
import com.openosrs.client.util.WeaponMap;
import org.junit.jupiter.api.Test;

class SetupRaidJobTest
{
    /**
     * Every stat is set to the item id, so each item gets its own non-zero stats; a null style
     * keeps the id out of WeaponMap, as for armour.
     */
    private static void hold(Raid raid, int id, int slot, WeaponStyle style)
    {
        ItemEquipmentStats stats = new ItemEquipmentStats(slot);
        stats.str = id;
        stats.mdmg = id;
        stats.astab = id;
        raid.client.itemManager.stats.put(id, new ItemStats(true, stats));
        if (style != null)
        {
            WeaponMap.StyleMap.put(id, style);
        }
        raid.client.inventory.add(new Item(id, "item " + id, 1));
    }

    /** The lobby of an accepted layout, its start button showing. */
    private static Raid lobby() throws Exception
    {
        Raid raid = new Raid().upperFloor();
        // Run is already on, so the task that turns run on has nothing to do here.
        raid.client.runEnabled = true;
        raid.client.widgets.add(new Widget(500, 14, -1, "Start"));
        return raid.start();
    }

    @Test
    void settingUpTheRaidStoresTheSetupsOfTheHeldGear() throws Exception
    {
        Raid raid = lobby();
        hold(raid, 60, EquipmentInventorySlot.WEAPON.getSlotIdx(), WeaponStyle.MELEE);
        hold(raid, 61, EquipmentInventorySlot.WEAPON.getSlotIdx(), WeaponStyle.MAGIC);
        hold(raid, 62, EquipmentInventorySlot.BODY.getSlotIdx(), null);
        raid.tick(1);

        assertEquals(60, raid.plugin.getOlmLeftHandSetup().get(EquipmentInventorySlot.WEAPON));
        assertEquals(62, raid.plugin.getOlmLeftHandSetup().get(EquipmentInventorySlot.BODY));
        assertEquals(61, raid.plugin.getOlmRightHandSetup().get(EquipmentInventorySlot.WEAPON));
        // The right-hand setup, built around the magic weapon, is also the one ChamberContext
        // holds as the mage setup.
        assertEquals(raid.plugin.getOlmRightHandSetup(), ChamberContext.getMageSetup());
        // the ranged weapon and the special weapon are picked by hidden names: the first filter skips
        // every ranged weapon, the second throws, so start is not clicked while weapons are held
        assertNull(raid.plugin.getRangedSetup());
    }

    @Test
    void withoutWeaponsItStoresNoSetupsAndClicksStart() throws Exception
    {
        Raid raid = lobby();
        hold(raid, 62, EquipmentInventorySlot.BODY.getSlotIdx(), null);
        raid.tick(1);

        assertNull(raid.plugin.getOlmLeftHandSetup());
        assertNull(raid.plugin.getSpecialWeaponSetup());
        assertTrue(raid.logged("interact widget 500.14"));
        assertEquals("Setting up raid", raid.plugin.getManager().getCurrentTask());
        assertTrue(raid.plugin.isRaidSetUp());
    }
}
