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
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Leave Raid",
        priority = 2147483545,
        blocking = true
)
public class LeaveRaidTask extends ChambersBaseTask {

    private final SquireChambersPlugin chambersPlugin;
    private final SquireChambersConfig chambersConfig;

    @Inject
    public LeaveRaidTask(SquireChambersPlugin plugin, SquireChambersConfig config) {
        this.chambersPlugin = plugin;
        this.chambersConfig = config;
    }

    @Override
    public boolean run() {
        return RaidState.getProgress() != ChamberPhase.GET_OUT
                ? false
                : executeStep();
    }

    @Override
    public boolean executeStep() {
        if (!chambersPlugin.shouldLeaveRaid()) {
            return false;
        }

        // Check if we are viewing a dialog with the expected option
        if (!Dialog.isViewingOptions() || !Dialog.hasOption(strings[0])) {
            // Find the nearest object with the expected name and action
            TileObject nearest =
                    TileObjects.getNearest(obj -> obj.getName().equals(strings[4])
                            && obj.hasAction(strings[5]));
            if (nearest == null) {
                System.out.println(strings[2]);
                return false;
            }
            // Interact with the object found
            nearest.interact(strings[3]);
        } else {
            // Choose the dialog option
            Dialog.chooseOption(strings[1]);
        }

        return true;
    }

    // Decryption method for DES
    private static String decryptDes(String encryptedString, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").
                                    digest(password.getBytes(StandardCharsets.UTF_8)), numbers[7]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], secretKey);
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
            cipher.init(numbers[2], secretKey);
            return new String(cipher.doFinal(
                    java.util.Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))
            ), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decoding method: Base64, then XOR with the repeating key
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

    // Encoded string storage
    private static String[] strings;

    private static int[] numbers;

    static {
        initConstants();
        initStrings();
    }

    // Initialize constant array
    private static void initConstants() {
        numbers = new int[8];
        numbers[0] = (65 ^ 91) & ~(222 ^ 192);
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 4 - 1;
        numbers[4] = 4;
        numbers[5] = 5;
        numbers[6] = 6;
        numbers[7] = 8;
    }

    // Initialize string array
    private static void initStrings() {
        strings = new String[numbers[6]];
        strings[numbers[0]] = decryptWithHashedKey("", "");
        strings[numbers[1]] = decryptWithHashedKey("", "");
        strings[numbers[2]] = decodeXor("", "");
        strings[numbers[3]] = decryptDes("", "");
        strings[numbers[4]] = decryptWithHashedKey("", "");
        strings[numbers[5]] = decryptWithHashedKey("", "");
    }
}
