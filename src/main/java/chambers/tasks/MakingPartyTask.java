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

import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(
        name = "Making party",
        priority = 2147483547,
        blocking = true
)
public class MakingPartyTask extends OutsideRaidTask {

    private final SquireChambersPlugin chambersPlugin;
    private final SquireChambersConfig chambersConfig;

    @Inject
    public MakingPartyTask(SquireChambersPlugin plugin, SquireChambersConfig config) {
        this.chambersPlugin = plugin;
        this.chambersConfig = config;
    }

    @Override
    public boolean executeStep() {
        if (isNonZero(RaidState.isInParty() ? 1 : 0)) {
            return false;
        }
        // Find a widget of the group that offers the expected action
        Widget partyOrb = Widgets.get(numbers[1], (widget) -> widget.hasAction(strings[6]));
        // If the widget exists, interact with it
        if (isNonNull(partyOrb)) {
            partyOrb.interact(strings[0]);
            return false;
        }

        // Look up a first object; the result is not used
        TileObjects.getNearest(origin, (obj) -> obj.getName().equals(strings[4]) && obj.hasAction(strings[5]));

        // Find the object to interact with
        TileObject nearby = TileObjects.getNearest(origin, (obj) -> obj.getName().equals(strings[2]) && obj.hasAction(strings[3]));

        // If the object exists, interact with it
        if (isNull(nearby)) {
            return false;
        }
        nearby.interact(strings[1]);
        return true;
    }

    // Decryption method for DES
    private static String decryptDes(String encryptedString, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").
                                    digest(password.getBytes(StandardCharsets.UTF_8)), numbers[9]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[3], secretKey);
            return new String(cipher.doFinal(
                    java.util.Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))
            ), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decryption method using a key made from a digest of the password
    private static String decryptWithHashedKey(String encryptedString, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(password.getBytes(StandardCharsets.UTF_8)),
                    ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[3], secretKey);
            return new String(cipher.doFinal(
                    java.util.Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))
            ), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encodedString, String encryptionString)
    {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder outputStringBuilder = new StringBuilder();
        char[] encryptionCharArray = encryptionString.toCharArray();
        for (int i = numbers[0], j = 0, len = encodedString.toCharArray().length; i < len; i++, j++) {
            outputStringBuilder.append((char) (encodedString.toCharArray()[i] ^ encryptionCharArray[j % encryptionCharArray.length]));
        }
        return String.valueOf(outputStringBuilder);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNonNull(Object value) {
        return value != null;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static String[] strings;

    private static int[] numbers;

    static {
        initConstants();
        initStrings();
    }

    // Initialize constant array
    private static void initConstants() {
        numbers = new int[10];
        numbers[0] = 0;
        numbers[1] = 499;
        numbers[2] = 1;
        numbers[3] = 2 & ~0;
        numbers[4] = 3;
        numbers[5] = 4;
        numbers[6] = (78 + 111 - 16 + 20) ^ (3 + 128 - -39 + 26);
        numbers[7] = 6;
        numbers[8] = 7;
        numbers[9] = 8;
    }

    // Initialize string array
    private static void initStrings() {
        strings = new String[numbers[8]];
        strings[numbers[0]] = decryptWithHashedKey("", "");
        strings[numbers[2]] = decryptWithHashedKey("", "");
        strings[numbers[3]] = decryptDes("", "");
        strings[numbers[4]] = decodeXor("", "");
        strings[numbers[5]] = decodeXor("", "");
        strings[numbers[6]] = decryptWithHashedKey("", "");
        strings[numbers[7]] = decryptWithHashedKey("", "");
    }

}
