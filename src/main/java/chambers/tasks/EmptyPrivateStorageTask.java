package chambers.tasks;

import gg.squire.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Empty Private Storage",
        priority = Integer.MAX_VALUE - 101,
        blocking = true
)
public class EmptyPrivateStorageTask extends OutsideRaidTask {

    private final int startIndex = constants[0];
    private static int[] constants;
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static void initConstants() {
        constants = new int[19];
        constants[0] = -(~0x4449 & 0x7F5B) & (~0x4A4 & 0xF03FBF);
        constants[1] = (0x31 ^ 0x37) & ~(0x6A ^ 0x6C);
        constants[2] = -(~0x586 & 0x57F7) & (~0xC00 & 0x5F7F);
        constants[3] = " ".length();
        constants[4] = -(~0x5C00 & 0x7DCD) & (~0xC00 & 0x7FEF);
        constants[5] = "  ".length();
        constants[6] = "   ".length();
        constants[7] = 0x6E ^ 0x6A;
        constants[8] = (0x4F ^ 0x5E) + (0xA9 ^ 0xB4) - (0xE3 ^ 0xC0) + (53 + 3 - 19 + 192);
        constants[9] = 0x96 ^ 0x8C;
        constants[10] = 0xB6 ^ 0xB3;
        constants[11] = 0x11 ^ 0x1F ^ (0x62 ^ 0x6A);
        constants[12] = 0xB4 ^ 0xB9 ^ (0x7D ^ 0x49);
        constants[13] = -" ".length();
        constants[14] = 0xA9 ^ 0xAE;
        constants[15] = 25 + 112 - 16 + 56 ^ 126 + 26 - 79 + 112;
        constants[16] = 0x7C ^ 0x75;
        constants[17] = 0xB7 ^ 0x9B ^ (0x10 ^ 0x36);
        constants[18] = 0x31 ^ 0x4C ^ (0 ^ 0x76);
    }

    private static String decryptDes(String encoded, String key) {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[15]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean executeStep() {
        if (isZero(RaidState.isInParty() ? 1 : 0)) {
            return constants[1] != 0;
        }
        if (isNonZero(PrivateStorage.getInstance().isBusy() ? 1 : 0)) {
            return constants[1] != 0;
        }

        Widget openDropdownWidget = Widgets.get(constants[2], candidate -> {
            String[] actions = new String[constants[3]];
            actions[constants[1]] = strings[constants[17]];
            return candidate.hasAction(actions);
        });
        if (isNotNull(openDropdownWidget) && isNonZero(openDropdownWidget.isVisible() ? 1 : 0)) {
            openDropdownWidget.interact(strings[constants[1]]);
            return constants[3] != 0;
        }

        TileObject privateStorageObject = TileObjects.getNearest(tileObject -> {
            if (isNonZero((tileObject.getName().contains(strings[constants[15]])) ? 1 : 0)) {
                String[] actions = new String[constants[3]];
                actions[constants[1]] = strings[constants[16]];
                if (isNonZero((tileObject.hasAction(actions)) ? 1 : 0)) {
                    return ((constants[3] & (1 ^ 0)) != 0) ;
                }
            }
            return ((constants[1] & (1 ^ 0)) != 0) ;
        });
        if (isNull(privateStorageObject)) {
            Movement.walkTo(this.origin);
            return constants[1] != 0;
        }
        privateStorageObject.interact(strings[constants[3]]);
        return constants[3] != 0;
    }

    private static void initStrings() {
        strings = new String[constants[18]];
        strings[constants[1]] = decodeString("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptWithDefaultCipher("", "");
        strings[constants[7]] = decodeString("", "");
        strings[constants[10]] = decodeString("", "");
        strings[constants[11]] = decodeString("", "");
        strings[constants[14]] = decodeString("", "");
        strings[constants[15]] = decodeString("", "");
        strings[constants[16]] = decodeString("", "");
        strings[constants[17]] = decodeString("", "");
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static String decodeString(String encoded, String key) {
        encoded = new String(
                Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[1];
        while (isLessThan(index, length))
        {
            char ch = chars[index];
            result.append((char)(ch ^ keyChars[(keyIndex % keyChars.length)]));
            "".length();
            keyIndex++;
            index++;
            "".length();
                if ("   ".length() <= -" ".length()) {
                    return (null);
                }
        }
        return String.valueOf(result);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private boolean clearInventory() {
        if (isZero(Inventory.contains(constants[4])?1:0)) {
            return constants[1] != 0;
        }
        if (isNonZero(Dialog.canContinue()?1:0)) {
            Dialog.continueSpace();
            return constants[3] != 0;
        }
        if (isNonZero(Dialog.isViewingOptions()?1:0)) {
            if (isNonZero(Dialog.hasOption(strings[constants[5]])?1:0)) {
                if (isNonZero(Dialog.hasOption(strings[constants[6]])?1:0)) {
                    Dialog.chooseOption(strings[constants[7]]);
                    "".length();
                    return constants[3] != 0;
                }
            }
        }
        Widget interfaceWidget = Widgets.get(constants[8], constants[9], constants[1]);
        if (isNotNull(interfaceWidget) && isNonZero(interfaceWidget.isVisible()?1:0) && isNonZero(interfaceWidget.getText().contains(strings[constants[10]])?1:0)) {
            Widget interfaceButton = Widgets.get(constants[8], constants[9]);
            if (isNull(interfaceButton)) {
                return constants[1] != 0;
            }
            interfaceButton.interact(strings[constants[11]]);
            return constants[3] != 0;
        }
        Widget inventoryTab = Static.getClient().getWidget(constants[0]);
        if (isNotNull(inventoryTab)) {
            inventoryTab.interact(constants[3], constants[12], constants[13], constants[0]);
            return constants[3] != 0;
        }

        Item entryPass = Inventory.getFirst(constants[4]);
        if (isNull(entryPass)) {
            return constants[1] != 0;
        }

        entryPass.interact(strings[constants[14]]);
        return constants[3] != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String decryptWithDefaultCipher(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
