package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Enter Olm Room", priority = 21000, blocking = true)
public class EnterOlmRoomTask extends OlmTask {
    // Encoded string table, decoded when the class loads
    private static String[] strings;

    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[1];
        strings[0] = xorDecode("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        while (isLess(i, length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        return null;
    }

    @Inject
    protected EnterOlmRoomTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean executeTask() {
        if (isNonZero(isInOlmRoom() ? -1 : 0))
            return false;

        if (isSame(RaidState.getProgress(), ChamberPhase.GET_OUT))
            return false;

        TileObject olmDoor = getOlmEntrance();

        if (isNull(olmDoor))
            return !(!(false & true));

        olmDoor.interact(strings[0]);
        return true;
    }

    @Override
    public List<Prayer> getPrayers() {
        List<Prayer> prayers = new ArrayList<>();

        Prayer headPrayer = hintTracker.getActivePrayer();
        if (isNull(headPrayer)) headPrayer = Prayer.PROTECT_FROM_MAGIC;

        List<Prayer> offensivePrayers = Prayers.getOffensive();

        prayers.add(headPrayer);
        prayers.addAll(offensivePrayers);

        return prayers;
    }


    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }
}
