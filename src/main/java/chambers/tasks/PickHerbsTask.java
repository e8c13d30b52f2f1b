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

@TaskDesc(name = "Prep Pick Herbs", priority = 21000, blocking = true)
public class PickHerbsTask extends SupplyChamberTask {

    private static int[] numbers;
    private static String[] strings;

    static {
        initNumbers();
        initStrings();
    }

    @Override
    public boolean executeStep() {
        int[] filters;

        filters = new int[numbers[0]];
        filters[numbers[1]] = numbers[2];

        if (isNonZero(Inventory.contains(filters) ? 1 : 0))
            return numbers[1] != 0;

        filters = new int[numbers[0]];
        filters[numbers[1]] = herbPlantId;

        TileObject fullPlant = TileObjects.getNearest(filters);

        if (lessThan(countSuppliesTotal(), getFreeSlots()))
            return numbers[1] != 0;

        if (isNull(fullPlant))
            return numbers[1] != 0;

        if (isZero(Inventory.isFull() ? 1 : 0) && !isAtMost(countFilledVials(), countHerbs())) {
            if (isNonZero(player.isAnimating() ? 1 : 0))
                System.out.println(strings[numbers[1]]);
            else {
                fullPlant.interact(strings[numbers[0]]);
                sleep(numbers[3]);
            }

            return numbers[0] != 0;
        }

        return numbers[1] != 0;
    }

    @Inject
    protected PickHerbsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    private static String decryptDes(String data, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), numbers[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private static void initStrings() {
        strings = new String[numbers[3]];

        String str = "WQlFX";
        String str2 = "wSNF+H/a+dEtcL4wQ5OZryWFBVICirhI";

        strings[numbers[1]] = decryptDes(str2, str);
        str = "tnURL";
        str2 = "JAc2OQ==";

        strings[numbers[0]] = decodeXor(str2, str);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean lessThan(int value, int limit) {
        return value < limit;
    }

    private static boolean isAtMost(int value, int limit) {
        return value <= limit;
    }

    private static boolean isNull(Object tileObject) {
        return tileObject == null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static void initNumbers() {
        numbers = new int[5];
        numbers[0] = 1;
        numbers[1] = 0;
        numbers[2] = 20908;
        numbers[3] = 2;
        numbers[4] = 8;
    }

    private static String decodeXor(String s, String key) {
        final String b64 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyZip = key.toCharArray();
        int i = numbers[1];

        final char[] inputZip = b64.toCharArray();

        for (int inputZipLen = inputZip.length, j1 = numbers[1]; lessThan(j1, inputZipLen); ++j1, ++i)
            decoded.append((char) (((char) inputZip[j1]) ^ ((char) keyZip[i % keyZip.length])));

        return String.valueOf(decoded);
    }
}
