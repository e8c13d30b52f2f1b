package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Configure Party",
        priority = Integer.MAX_VALUE - 102,
        blocking = true
)
public class ConfigurePartyTask extends OutsideRaidTask {

    private final SquireChambersConfig chambersConfig;
    private final SquireChambersPlugin chambersPlugin;

    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Override
    public boolean executeStep() {
        if (isZero(RaidState.isInParty()?1:0)) {
            return constants[0] != 0;
        }
        if (isNonZero(Bank.isPinWindowOpen()?1:0)) {
            System.out.println(strings[constants[0]]);
            return constants[1] != 0;
        }
        if (isNonZero(Dialog.canContinue()?1:0)) {
            Dialog.continueSpace();
            return constants[1] != 0;
        }
        if (isNonZero(Dialog.isViewingOptions()?1:0)) {
            if (isNonZero(Dialog.hasOption(strings[constants[1]])?1:0)) {
                Game.logout();
                return constants[1] != 0;
            }
        }
        TileObject mirror = TileObjects.getNearest(tileObject -> {
            if (isNonZero((tileObject.getName().equals(strings[constants[3]])) ? 1 : 0)) {
                String[] actions = new String[constants[1]];
                actions[constants[0]] = strings[constants[4]];
                if (isNonZero((tileObject.hasAction(actions)) ? 1 : 0)) {
                    return ((constants[1] & 1) != 0) ;
                }
            }
            return ((constants[0] & 1) != 0) ;
        });

        if (isNull(mirror)) {
            return constants[0] != 0;
        }
        if (isNonZero(Players.getLocal().isMoving()?1:0)) {
            return constants[0] != 0;
        }
        mirror.interact(strings[constants[2]]);
        return constants[1] != 0;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = ((0xE1 ^ 0xC6 ^ (0x26 ^ 0x18)) & (119 + 25 - 16 + 32 ^ 75 + 148 - 166 + 128 ^ -" ".length()));
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = 0x4F ^ 0x4B;
        constants[5] = 0xB3 ^ 0xB6;
    }

    private static String decodeString(String encoded, String key) {
        encoded = new String(
                Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];

        while (isLessThan(index, length))
        {
            char ch = chars[index];
            result.append((char)(ch ^ keyChars[(keyIndex % keyChars.length)]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (" ".length() == ((0xC6 ^ 0xB2 ^ (0x3F ^ 0x4F)))) {
                return (null);
            }
        }
        return String.valueOf(result);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[0]] = decryptWithDefaultCipher("", "");
        strings[constants[1]] = decodeString("", "");
        strings[constants[2]] = decryptWithDefaultCipher("", "");
        strings[constants[3]] = decryptWithDefaultCipher("", "");
        strings[constants[4]] = decodeString("", "");
    }

    @Inject
    public ConfigurePartyTask(SquireChambersPlugin plugin, SquireChambersConfig config) {
        this.chambersPlugin = plugin;
        this.chambersConfig = config;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static String decryptWithDefaultCipher(String encoded, String key) {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }
}
