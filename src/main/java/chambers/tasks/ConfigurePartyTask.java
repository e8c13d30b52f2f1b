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

    private final SquireChambersConfig config2;
    private final SquireChambersPlugin plugin2;

    private static String[] strings;
    private static int[] constants7;

    static {
        initConstants3();
        initStrings();
    }

    @Override
    public boolean executeStep() {
        if (isZero(RaidState.isInactiveVarp()?1:0)) {
            return constants7[0] != 0;
        }
        if (isNonZero3(Bank.isPinWindowOpen()?1:0)) {
            System.out.println(strings[constants7[0]]);
            return constants7[1] != 0;
        }
        if (isNonZero3(Dialog.canContinue()?1:0)) {
            Dialog.continueSpace();
            return constants7[1] != 0;
        }
        if (isNonZero3(Dialog.isViewingOptions()?1:0)) {
            if (isNonZero3(Dialog.hasOption(strings[constants7[1]])?1:0)) {
                Game.logout();
                return constants7[1] != 0;
            }
        }
        TileObject mirror = TileObjects.getNearest(tileObject -> {
            if (isNonZero3((tileObject.getName().equals(strings[constants7[3]])) ? 1 : 0)) {
                String[] actions = new String[constants7[1]];
                actions[constants7[0]] = strings[constants7[4]];
                if (isNonZero3((tileObject.hasAction(actions)) ? 1 : 0)) {
                    return ((constants7[1] & 1) != 0) ;
                }
            }
            return ((constants7[0] & 1) != 0) ;
        });

        if (isNull(mirror)) {
            return constants7[0] != 0;
        }
        if (isNonZero3(Players.getLocal().isMoving()?1:0)) {
            return constants7[0] != 0;
        }
        mirror.interact(strings[constants7[2]]);
        return constants7[1] != 0;
    }

    private static void initConstants3() {
        constants7 = new int[6];
        constants7[0] = ((0xE1 ^ 0xC6 ^ (0x26 ^ 0x18)) & (119 + 25 - 16 + 32 ^ 75 + 148 - 166 + 128 ^ -" ".length()));
        constants7[1] = " ".length();
        constants7[2] = "  ".length();
        constants7[3] = "   ".length();
        constants7[4] = 0x4F ^ 0x4B;
        constants7[5] = 0xB3 ^ 0xB6;
    }

    private static String decodeString(String encoded, String key) {
        encoded = new String(
                Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants7[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants7[0];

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
        strings = new String[constants7[5]];
        strings[constants7[0]] = decryptWithDefaultCipher("", "");
        strings[constants7[1]] = decodeString("", "");
        strings[constants7[2]] = decryptWithDefaultCipher("", "");
        strings[constants7[3]] = decryptWithDefaultCipher("", "");
        strings[constants7[4]] = decodeString("", "");
    }

    @Inject
    public ConfigurePartyTask(SquireChambersPlugin plugin2, SquireChambersConfig config2) {
        this.plugin2 = plugin2;
        this.config2 = config2;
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
            cipher.init(constants7[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNonZero3(int n) {
        return n != 0;
    }
}
