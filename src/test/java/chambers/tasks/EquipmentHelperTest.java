/*
 * Checks how EquipmentHelper picks gear from the inventory: the item for each slot in each combat
 * style, the shield slot once a two-handed weapon goes in, the weapon chosen against a monster,
 * and a null setup when no weapon is held. Each test first places items through hold, which fills
 * the test Client's inventory and item stats and, for weapons, the static WeaponMap.StyleMap. It
 * then calls the static builders directly.
 */
package chambers.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.http.api.item.ItemEquipmentStats;
import net.runelite.http.api.item.ItemStats;
import org.junit.jupiter.api.Test;

class EquipmentHelperTest
{
    /**
     * These slot indexes address the 14-entry id arrays that the builders return.
     */
    static final int BODY = EquipmentInventorySlot.BODY.getSlotIdx();
    static final int WEAPON = EquipmentInventorySlot.WEAPON.getSlotIdx();
    static final int SHIELD = EquipmentInventorySlot.SHIELD.getSlotIdx();
    static final int HEAD = EquipmentInventorySlot.HEAD.getSlotIdx();
    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh Client.
     * WeaponMap.StyleMap is static, so its entries stay from one test to the next.
     */
    private final Client client = new Client();

    /** An item in the inventory with the given equipment stats. */
    static Item hold(Client client, int id, ItemEquipmentStats stats, WeaponStyle style)
    {
        // The stats are stored under the same id as the Item, so a builder can look up the bonuses
        // of an inventory item by its id.
        client.itemManager.stats.put(id, new ItemStats(true, stats));
        if (style != null)
        {
            // Armour passes null here, so it gets no entry in the shared style map.
            WeaponMap.StyleMap.put(id, style);
        }
        Item item = new Item(id, "item " + id, 1);
        client.inventory.add(item);
        return item;
    }

    /**
     * Sets str, rstr and mdmg to strength, and astab, arange and amagic to attack. A test can then
     * raise one style's value afterwards.
     */
    static ItemEquipmentStats stats(int slot, int strength, int attack)
    {
        ItemEquipmentStats stats = new ItemEquipmentStats(slot);
        stats.str = strength;
        stats.rstr = strength;
        stats.mdmg = strength;
        stats.astab = attack;
        stats.arange = attack;
        stats.amagic = attack;
        return stats;
    }

    @Test
    void eachSlotTakesTheItemWithTheBestStatOfItsStyle()
    {
        // Item 10 leads on rstr (4), item 11 on mdmg (6) and item 12 on str (8). The other two
        // score 0 on each of these, so each style's body slot has one winner.
        ItemEquipmentStats ranged = stats(BODY, 0, 30);
        ranged.rstr = 4;
        ItemEquipmentStats magic = stats(BODY, 0, 0);
        magic.mdmg = 6;
        ItemEquipmentStats melee = stats(BODY, 0, 0);
        melee.str = 8;
        hold(client, 10, ranged, null);
        hold(client, 11, magic, null);
        hold(client, 12, melee, null);

        assertEquals(10, EquipmentHelper.buildRangedGearIds()[BODY]);
        assertEquals(11, EquipmentHelper.buildMagicGearIds()[BODY]);
        assertEquals(12, EquipmentHelper.buildMeleeGearIds()[BODY]);
        // getBestItems agrees with the ranged pick for BODY, even though item 12's str of 8 is
        // higher than item 10's rstr of 4.
        assertEquals(10, EquipmentHelper.getBestItems().get(EquipmentInventorySlot.BODY));

        // the attack bonus only decides between equal strengths, whichever item is seen first
        hold(client, 13, stats(HEAD, 5, 0), null);
        // Item 14 has the larger attack, 50 against 0, but its strength is 2 against 5, so item 13
        // wins the head slot in both styles.
        hold(client, 14, stats(HEAD, 2, 50), null);
        assertEquals(13, EquipmentHelper.buildRangedGearIds()[HEAD]);
        assertEquals(13, EquipmentHelper.buildMagicGearIds()[HEAD]);
    }

    @Test
    void aTwoHandedWeaponLeavesTheShieldSlotEmpty()
    {
        ItemEquipmentStats bow = stats(WEAPON, 0, 50);
        bow.twoHanded = true;
        Item twoHanded = hold(client, 20, bow, WeaponStyle.RANGE);
        Item oneHanded = hold(client, 21, stats(WEAPON, 0, 50), WeaponStyle.MELEE);
        // Only the shield is set in this blank 14-slot array. It is cloned for each call, so every
        // applyWeaponToIds call starts with the shield in place.
        int[] ids = new int[14];
        ids[SHIELD] = 30;

        assertEquals(30, EquipmentHelper.applyWeaponToIds(oneHanded, ids.clone())[SHIELD]);
        int[] withBow = EquipmentHelper.applyWeaponToIds(twoHanded, ids.clone());
        // The bow's twoHanded flag clears the shield id to 0 and puts 20 in the weapon slot. The
        // one-handed item 21 leaves the shield's 30 as it was.
        assertEquals(0, withBow[SHIELD]);
        assertEquals(20, withBow[WEAPON]);
    }

    @Test
    void theWeaponDealingMostDamageASecondToTheMonsterWins()
    {
        hold(client, 40, stats(WEAPON, 60, 60), WeaponStyle.MELEE);
        hold(client, 41, stats(WEAPON, 90, 90), WeaponStyle.MELEE);
        ItemEquipmentStats slow = stats(WEAPON, 150, 150);
        // Item 42 has the highest bonuses, 150, but aspeed 6 keeps it out of the choice, so item
        // 41 (90) beats item 40 (60).
        slow.aspeed = 6;
        hold(client, 42, slow, WeaponStyle.MELEE);

        // only four-tick weapons are weighed for the mage hand
        assertEquals(41, EquipmentHelper.getBestAttackWeapon(MonsterStore.OLM_LEFT_HAND).getId());
        assertEquals(41, EquipmentHelper.buildOlmLeftHandSetup().get(EquipmentInventorySlot.WEAPON));
    }

    @Test
    void aMissingWeaponGivesNoSetupRatherThanAThrow()
    {
        // Only a body item is held, and it has no style entry, so no weapon can be found.
        hold(client, 50, stats(BODY, 5, 5), null);

        // Each of these builders needs a weapon, and without one it returns null, so callers must
        // check for null before using a setup.
        assertNull(EquipmentHelper.buildOlmLeftHandSetup());
        assertNull(EquipmentHelper.buildOlmRightHandSetup());
        assertNull(EquipmentHelper.createSetup(EquipmentHelper.buildRoomGearIds(RoomType.GUARDIANS)));
        assertNull(EquipmentHelper.createSetup(EquipmentHelper.buildRoomGearIds(RoomType.VESPULA)));
    }
}
