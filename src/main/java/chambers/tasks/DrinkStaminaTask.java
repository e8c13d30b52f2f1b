package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drink Stamina", priority = 30000)
public class DrinkStaminaTask extends Task
{
    private final SquireChambersPlugin plugin;

    int delayTicks = constants[0];
    boolean drinking = constants[0] != 0;

    @Inject
    public DrinkStaminaTask(SquireChambersPlugin plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public boolean run()
    {
        if (isNonZero(hasReachableTarget() ? 1 : 0))
        {
            return constants[0] != 0;
        }

        if ((isLessThan(Movement.getRunEnergy(), constants[1]) && !isNonZero(Movement.isStaminaBoosted() ? 1 : 0)) || isLessThan(Movement.getRunEnergy(), constants[2]))
        {
            drinkStaminaPotion();
            return constants[3] != 0;
        }

        return constants[0] != 0;
    }

    protected boolean drinkStaminaPotion() {
        Item stamina = Inventory.getFirst(i -> isNonZero(i.getName().startsWith(lookupStrings[constants[5]]) ? 1 : 0) && isNonZero(i.hasAction(lookupStrings[constants[6]]) ? 1 : 0));
        if (isNull(stamina))
        {
            return constants[0] != 0;
        }

        stamina.interact(lookupStrings[constants[0]]);
        sleep(constants[4]);
        return constants[3] != 0;
    }

    private boolean hasReachableTarget() {
        RaidRoom room = this.plugin.getCurrentRoom();
        if (isNotNull(room) && !isZero(room.containsLocatable(Players.getLocal()) ? 1 : 0))
        {
            if (isNotNull(TileObjects.getNearest(i -> isNonZero(i.getName().equals(lookupStrings[constants[3]]) ? 1 : 0) && isNonZero(i.hasAction(lookupStrings[constants[4]]) ? 1 : 0) && isNonZero(room.containsLocatable(i) ? 1 : 0))))
            {
                return constants[3] != 0;
            }
        }

        return constants[0] != 0;

    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isLessThan(int value, int threshold) {
        return value < threshold;
    }

    // Base64-decodes, then XORs each char with the repeating key
    private static String decodeXor(String encodedValue, String keyValue) {
        encodedValue = new String(Base64.getDecoder().decode(encodedValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = keyValue.toCharArray();
        int keyIndex = constants[0];

        for (char ch : encodedValue.toCharArray()) {
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static String decryptDes(String encodedValue, String passphrase) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }

    private static String decryptString(String encodedValue, String passphrase) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }

    private static int[] constants;
    private static String[] lookupStrings;

    static
    {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = (0x25 ^ 0x2A) & ~(106 ^ 101);
        constants[1] = 24 ^ 113 ^ (6 ^ 113);
        constants[2] = 54 + 121 - 131 + 162 ^ 110 + 27 - 133 + 192;
        constants[3] = " ".length();
        constants[4] = "  ".length();
        constants[5] = "   ".length();
        constants[6] = 245 ^ 172 ^ (62 ^ 99);
        constants[7] = 233 ^ 177 ^ (82 ^ 15);
        constants[8] = 56 ^ 97 ^ (72 ^ 25);
    }

    private static void initStrings() {
        lookupStrings = new String[constants[7]];
        lookupStrings[constants[0]] = decryptDes("", "");
        lookupStrings[constants[3]] = decodeXor("", "");
        lookupStrings[constants[4]] = decryptString("", "");
        lookupStrings[constants[5]] = decodeXor("", "");
        lookupStrings[constants[6]] = decodeXor("", "");
    }
}
