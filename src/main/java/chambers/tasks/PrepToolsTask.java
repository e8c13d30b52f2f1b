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

    private final int threshold = constants[0];
    private final int batchSize = constants[1];

    @Inject
    protected PrepToolsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    private static void initConstants() {
        constants = new int[16];
        constants[0] = -(~0x2420 & 0x2fe1) & (~1 & 0x7fef);
        constants[1] = ~0x400c & 0x5dbf;
        constants[2] = (0xa0 ^ 0xa4 ^ (0x70 ^ 0x4d)) & (" ".length() ^ (0xb5 ^ 0x8d) ^ -" ".length());
        constants[3] = " ".length();
        constants[4] = -(~0x10de & 0x7bff) & (~0 & 0x7fff);
        constants[5] = ~0x843 & 0xbfb;
        constants[6] = -(~0x4106 & 0x4b27) & (~0x100 & 0x7f6b);
        constants[7] = 0xb1 ^ 0xbe;
        constants[8] = "  ".length();
        constants[9] = -(~0x51a8 & 0x7df9) & (~0 & 0x7dfd);
        constants[10] = "   ".length();
        constants[11] = 98 + 43 - 33 + 45 ^ 105 + 150 - 244 + 146;
        constants[12] = 80 + 142 - 112 + 65 ^ 88 + 80 - 26 + 28;
        constants[13] = 0x64 ^ 0x62;
        constants[14] = 90 + 4 - 34 + 76 ^ 87 + 22 - 0 + 34;
        constants[15] = 0x7e ^ 0x1a ^ (0xde ^ 0xb2);
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    static {
        initConstants();
        initMessages();
    }

    private static String xorDecode(String encoded, final String s) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = PrepToolsTask.constants[2];
        final char[] charArray2 = encoded.toCharArray();
        final int length = charArray2.length;
        int i = PrepToolsTask.constants[2];
        while (isLessThan(i, length)) {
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
            return PrepToolsTask.constants[2] != 0;
        }
        final int[] itemIDs = new int[PrepToolsTask.constants[3]];
        itemIDs[PrepToolsTask.constants[2]] = PrepToolsTask.constants[4];
        if (isNonZero(Inventory.contains(itemIDs) ? 1 : 0)) {
            final int[] itemIDs2 = new int[PrepToolsTask.constants[3]];
            itemIDs2[PrepToolsTask.constants[2]] = PrepToolsTask.constants[5];
            if (isNonZero(Inventory.contains(itemIDs2) ? 1 : 0)) {
                return PrepToolsTask.constants[2] != 0;
            }
        }
        final int[] ids = new int[PrepToolsTask.constants[3]];
        ids[PrepToolsTask.constants[2]] = PrepToolsTask.constants[6];
        final TileObject nearest = TileObjects.getNearest(ids);
        if (isNull(nearest)) {
            System.out.println(PrepToolsTask.messages[PrepToolsTask.constants[2]]);
            Movement.setDestination(room.origin.dx(PrepToolsTask.constants[7]).dy(PrepToolsTask.constants[7]));
            return PrepToolsTask.constants[3] != 0;
        }
        final int[] itemIDs3 = new int[PrepToolsTask.constants[3]];
        itemIDs3[PrepToolsTask.constants[2]] = PrepToolsTask.constants[4];
        if (isZero(Inventory.contains(itemIDs3) ? 1 : 0)) {
            System.out.println(PrepToolsTask.messages[PrepToolsTask.constants[3]]);
            nearest.interact(PrepToolsTask.messages[PrepToolsTask.constants[8]]);
            return PrepToolsTask.constants[3] != 0;
        }
        final int[] itemIDs4 = new int[PrepToolsTask.constants[3]];
        itemIDs4[PrepToolsTask.constants[2]] = PrepToolsTask.constants[9];
        if (isZero(Inventory.contains(itemIDs4) ? 1 : 0)) {
            System.out.println(PrepToolsTask.messages[PrepToolsTask.constants[10]]);
            nearest.interact(PrepToolsTask.messages[PrepToolsTask.constants[11]]);
            return PrepToolsTask.constants[3] != 0;
        }
        System.out.println(PrepToolsTask.messages[PrepToolsTask.constants[12]]);
        nearest.interact(PrepToolsTask.messages[PrepToolsTask.constants[13]]);
        return PrepToolsTask.constants[3] != 0;
    }

    private static String desDecrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PrepToolsTask.constants[15]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PrepToolsTask.constants[8], secretKeySpec);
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
            instance.init(PrepToolsTask.constants[8], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initMessages() {
        messages = new String[PrepToolsTask.constants[14]];
        messages[PrepToolsTask.constants[2]] = xorDecode("", "");
        messages[PrepToolsTask.constants[3]] = xorDecode("", "");
        messages[PrepToolsTask.constants[8]] = decryptWithDigest("", "");
        messages[PrepToolsTask.constants[10]] = desDecrypt("", "");
        messages[PrepToolsTask.constants[11]] = decryptWithDigest("", "");
        messages[PrepToolsTask.constants[12]] = desDecrypt("", "");
        messages[PrepToolsTask.constants[13]] = xorDecode("", "");
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static int[] constants;

    private static String[] messages;
}
