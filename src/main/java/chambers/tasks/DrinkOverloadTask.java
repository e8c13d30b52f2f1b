package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Drink Overload", priority = 30000)
public class DrinkOverloadTask extends Task
{
    private final SquireChambersPlugin plugin;
    private final SquireChambersConfig config;

    @Inject
    public DrinkOverloadTask(SquireChambersPlugin plugin, SquireChambersConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (isZero(isInOlmRoom() ? 1 : 0) && isZero(hasUnfinishedRoom() ? 1 : 0))
        {
            return constants[0] != 0;
        }

        Item potion = Inventory.getFirst(i -> i.getName().startsWith(lookupStrings[constants[6]]));
        if (isNull(potion))
        {
            return constants[0] != 0;
        }

        if (isPositive(Static.getClient().getVarbitValue(constants[1])))
        {
            return constants[0] != 0;
        }

        if (isAtMost(Combat.getCurrentHealth(), constants[2]))
        {
            return constants[0] != 0;
        }

        potion.interact(lookupStrings[constants[0]]);

        return constants[3] != 0;
    }

    private boolean isInOlmRoom()
    {
        if (isZero(RaidState.isInRaid() ? 1 : 0))
        {
            return constants[0] != 0;
        }

        final Player local = Players.getLocal();
        if (isAtLeast(RaidState.getStageBit(), constants[4]) && !isNonZero(local.getPlane()))
        {
            TileObject entrance = TileObjects.getNearest(tileObject -> isNonZero(tileObject.getName().contains(lookupStrings[constants[3]]) ? 1 : 0) && isNonZero(tileObject.hasAction(lookupStrings[constants[5]]) ? 1 : 0));

            if (isNull(entrance))
            {
                return constants[0] != 0;
            }

            if (isAtMost(local.getWorldY(), entrance.getWorldY()))
            {
                return constants[0] != 0;
            }

            return constants[3] != 0;
        }

        return constants[0] != 0;
    }

    private boolean hasUnfinishedRoom()
    {
        final Player local = Players.getLocal();
        if (isZero(local.getPlane()))
        {
            return constants[0] != 0;
        }

        RaidRoom activeRoom = this.plugin.getCurrentRoom();
        if (isNull(activeRoom))
        {
            return constants[0] != 0;
        }

        List<RoomType> roomLayout = plugin.getProgress().getRoomTypes();

        // set once the active room has been passed in the layout
        boolean activeRoomPassed = constants[0] != 0;
        for (int i = constants[0]; isLessThan(i, roomLayout.size()); i++)
        {
            final RoomType roomType = roomLayout.get(i);

            if (isNull(roomType))
            {
                continue;
            }

            if (isDifferentRef(roomType, RoomType.SCAVENGERS)
                    && isDifferentRef(roomType, RoomType.CRABS)
                    && isDifferentRef(roomType, RoomType.END)
                    && isDifferentRef(roomType, RoomType.START)
                    && isDifferentRef(roomType, RoomType.FARMING))
            {

                if (isSameRef(roomType, RoomType.THIEVING))
                {
                    continue;
                }

                if (isNonZero(activeRoomPassed ? 1 : 0) && isNonZero(plugin.getProgress().isUnfinished(roomType) ? 1 : 0))
                {
                    return constants[3] != 0;
                }

                if (isSameRef(roomType, activeRoom.getRoomType()))
                {
                    activeRoomPassed = constants[3] != 0;
                }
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

    private static boolean isAtLeast(int value, int threshold) {
        return value >= threshold;
    }

    private static boolean isAtMost(int value, int threshold) {
        return value <= threshold;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isLessThan(int value, int threshold) {
        return value < threshold;
    }

    private static boolean isSameRef(Object left, Object right) {
        return left == right;
    }

    private static boolean isDifferentRef(Object left, Object right) {
        return left != right;
    }

    private static String decryptString(String encodedValue, String passphrase) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception error) {
            error.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encodedValue, String passphrase) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(passphrase.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], secretKey);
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
        constants = new int[8];
        constants[0] = (0xF3 ^ 0x99 ^ (0x28 ^ 0x5B)) & (0x29 ^ 0x61 ^ (0x28 ^ 0x79) ^ -" ".length());
        constants[1] = -(~0x252a & 0x6dff) & (~0x2000 & 0x7dfe);
        constants[2] = (35 ^ 21) ^ (67 ^ 71);
        constants[3] = " ".length();
        constants[4] = 50 ^ 54;
        constants[5] = "  ".length();
        constants[6] = "   ".length();
        constants[7] = 115 + 100 - 214 + 130 ^ 33 + 68 - 63 + 101;
    }

    private static void initStrings() {
        lookupStrings = new String[constants[4]];
        lookupStrings[constants[0]] = decryptDes("", "");
        lookupStrings[constants[3]] = decryptString("", "");
        lookupStrings[constants[5]] = decryptDes("", "");
        lookupStrings[constants[6]] = decryptDes("", "");
    }
}
