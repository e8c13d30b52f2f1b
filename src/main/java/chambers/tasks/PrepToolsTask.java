package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Prep Getting Tools", priority = 21003, blocking = true)
public class PrepToolsTask extends SupplyChamberTask {

    private final int threshold = constants11[0];
    private final int batchSize = constants11[1];

    @Inject
    protected PrepToolsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    private static void initConstants11() {
        constants11 = new int[16];
        constants11[0] = -(~0x2420 & 0x2fe1) & (~1 & 0x7fef);
        constants11[1] = ~0x400c & 0x5dbf;
        constants11[2] = (0xa0 ^ 0xa4 ^ (0x70 ^ 0x4d)) & (" ".length() ^ (0xb5 ^ 0x8d) ^ -" ".length());
        constants11[3] = " ".length();
        constants11[4] = -(~0x10de & 0x7bff) & (~0 & 0x7fff);
        constants11[5] = ~0x843 & 0xbfb;
        constants11[6] = -(~0x4106 & 0x4b27) & (~0x100 & 0x7f6b);
        constants11[7] = 0xb1 ^ 0xbe;
        constants11[8] = "  ".length();
        constants11[9] = -(~0x51a8 & 0x7df9) & (~0 & 0x7dfd);
        constants11[10] = "   ".length();
        constants11[11] = 98 + 43 - 33 + 45 ^ 105 + 150 - 244 + 146;
        constants11[12] = 80 + 142 - 112 + 65 ^ 88 + 80 - 26 + 28;
        constants11[13] = 0x64 ^ 0x62;
        constants11[14] = 90 + 4 - 34 + 76 ^ 87 + 22 - 0 + 34;
        constants11[15] = 0x7e ^ 0x1a ^ (0xde ^ 0xb2);
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNonZero7(final int n) {
        return n != 0;
    }

    static {
        initConstants11();
        initMessages11();
    }

    private static String xorDecode6(String encoded, final String s) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = PrepToolsTask.constants11[2];
        final char[] charArray2 = encoded.toCharArray();
        final int length = charArray2.length;
        int i = PrepToolsTask.constants11[2];
        while (isLessThan3(i, length)) {
            final char c = charArray2[i];
            sb.append((char) (c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if (true != true) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    @Override
    public boolean executeStep() {
        if (isAtLeast(this.countPrimaryItems(), this.reserve)) {
            return PrepToolsTask.constants11[2] != 0;
        }
        final int[] itemIDs = new int[PrepToolsTask.constants11[3]];
        itemIDs[PrepToolsTask.constants11[2]] = PrepToolsTask.constants11[4];
        if (isNonZero7(Inventory.contains(itemIDs) ? 1 : 0)) {
            final int[] itemIDs2 = new int[PrepToolsTask.constants11[3]];
            itemIDs2[PrepToolsTask.constants11[2]] = PrepToolsTask.constants11[5];
            if (isNonZero7(Inventory.contains(itemIDs2) ? 1 : 0)) {
                return PrepToolsTask.constants11[2] != 0;
            }
        }
        final int[] ids = new int[PrepToolsTask.constants11[3]];
        ids[PrepToolsTask.constants11[2]] = PrepToolsTask.constants11[6];
        final TileObject nearest = TileObjects.getNearest(ids);
        if (isNull21(nearest)) {
            System.out.println(PrepToolsTask.messages[PrepToolsTask.constants11[2]]);
            Movement.setDestination(room.origin.dx(PrepToolsTask.constants11[7]).dy(PrepToolsTask.constants11[7]));
            return PrepToolsTask.constants11[3] != 0;
        }
        final int[] itemIDs3 = new int[PrepToolsTask.constants11[3]];
        itemIDs3[PrepToolsTask.constants11[2]] = PrepToolsTask.constants11[4];
        if (isZero(Inventory.contains(itemIDs3) ? 1 : 0)) {
            System.out.println(PrepToolsTask.messages[PrepToolsTask.constants11[3]]);
            nearest.interact(PrepToolsTask.messages[PrepToolsTask.constants11[8]]);
            return PrepToolsTask.constants11[3] != 0;
        }
        final int[] itemIDs4 = new int[PrepToolsTask.constants11[3]];
        itemIDs4[PrepToolsTask.constants11[2]] = PrepToolsTask.constants11[9];
        if (isZero(Inventory.contains(itemIDs4) ? 1 : 0)) {
            System.out.println(PrepToolsTask.messages[PrepToolsTask.constants11[10]]);
            nearest.interact(PrepToolsTask.messages[PrepToolsTask.constants11[11]]);
            return PrepToolsTask.constants11[3] != 0;
        }
        System.out.println(PrepToolsTask.messages[PrepToolsTask.constants11[12]]);
        nearest.interact(PrepToolsTask.messages[PrepToolsTask.constants11[13]]);
        return PrepToolsTask.constants11[3] != 0;
    }

    private static String desDecrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PrepToolsTask.constants11[15]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PrepToolsTask.constants11[8], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigest(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PrepToolsTask.constants11[8], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initMessages11() {
        messages = new String[PrepToolsTask.constants11[14]];
        messages[PrepToolsTask.constants11[2]] = xorDecode6("", "");
        messages[PrepToolsTask.constants11[3]] = xorDecode6("", "");
        messages[PrepToolsTask.constants11[8]] = decryptWithDigest("", "");
        messages[PrepToolsTask.constants11[10]] = desDecrypt("", "");
        messages[PrepToolsTask.constants11[11]] = decryptWithDigest("", "");
        messages[PrepToolsTask.constants11[12]] = desDecrypt("", "");
        messages[PrepToolsTask.constants11[13]] = xorDecode6("", "");
    }

    private static boolean isNull21(final Object o) {
        return o == null;
    }

    private static boolean isLessThan3(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static int[] constants11;

    private static String[] messages;
}
