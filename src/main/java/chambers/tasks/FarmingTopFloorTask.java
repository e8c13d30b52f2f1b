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
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Farming (Top Floor)",
        priority = 10000,
        blocking = true
)
public class FarmingTopFloorTask extends ChambersTask
{
    private static int[] constants;
    private int roomIndex;
    private RaidRoom nextRoom;
    private RaidRoom currentRoom;
    private static String[] strings;

    static
    {
        initConstants();
        initStrings();
    }

    {
        this.roomIndex = constants[0];
    }

    private static String desDecrypt(String encoded, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, constants[6]);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], keySpec);
            return (new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8));
        } catch (Exception e)
        {
            e.printStackTrace();
            return (null);
        }
    }

    private static String xorDecode(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[2];

        while (isLessThan(index, length))
        {
            char ch = chars[index];
            builder.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }

        return (String.valueOf(builder));
    }

    private static boolean isLessThan(int left, int right)
    {
        return left < right;
    }

    private static boolean isSameReference(Object first, Object second)
    {
        return first == second;
    }

    private static void initConstants()
    {
        constants = new int[7];
        constants[0] = -" ".length();
        constants[1] = " ".length();
        constants[2] = (0x8b ^ 0xc0 ^ (0x9b ^ 0x97)) & (0x58 ^ 0x35 ^ (0x1f ^ 0x35) ^ -" ".length());
        constants[3] = "   ".length();
        constants[4] = "  ".length();
        constants[5] = 57 + 129 - 80 + 34 ^ 57 + 51 - 6 + 35;
        constants[6] = 0x82 ^ 0x8a;
    }

    @Override
    public List<Prayer> getPrayers()
    {
        NPC nearest = NPCs.getNearest(strings[constants[4]]);

        if (isNull(nearest))
        {
            return null;
        } else
        {
            return isLessThan(this.player.distanceTo(nearest), constants[5]) ? List.of(Prayer.PROTECT_FROM_MELEE) : null;
        }
    }

    private static boolean isNotEqual(int left, int right)
    {
        return left != right;
    }

    @Override
    public EquipmentSetup getEquipmentSetup()
    {
        return null;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    @Inject
    protected FarmingTopFloorTask(final SquireChambersPlugin plugin, final SquireChambersConfig config, final Client client)
    {
        super(plugin, config, client);
    }

    private static String decryptWithDigestKey(String encoded, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], keySpec);
            return (new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8));
        } catch (Exception e)
        {
            e.printStackTrace();
            return (null);
        }
    }

    @Override
    public boolean executeTask()
    {
        if (isNonZero(this.interactTargetObject(this.currentRoom) ? 1 : 0))
        {
            return constants[1] != 0;
        } else if (isNonZero(Reachable.isWalkable(this.currentRoom.exit) ? 1 : 0))
        {
            Movement.setDestination(this.nextRoom.entrance);
            System.out.println(strings[constants[2]]);
            return constants[1] != 0;
        } else if (isNonZero(Reachable.isWalkable(this.currentRoom.entrance) ? 1 : 0))
        {
            Movement.setDestination(this.currentRoom.exit);
            System.out.println(strings[constants[1]]);
            return constants[1] != 0;
        } else
        {
            return constants[2] != 0;
        }
    }

    @Override
    public boolean shouldRun()
    {
        // Only applies on the top floor plane
        if (isNotEqual(this.player.getPlane(), constants[3]))
        {
            return constants[2] != 0;
        } else {
            this.currentRoom = ChamberContext.getCurrentRoom();
            this.roomIndex = ChamberContext.getRoomIndex();
            this.nextRoom = ChamberContext.getNextRoom();

            return isSameReference(this.currentRoom.roomType, RoomType.FARMING);
        }
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }

    private static void initStrings()
    {
        strings = new String[constants[3]];
        strings[constants[2]] = decryptWithDigestKey("", "");
        strings[constants[1]] = xorDecode("", "");
        strings[constants[4]] = desDecrypt("", "");
    }
}
