package chambers.tasks;

import com.google.inject.Inject;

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

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Finishing floor",
        priority = 10000,
        blocking = true
)
public class FinishingFloorTask extends ChambersTask
{
    private static int[] constants;
    private RaidRoom currentRoom;
    private static String[] strings;

    static
    {
        initConstants();
        initStrings();
    }

    @Override
    public List<Prayer> getPrayers()
    {
        return null;
    }

    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;

        while (isLessThan(index, length))
        {
            char ch = chars[index];
            builder.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }

        return (String.valueOf(builder));
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isSameReference(Object first, Object second)
    {
        return first == second;
    }

    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    private static String desDecrypt(String encoded, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, constants[9]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return (new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8));
        } catch (Exception e)
        {
            e.printStackTrace();
            return (null);
        }
    }

    private static String decryptWithDigestKey(String encoded, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            return (new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8));
        } catch (Exception e)
        {
            e.printStackTrace();
            return (null);
        }
    }

    @Override
    public EquipmentSetup getEquipmentSetup()
    {
        return null;
    }

    @Override
    public boolean executeTask()
    {
        TileObject nearest = TileObjects.getNearest((object) -> isNonZero(object.getName().contains(strings[constants[8]]) ? 1 : 0) && isNonZero(object.hasAction(new String[]{strings[constants[9]]}) ? 1 : 0) && isNonZero(this.currentRoom.containsLocatable(object) ? 1 : 0));

        if (isNonNull(nearest) && (isNonZero(Reachable.isInteractable(nearest) ? 1 : 0)))
        {
            if (isNonZero(this.interactNearbyObject() ? 1 : 0))
            {
                return constants[0] != 0;
            }

            if (isZero(Movement.shouldWalk() ? 1 : 0))
            {
                return constants[0] != 0;
            }

            nearest.interact(strings[constants[1]]);
            return constants[0] != 0;
        } else
        {
            nearest = TileObjects.getNearest((object) -> isNonZero(object.getName().equals(strings[constants[6]]) ? 1 : 0) && isNonZero(object.hasAction(new String[]{strings[constants[7]]}) ? 1 : 0) && isNonZero(this.currentRoom.containsLocatable(object) ? 1 : 0));

            if (isNull(nearest))
            {
                return constants[1] != 0;
            } else
            {
                nearest.interact(strings[constants[0]]);
                return constants[0] != 0;
            }
        }
    }

    @Override
    public boolean shouldRun()
    {
        if (isZero(RaidState.hasRaidStarted() ? 1 : 0))
        {
            return constants[1] != 0;
        } else
        {
            this.currentRoom = ChamberContext.getCurrentRoom();
            return isSameReference(this.currentRoom.roomType, RoomType.END);
        }
    }

    private static boolean isNonNull(Object object)
    {
        return object != null;
    }

    private static void initConstants()
    {
        constants = new int[11];
        constants[0] = " ".length();
        constants[1] = (0x94 ^ 0xc7) & ~(0x4a ^ 0x19);
        constants[2] = 0xf ^ 0x33;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x31 ^ 0x37 ^ "  ".length();
        constants[6] = 0x92 ^ 0x97;
        constants[7] = 0x6b ^ 0x6d;
        constants[8] = 157 + 133 - 194 + 83 ^ 52 + 136 - 116 + 108;
        constants[9] = 0x65 ^ 0x57 ^ (0x44 ^ 0x7e);
        constants[10] = 37 + 70 - 94 + 166 ^ 95 + 135 - 170 + 126;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }

    // Only interacts while run energy is at or below the threshold
    protected boolean interactNearbyObject()
    {
        TileObject nearest = TileObjects.getNearest((object) -> isNonZero(object.getName().equals(strings[constants[4]]) ? 1 : 0) && isNonZero(object.hasAction(new String[]{strings[constants[5]]}) ? 1 : 0) && isNonZero(this.currentRoom.containsLocatable(object) ? 1 : 0));

        if (isNull(nearest))
        {
            return constants[1] != 0;
        } else if (isGreaterThan(Movement.getRunEnergy(), constants[2]))
        {
            return constants[1] != 0;
        } else
        {
            nearest.interact(strings[constants[3]]);
            return constants[0] != 0;
        }
    }

    private static boolean isGreaterThan(int left, int right)
    {
        return left > right;
    }

    private static void initStrings()
    {
        strings = new String[constants[10]];
        strings[constants[1]] = xorDecode("", "");
        strings[constants[0]] = desDecrypt("", "");
        strings[constants[3]] = decryptWithDigestKey("", "");
        strings[constants[4]] = desDecrypt("", "");
        strings[constants[5]] = decryptWithDigestKey("", "");
        strings[constants[6]] = decryptWithDigestKey("", "");
        strings[constants[7]] = xorDecode("", "");
        strings[constants[8]] = xorDecode("", "");
        strings[constants[9]] = decryptWithDigestKey("", "");
    }

    @Inject
    protected FinishingFloorTask(final SquireChambersPlugin plugin, final SquireChambersConfig config, final Client client)
    {
        super(plugin, config, client);
    }
}
