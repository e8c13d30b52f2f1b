/*
 * Covers two helpers: the static InventoryItems queries over the test Client's inventory, and
 * EncodedSettings.toString with nested, array, boolean and null values.
 */
package chambers.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.Item;
import org.junit.jupiter.api.Test;

class InventoryAndSettingsTest
{
    @Test
    void inventoryItemsQueryTheInventoryByIdNameAndFilter()
    {
        Client client = new Client();
        Item brew = new Item(6685, "Saradomin brew(4)", 1);
        // The inventory holds three entries: two brews with id 6685 and one stack of 500 coins
        // with id 995.
        client.inventory.addAll(List.of(brew, new Item(6685, "Saradomin brew(4)", 1), new Item(995, "Coins", 500)));

        assertEquals(3, InventoryItems.listAll().size());
        // Once an item is in the inventory it carries a widget id, and the test pins the one the
        // first brew gets.
        assertEquals(36110337, brew.widgetId);
        assertEquals(2, InventoryItems.countIds(6685, 13441));
        // With true the count adds up quantities, 1 + 1 + 500 = 502. countIds counts entries
        // instead, and 13441 matches none of them.
        assertEquals(502, InventoryItems.countIdsWhere(true, 6685, 995));
        assertEquals(1, InventoryItems.countNamed("Coins"));
        assertEquals(brew, InventoryItems.firstNamed("Saradomin brew(4)"));
        assertEquals(2, InventoryItems.listNamed("Saradomin brew(4)").size());
        assertEquals(1, InventoryItems.countMatching(i -> i.getQuantity() > 1));
        // An id that is not held gives null rather than an exception.
        assertNull(InventoryItems.firstId(13441));
        assertTrue(InventoryItems.containsAllIds(6685, 995));
        // The check fails because 13441 is missing, even though 6685 is present.
        assertFalse(InventoryItems.hasAllIds(List.of(6685, 13441)));
    }

    @Test
    void encodedSettingsWriteEachKeyWithItsValue()
    {
        EncodedSettings inner = new EncodedSettings();
        inner.put("depth", 2);
        EncodedSettings settings = new EncodedSettings();
        settings.put("name", "olm");
        settings.put("flick", true);
        settings.put("worlds", new int[]{302, 304});
        settings.put("inner", inner);
        // A null value leaves the output entirely, key included, as the check against "none" below
        // shows.
        settings.put("none", null);

        // the brackets and separators are hidden strings; keys and values still come out
        String text = settings.toString();
        // Only containment is checked, so the order of entries and the text between them may
        // change.
        for (String part : new String[]{"name", "olm", "flick", "true", "worlds", "302", "304", "inner", "depth", "2"})
        {
            assertTrue(text.contains(part), part);
        }
        assertFalse(text.contains("none"));
    }
}
