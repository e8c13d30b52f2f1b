package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.client.util.Log;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.GameState;
import net.runelite.api.World;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Hopping to different world",
        priority = 2147483548,
        blocking = true,
        register = true
)
public class WorldHopper extends OutsideRaidTask
{
    private World lastWorld;

    @Inject
    public WorldHopper(
            SquireChambersPlugin plugin,
            SquireChambersConfig config
    )
    {
        this.plugin = plugin;
        this.config = config;
    }

    @Subscribe
    private void onGameTick(GameTick e)
    {
        if (isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0))
        {
            lastWorld = Worlds.getCurrentWorld();
        }
    }

    @Override
    public boolean executeStep()
    {
        if (isZero(config.enableHopping() ? 1 : 0))
        {
            return constants[0] != 0;
        }
        else if (notSame(Game.getState(), GameState.LOGGED_IN))
        {
            return constants[0] != 0;
        }

        Log.info(messages[constants[0]]);

        World currentWorld = Worlds.getCurrentWorld();
        if (isNull(currentWorld))
        {
            Log.info(messages[constants[1]]);
            return constants[1] != 0;
        }

        if (isNotNull(lastWorld) && notEqual(currentWorld.getId(), lastWorld.getId()))
        {
            Log.info(messages[constants[2]]);
            return constants[0] != 0;
        }

        World newWorld = pickWorld(currentWorld);
        if (isNull(newWorld))
        {
            Log.info(messages[constants[3]]);
            return constants[1] != 0;
        }

        if (isZero(Worlds.isHopperOpen() ? 1 : 0))
        {
            Log.info(messages[constants[4]]);
            Worlds.openHopper();
            return constants[1] != 0;
        }

        lastWorld = currentWorld;
        sleep(constants[5]);
        Worlds.hopTo(newWorld);
        Log.info(messages[constants[6]]);

        return constants[1] != 0;
    }

    private World pickWorld(World currentWorld)
    {
        String desiredWorlds = config.worldsHopping();
        if (isZero(desiredWorlds.isEmpty() ? 1 : 0))
        {
            final String[] desiredWorldsArray = desiredWorlds.split(messages[constants[7]]);

            return Worlds.getRandom(c -> ((notEqual(c.getId(), currentWorld.getId())
                    && isNonZero(Stream.of(desiredWorldsArray).anyMatch(w -> String.valueOf(c.getId()).equals(w)) ? 1 : 0))
                    ? constants[1] : constants[0]) != 0);
        }
        World world = Worlds.getRandom(
                c -> ((notEqual(c.getId(), currentWorld.getId())
                        && isNonZero(c.isNormal() ? 1 : 0)
                        && isNonZero(c.isMembers() ? 1 : 0)
                        && isNonZero(Objects.equals(c.getLocation(), currentWorld.getLocation()) ? 1 : 0)
                        && isLess(c.getPlayerCount(), constants[8])) ? constants[1] : constants[0]) != 0
        );
        if (isNull(world))
        {
            world = Worlds.getRandom(
                    c -> ((notEqual(c.getId(), currentWorld.getId())
                            && isNonZero(c.isNormal() ? 1 : 0)
                            && isNonZero(c.isMembers() ? 1 : 0)
                            && isNonZero(Objects.equals(c.getLocation(), currentWorld.getLocation()) ? 1 : 0)) ? constants[1] : constants[0]) != 0
            );
            if (isNull(world))
            {
                world = Worlds.getRandom(
                        c -> ((notEqual(c.getId(), currentWorld.getId())
                                && isNonZero(c.isNormal() ? 1 : 0)) ? constants[1] : constants[0]) != 0
                );
            }
        }

        return world;
    }

    private static void initConstants()
    {
        constants = new int[11];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 40;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 600;
        constants[9] = 7;
        constants[10] = 8;
    }

    private static void initMessages()
    {
        messages = new String[constants[9]];
        messages[constants[0]] = decryptWithKey("",
                "");
        messages[constants[1]] = decryptDes("",
                "");
        messages[constants[2]] = decryptDes("",
                "");
        messages[constants[3]] = xorDecode("",
                "");
        messages[constants[4]] = decryptDes("",
                "");
        messages[constants[6]] = decryptDes("",
                "");
        messages[constants[7]] = decryptDes("",
                "");
    }

    private static String decryptWithKey(String encText, String secretKey)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)),
                    ""
            );
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String encText, String secretKey)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)),
                            constants[10]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static String xorDecode(String encText, String secretKey)
    {
        String encryptedString = new String(Base64.getDecoder().decode(encText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keychar = secretKey.toCharArray();
        int j = constants[0];
        for (char c : encryptedString.toCharArray())
        {
            char n = (char) (c ^ keychar[j % keychar.length]);
            decrypted.append(n);
            j++;
        }
        return decrypted.toString();
    }

    private static String[] messages;

    private static int[] constants;

    static
    {
        initConstants();
        initMessages();
    }

    private static boolean notSame(Object o1, Object o2)
    {
        return o1 != o2;
    }

    private static boolean isNonZero(int x)
    {
        return x != 0;
    }

    private static boolean notEqual(int x, int y)
    {
        return x != y;
    }

    private static boolean isNull(Object o)
    {
        return o == null;
    }

    private static boolean isZero(int x)
    {
        return x == 0;
    }

    private static boolean isLess(int x, int y)
    {
        return x < y;
    }

    private static boolean isNotNull(Object o)
    {
        return o != null;
    }
}
