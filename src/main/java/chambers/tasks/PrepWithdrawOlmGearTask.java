package chambers.tasks;

import com.google.inject.Inject;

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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Prep Withdraw Olm Gear", priority = 20999, blocking = true)
public class PrepWithdrawOlmGearTask extends SupplyChamberTask {
    @Inject
    protected PrepWithdrawOlmGearTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean executeStep() {
        if (countSecondaryItems() < getSpareSlots() || countPrimaryItems() < reserve)
            return false;

        System.out.println(Bank.Inventory.getAll().size() + "");

        HashSet<Integer> requiredIds = getRequiredItemIds();
        List<Integer> idList = new ArrayList<>();
        idList.addAll(requiredIds);
        int[] ids = new int[requiredIds.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = idList.get(i);

        List<Item> toWithdraw = PrivateStorage.cache().getItems(ids);

        List<Item> secondaryItem = PrivateStorage.cache().getItemsMatching((item) -> item.getName().startsWith(stringTable[10]));
        List<Item> primaryItem = PrivateStorage.cache().getItemsMatching((item) -> item.getName().startsWith(stringTable[9]));
        if (!primaryItem.isEmpty() && !Inventory.contains((item) -> item.getName().startsWith(stringTable[8])))
            toWithdraw.add(primaryItem.get(0));

        int remaining = 2 - Inventory.getCount((item) -> item.getName().startsWith(stringTable[7]));
        for (Item i : secondaryItem) {
            if (remaining <= 0) break;
            if (i == null) continue;
            toWithdraw.add(i);
            remaining -= i.getQuantity();
        }

        // Nothing left to withdraw: head back to the waiting spot
        if (toWithdraw.isEmpty()) {
            if (LootNotifier.RETURN_POINT.equals(Movement.getDestination())) {
                return false;
            } else {
                System.out.println(stringTable[0]);
                Movement.setDestination(LootNotifier.RETURN_POINT);
                return true;
            }
        }

        if (PrivateStorage.isOpen()) {
            if (Inventory.isFull() && PrivateStorage.cache().containsAll(ids)) {
                return true;
            }
            for (Item i : toWithdraw) {
                if (i == null) continue;
                Widget widget = Widgets.get(271, 6, i.getSlot());
                if (widget == null) {
                    System.out.println(stringTable[1]);
                    continue;
                }
                widget.interact(stringTable[2]);
            }
            return true;
        }

        TileObject chest = TileObjects.getNearest(o -> o.getName().toLowerCase().contains(stringTable[5]) && o.hasAction(stringTable[6]) && Reachable.isInteractable(o));

        if (chest == null) {
            System.out.println(stringTable[3]);
            return false;
        }

        chest.interact(stringTable[4]);
        return true;
    }

    private static void initIntConstants() {
        intConstants = new int[13];
        intConstants[0] = (0x49 ^ 0x71) & ~(0x42 ^ 0x7a);
        intConstants[1] = "  ".length();
        intConstants[2] = " ".length();
        intConstants[3] = ~0x7880 & 0x798f;
        intConstants[4] = 0xcc ^ 0xb4 ^ (1 ^ 0x7f);
        intConstants[5] = "   ".length();
        intConstants[6] = 0x21 ^ 0x25;
        intConstants[7] = 0x6a ^ 0x6f;
        intConstants[8] = 0x3f ^ 0x38;
        intConstants[9] = 0xd3 ^ 0xaa ^ (0xf3 ^ 0x82);
        intConstants[10] = 0xb0 ^ 0xb9;
        intConstants[11] = 0x3b ^ 0x31;
        intConstants[12] = 0x8a ^ 0x9c ^ (0x98 ^ 0x85);
    }

    private static void initStringTable() {
        stringTable = new String[intConstants[12]];
        stringTable[intConstants[0]] = decryptCipher("", "");
        stringTable[intConstants[2]] = xorDecode("", "");
        stringTable[intConstants[1]] = decryptDes("", "");
        stringTable[intConstants[5]] = xorDecode("", "");
        stringTable[intConstants[6]] = decryptCipher("", "");
        stringTable[intConstants[7]] = decryptCipher("", "");
        stringTable[intConstants[4]] = decryptCipher("", "");
        stringTable[intConstants[8]] = decryptDes("", "");
        stringTable[intConstants[9]] = xorDecode("", "");
        stringTable[intConstants[10]] = decryptDes("", "");
        stringTable[intConstants[11]] = decryptCipher("", "");
    }

    private static String xorDecode(String in_str, String secret_key) {
        in_str = new String(Base64.getDecoder().decode(in_str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out_str = new StringBuilder();
        char[] key = secret_key.toCharArray();
        int k_ix = intConstants[0];

        for (char c : in_str.toCharArray()) {
            out_str.append((char) (c ^ key[k_ix % key.length]));
            ++k_ix;
        }
        return String.valueOf(out_str);
    }

    private static String decryptCipher(String encryptedString, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encryptedString, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)) ,
                    intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;


    }


    private static int[] intConstants;
    private static String[] stringTable;

    static {
        initIntConstants();
        initStringTable();
    }
}
