package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Prep Get Vials", priority = 21001, blocking = true)
public class PrepVialsTask extends SupplyChamberTask {

    @Inject
    protected PrepVialsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean executeStep() {
        if (isGreaterThan(this.countEmptyVials(), this.getFreeSlots())) {
            // Drop a limited number of surplus vials lying past the allowed count
            int toDrop = PrepVialsTask.constants[0];
            final int[] itemIDs = new int[PrepVialsTask.constants[1]];
            itemIDs[PrepVialsTask.constants[2]] = PrepVialsTask.constants[3];
            final List<Item> vials = Inventory.getAll(itemIDs);
            int index = PrepVialsTask.constants[2];
            while (isLessThan(index, vials.size())) {
                if (isNotPositive(toDrop)) {
                    "".length();
                    if ("  ".length() == (0x7e ^ 0x7a)) {
                        return ((0x45 ^ 3) & ~(0xc9 ^ 0x8f) & 1) != 0;
                    }
                    break;
                }
                if (isAtLeast(index, this.getFreeSlots())) {
                    vials.get(index).drop();
                    toDrop--;
                }
                index++;
                "".length();
                if ("   ".length() < "   ".length()) {
                    return ((0x3e ^ 3 ^ (0x2d ^ 1)) & (0xda ^ 0xc0 ^ (0x68 ^ 0x63) ^ -" ".length()) & 1) != 0;
                }
            }
            return PrepVialsTask.constants[1] != 0;
        }

        if (isAtLeast(this.countSuppliesTotal(), this.getFreeSlots())) {
            return PrepVialsTask.constants[2] != 0;
        }

        if (isPositive(this.countEmptyVials())) {
            TileObject well = TileObjects.getNearest(object -> isNonZero(object.getName().contains(messages[PrepVialsTask.constants[8]]) ? 1 : 0)
                    && isNonZero(object.hasAction(messages[PrepVialsTask.constants[9]]) ? 1 : 0));

            if (isNull(well)) {
                System.out.println(messages[PrepVialsTask.constants[2]]);
                return PrepVialsTask.constants[2] != 0;
            }

            if (isZero(player.isAnimating() ? 1 : 0) && !isNonZero(player.isMoving() ? 1 : 0)) {
                well.interact(messages[PrepVialsTask.constants[4]]);
                sleep(PrepVialsTask.constants[4]);
                return PrepVialsTask.constants[1] != 0;
            }
            System.out.println(messages[PrepVialsTask.constants[1]]);
            return PrepVialsTask.constants[1] != 0;
        }

        TileObject barrel = TileObjects.getNearest(object -> isNonZero(object.getName().contains(messages[PrepVialsTask.constants[0]]) ? 1 : 0)
                && isNonZero(object.hasAction(messages[PrepVialsTask.constants[7]]) ? 1 : 0));

        if (isNull(barrel)) {
            return PrepVialsTask.constants[2] != 0;
        }

        if (isZero(player.isAnimating() ? 1 : 0) && !isNonZero(player.isMoving() ? 1 : 0)) {
            barrel.interact(messages[PrepVialsTask.constants[6]]);
            return PrepVialsTask.constants[1] != 0;
        }
        System.out.println(messages[PrepVialsTask.constants[5]]);
        return PrepVialsTask.constants[1] != 0;
    }

    private static void initMessages() {
        messages = new String[PrepVialsTask.constants[10]];
        messages[PrepVialsTask.constants[2]] = decryptWithDigest("", "");
        messages[PrepVialsTask.constants[1]] = desDecrypt("", "");
        messages[PrepVialsTask.constants[4]] = decryptWithDigest("", "");
        messages[PrepVialsTask.constants[5]] = decryptWithDigest("", "");
        messages[PrepVialsTask.constants[6]] = decryptWithDigest("", "");
        messages[PrepVialsTask.constants[0]] = decryptWithDigest("", "");
        messages[PrepVialsTask.constants[7]] = decryptWithDigest("", "");
        messages[PrepVialsTask.constants[8]] = desDecrypt("", "");
        messages[PrepVialsTask.constants[9]] = decryptWithDigest("", "");
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static String decryptWithDigest(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PrepVialsTask.constants[4], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PrepVialsTask.constants[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PrepVialsTask.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = 0x4E ^ 0x38 ^ (0x1E ^ 0x6D);
        constants[1] = " ".length();
        constants[2] = (0x68 ^ 0x7A) & ~(0x6B ^ 0x79);
        constants[3] = ~0xC1F & 0x5D5F;
        constants[4] = "  ".length();
        constants[5] = "   ".length();
        constants[6] = 118 + 109 - 185 + 86 ^ 118 + 112 - 200 + 102;
        constants[7] = 0x35 ^ 0x33;
        constants[8] = 0x82 ^ 0xC1 ^ (0x1A ^ 0x5E);
        constants[9] = 0x43 ^ 0x4B;
        constants[10] = 0x51 ^ 0x58;
    }

    static {
        initConstants();
        initMessages();
    }

    private static int[] constants;

    private static String[] messages;
}
