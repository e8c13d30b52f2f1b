package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDesc(name = "Prep Make Pots", priority = 21001, blocking = true)
public class MakePotsTask extends SupplyChamberTask {

    boolean makingPots = false;

    private static int[] numbers;
    private static String[] strings;

    static {
        initNumbers();
        initStrings();
    }

    @Override
    public boolean executeStep() {
        if (lessThan(countSuppliesTotal(), getFreeSlots()))
            return false;

        TileObjects.getNearest(herbPlantId);

        if (isZero(Inventory.isFull() ? 1 : 0) && greaterThan(countFilledVials(), countHerbs())) {
            if (isZero(Inventory.contains(numbers[2]) ? 1 : 0)) {
                return false;
            }
        }

        if (Inventory.contains(numbers[3])) {
            final List<Item> grimyHerbs = Inventory.getAll(numbers[3]);
            int i = numbers[4];
            final Iterator<Item> iter = grimyHerbs.iterator();

            // Interact with at most numbers[4] of the matching items
            while (isNonZero(iter.hasNext() ? 1 : 0)) {
                final Item item = iter.next();

                if (isNotPositive(i)) {
                    break;
                }
                i--;
                item.interact(strings[numbers[0]]);
            }

            return numbers[1] != 0;
        }

        if (Production.isOpen()) {
            if (countPrimaryItems() < reserve) {
                makingPots = true;
                Production.chooseOption(strings[numbers[1]]);
                sleep(numbers[5]);
                return true;
            } else {
                makingPots = false;
                Production.chooseOption(strings[numbers[5]]);
                sleep(numbers[5]);
                return true;
            }
        }

        final Item vial = Inventory.getFirst(numbers[6]);
        final Item herb = Inventory.getFirst(numbers[2]);

        if (isNotNull(herb) && !isNull(vial)) {
            System.out.println("CraftRestore: " + makingPots + " | count: " + countPrimaryItems());
            if (isZero(makingPots ? 1 : 0) && isNonZero(player.isAnimating() ? 1 : 0)) {
                return true;
            }

            if (isNonZero(makingPots ? 1 : 0) && isNonZero(player.isAnimating() ? 1 : 0) && countPrimaryItems() < reserve) {
                return true;
            }

            herb.useOn(vial);
            return true;
        }

        return false;
    }

    @Inject
    protected MakePotsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initStrings() {
        strings = new String[numbers[7]];
        String key = "MItpo";
        String data = "DiUREQE=";
        strings[numbers[0]] = decodeXor(data, key);
        key = "YIQiF";
        data = "zjwdIzTiTrRwQyjdTK1OsQ==";
        strings[numbers[1]] = decryptBlowfish(data, key);
        key = "NSuUv";
        data = "F+L4KcS7DsM=";
        strings[numbers[5]] = decryptBlowfish(data, key);
    }

    private static boolean isNotPositive(final int n) {
        return !(n > 0);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean greaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static String decryptBlowfish(final String data, final String password) {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            final SecretKeySpec key = new SecretKeySpec(md5.digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(numbers[5], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static String decodeXor(final String input, final String key) {
        final String b64 = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyZip = key.toCharArray();
        int i = numbers[0];
        final char[] inputZip = b64.toCharArray();
        for (int inputZipLen = inputZip.length, j = numbers[0]; lessThan(j, inputZipLen); j++, i++) {
            decoded.append((char) (inputZip[j] ^ keyZip[i % keyZip.length]));
        }
        return String.valueOf(decoded);
    }

    private static void initNumbers() {
        numbers = new int[8];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 20908;
        numbers[3] = 20907;
        numbers[4] = 5;
        numbers[5] = 2;
        numbers[6] = 20801;
        numbers[7] = 3;
    }
}
