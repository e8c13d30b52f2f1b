/*
 * Chooses, for each equipment slot, the best equipable item among those in the inventory and those
 * worn, scoring by magic or by ranged stats, and counts inventory items whose names start with one
 * of two prefixes. The item ids from both containers are merged into a de-duplicated set, and each
 * id's stats come from the item manager. A 14-entry array indexed by slot holds the current pick,
 * where 0 means the slot is still empty. The static initialiser fills the number table first and
 * then decrypts the two name prefixes, which depend on it. As a task, run reports false.
 */
package chambers.tasks;

import com.google.inject.Inject;
import com.openosrs.client.game.NPCManager;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldArea;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.http.api.item.ItemStats;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Test Task", priority = Integer.MAX_VALUE, blocking = true)
public class BestGearTask extends Task {
    private final SquireChambersPlugin plugin;
    private final SquireChambersConfig config;
    private final NPCManager npcManager;
    /**
     * Reads the loadout currently selected in the config, typed as BankLoadout.
     */
    protected BankLoadout getBankLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }
    
    /**
     * Two name prefixes filled by initStrings: index 0 holds the DES-decrypted text and is read by
     * countSecondaryItems, and index 1 holds the Blowfish-decrypted text and is read by
     * countPrimaryItems.
     */
    private static String[] itemNamePrefixes;
    
    /**
     * Number table set by initIntConstants: [0] is 0 (loop start, false flag and prefix index),
     * [1] is 14 (slot array size), [2] is 1 (prefix index), [3] is 2 (prefix array length and the
     * Cipher decrypt mode), [4] is 8 (DES key length in bytes).
     */
    private static int[] intConstants;
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    /**
     * For an area at x 10, y 20, plane 0, 2 wide and 3 high, this gives "(10,20,0 | width/height:
     * 2/3)".
     */
    private String formatWorldArea(final WorldArea worldArea) {
        return "(" + worldArea.getX() + "," + worldArea.getY() + "," + worldArea.getPlane() + " | width/height: " + worldArea.getWidth() + "/" + worldArea.getHeight() + ")";
    }
    
    /**
     * The key is the full 16-byte MD5 digest of s2's UTF-8 bytes, and s is Base64 ciphertext whose
     * plaintext is read back as UTF-8. Any failure, such as bad Base64 or padding, prints the
     * stack trace and returns null.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(BestGearTask.intConstants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same path as decryptBlowfish, except the MD5 digest is cut to its first 8 bytes, the key
     * length DES takes.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), BestGearTask.intConstants[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(BestGearTask.intConstants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Union of both arrays with duplicates dropped, so [1, 2] and [2, 3] give the three ids 1, 2
     * and 3. The result follows HashSet iteration order, not input order, and that order decides
     * which item wins ties in the selectors.
     */
    public int[] mergeItemIds(final int[] ids, final int[] otherIds) {
        final Set<Integer> set = new HashSet<Integer>();
        set.addAll(this.toIntList(ids));
        "".length();
        set.addAll(this.toIntList(otherIds));
        "".length();
        return set.stream().mapToInt(Integer::intValue).toArray();
    }
    
    /**
     * Boxes each element in input order; an empty array gives an empty list, and a null array
     * throws at ids.length.
     */
    private List<Integer> toIntList(final int[] ids) {
        final List<Integer> list = new ArrayList<Integer>();
        final int length = ids.length;
        int i = BestGearTask.intConstants[0];
        while (isLessThan(i, length)) {
            list.add(ids[i]);
            "".length();
            ++i;
            "".length();
            if ("  ".length() <= 0) {
                return null;
            }
        }
        return list;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Delegates to the ranged-scored selection, so a refresh always uses ranged strength and
     * ranged attack.
     */
    public int[] refreshGear() {
        return this.selectBestGear();
    }
    
    // Per equipment slot, picks from inventory and equipment, replacing the current pick when
    // magic damage is higher, or else, at equal damage, when magic attack is higher.
    public int[] selectBestMagicGear() {
        final ItemManager itemManager = Static.getItemManager();
        final int[] bestGear = new int[BestGearTask.intConstants[1]];
        final int[] gearIds = this.mergeItemIds(Inventory.getAll().stream().mapToInt(item -> item.getId()).toArray(), Equipment.getAll().stream().mapToInt(item2 -> item2.getId()).toArray());
        for (int length = gearIds.length, i = BestGearTask.intConstants[0]; isLessThan(i, length); ++i) {
            final int itemId = gearIds[i];
            // The second argument is false because intConstants[0] is 0.
            final ItemStats itemStats = itemManager.getItemStats(itemId, BestGearTask.intConstants[0] != 0);
            if (isNotNull(itemStats)) {
                // Items with stats that cannot be worn are skipped.
                if (isZero(itemStats.isEquipable() ? 1 : 0)) {
                    "".length();
                    if (" ".length() >= "   ".length()) {
                        return null;
                    }
                    continue;
                }
                else {
                    final int slot = itemStats.getEquipment().getSlot();
                    // A 0 entry means no pick yet, so the first equipable item seen for a slot is
                    // taken without comparison.
                    if (isZero(bestGear[slot])) {
                        bestGear[slot] = itemId;
                        "".length();
                        if (null != null) {
                            return null;
                        }
                        continue;
                    }
                    else {
                        final ItemStats bestItemStats = itemManager.getItemStats(bestGear[slot], BestGearTask.intConstants[0] != 0);
                        // Example: the current pick has magic damage 2 and this item 5, so it
                        // replaces it. If both have 5, magic attack 10 against 12 also replaces
                        // it. A tie on both keeps the earlier item.
                        if (isLessThan(bestItemStats.getEquipment().getMdmg(), itemStats.getEquipment().getMdmg())) {
                            bestGear[slot] = itemId;
                            "".length();
                            if (null != null) {
                                return null;
                            }
                        }
                        else if (bestItemStats.getEquipment().getMdmg() == itemStats.getEquipment().getMdmg() && isLessThan(bestItemStats.getEquipment().getAmagic(), itemStats.getEquipment().getAmagic())) {
                            bestGear[slot] = itemId;
                        }
                    }
                }
            }
        }
        return bestGear;
    }
    
    // Per equipment slot, picks from inventory and equipment, replacing the current pick when
    // ranged strength is higher, or else, at equal strength, when ranged attack is higher.
    public int[] selectBestGear() {
        final ItemManager itemManager = Static.getItemManager();
        final int[] bestGear = new int[BestGearTask.intConstants[1]];
        final int[] gearIds = this.mergeItemIds(Inventory.getAll().stream().mapToInt(item -> item.getId()).toArray(), Equipment.getAll().stream().mapToInt(item2 -> item2.getId()).toArray());
        for (int length = gearIds.length, i = BestGearTask.intConstants[0]; isLessThan(i, length); ++i) {
            final int itemId = gearIds[i];
            final ItemStats itemStats = itemManager.getItemStats(itemId, BestGearTask.intConstants[0] != 0);
            if (isNotNull(itemStats)) {
                if (isZero(itemStats.isEquipable() ? 1 : 0)) {
                    "".length();
                    if (null != null) {
                        return null;
                    }
                    continue;
                }
                else {
                    // The slot number from the stats indexes the 14-entry array directly.
                    final int slot = itemStats.getEquipment().getSlot();
                    if (isZero(bestGear[slot])) {
                        bestGear[slot] = itemId;
                        "".length();
                        if (-" ".length() > 0) {
                            return null;
                        }
                        continue;
                    }
                    else {
                        final ItemStats bestItemStats = itemManager.getItemStats(bestGear[slot], BestGearTask.intConstants[0] != 0);
                        // Example: ranged strength 10 against 20 replaces the pick. At 20 each,
                        // ranged attack 30 against 25 keeps the current pick, as does a tie on
                        // both.
                        if (isLessThan(bestItemStats.getEquipment().getRstr(), itemStats.getEquipment().getRstr())) {
                            bestGear[slot] = itemId;
                            "".length();
                            if ("  ".length() <= 0) {
                                return null;
                            }
                        }
                        else if (bestItemStats.getEquipment().getRstr() == itemStats.getEquipment().getRstr() && isLessThan(bestItemStats.getEquipment().getArange(), itemStats.getEquipment().getArange())) {
                            bestGear[slot] = itemId;
                        }
                    }
                }
            }
        }
        return bestGear;
    }
    
    /**
     * Applies the same ranged strength, then ranged attack, comparison as selectBestGear to the
     * same merged ids.
     */
    public int[] selectBestRangedGear() {
        final ItemManager itemManager = Static.getItemManager();
        final int[] bestGear = new int[BestGearTask.intConstants[1]];
        final int[] gearIds = this.mergeItemIds(Inventory.getAll().stream().mapToInt(item -> item.getId()).toArray(), Equipment.getAll().stream().mapToInt(item2 -> item2.getId()).toArray());
        for (int length = gearIds.length, i = BestGearTask.intConstants[0]; isLessThan(i, length); ++i) {
            final int itemId = gearIds[i];
            final ItemStats itemStats = itemManager.getItemStats(itemId, BestGearTask.intConstants[0] != 0);
            if (isNotNull(itemStats)) {
                if (isZero(itemStats.isEquipable() ? 1 : 0)) {
                    "".length();
                    if (null != null) {
                        return null;
                    }
                    continue;
                }
                else {
                    final int slot = itemStats.getEquipment().getSlot();
                    if (isZero(bestGear[slot])) {
                        bestGear[slot] = itemId;
                        "".length();
                        if (null != null) {
                            return null;
                        }
                        continue;
                    }
                    else {
                        final ItemStats bestItemStats = itemManager.getItemStats(bestGear[slot], BestGearTask.intConstants[0] != 0);
                        if (isLessThan(bestItemStats.getEquipment().getRstr(), itemStats.getEquipment().getRstr())) {
                            bestGear[slot] = itemId;
                            "".length();
                            if (null == this) {
                                return null;
                            }
                        }
                        else if (bestItemStats.getEquipment().getRstr() == itemStats.getEquipment().getRstr() && isLessThan(bestItemStats.getEquipment().getArange(), itemStats.getEquipment().getArange())) {
                            bestGear[slot] = itemId;
                        }
                    }
                }
            }
        }
        return bestGear;
    }
    
    /**
     * Counts inventory items whose name starts with the prefix at index 1, the Blowfish-decrypted
     * one.
     */
    protected int countPrimaryItems() {
        return Inventory.getCount(item -> item.getName().startsWith(BestGearTask.itemNamePrefixes[BestGearTask.intConstants[2]]));
    }
    
    /**
     * Counts inventory items whose name starts with the prefix at index 0, the DES-decrypted one.
     */
    protected int countSecondaryItems() {
        return Inventory.getCount(item -> item.getName().startsWith(BestGearTask.itemNamePrefixes[BestGearTask.intConstants[0]]));
    }
    
    @Override
    public boolean run() {
        // intConstants[0] is 0, so this returns false.
        return BestGearTask.intConstants[0] != 0;
    }
    
    static {
        // initStrings sizes its array and picks the cipher mode and key length from intConstants,
        // so initIntConstants has to run first.
        initIntConstants();
        initStrings();
    }
    
    // Decrypts the item name prefixes once at class load.
    private static void initStrings() {
        // Length 2 here, one slot per decrypted prefix.
        BestGearTask.itemNamePrefixes = new String[BestGearTask.intConstants[3]];
        BestGearTask.itemNamePrefixes[BestGearTask.intConstants[0]] = decryptDes("5AaynQrbC5TLUr+0QVy7+g==", "YaTaS");
        BestGearTask.itemNamePrefixes[BestGearTask.intConstants[2]] = decryptBlowfish("uXEgRhp9cQ816mw8/n8fZw==", "DkIMx");
    }
    
    /**
     * Guice supplies all three dependencies when the task is created.
     */
    @Inject
    public BestGearTask(final SquireChambersPlugin plugin, final SquireChambersConfig config, final NPCManager npcManager) {
        this.plugin = plugin;
        this.config = config;
        this.npcManager = npcManager;
    }
    
    private static void initIntConstants() {
        BestGearTask.intConstants = new int[5];
        BestGearTask.intConstants[0] = (0x67 ^ 0x2D) & ~(0xF4 ^ 0xBE);
        BestGearTask.intConstants[1] = 0x6A ^ 0x64;
        BestGearTask.intConstants[2] = " ".length();
        BestGearTask.intConstants[3] = "  ".length();
        // 8 is the DES key length used by decryptDes.
        BestGearTask.intConstants[4] = 0x76 ^ 0x7E;
    }
}
