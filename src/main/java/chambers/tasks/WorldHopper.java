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
        if (isNonZero4(Static.getClient().isInInstancedRegion() ? 1 : 0))
        {
            lastWorld = Worlds.getCurrentWorld();
        }
    }

    @Override
    public boolean executeStep()
    {
        if (isZero(config.enableHopping() ? 1 : 0))
        {
            return constants8[0] != 0;
        }
        else if (notSame(Game.getState(), GameState.LOGGED_IN))
        {
            return constants8[0] != 0;
        }

        Log.info(messages[constants8[0]]);

        World cwrld = Worlds.getCurrentWorld();
        if (isNull(cwrld))
        {
            Log.info(messages[constants8[1]]);
            return constants8[1] != 0;
        }

        if (isNotNull(lastWorld) && notEqual(cwrld.getId(), lastWorld.getId()))
        {
            Log.info(messages[constants8[2]]);
            return constants8[0] != 0;
        }

        World nwrld = pickWorld(cwrld);
        if (isNull(nwrld))
        {
            Log.info(messages[constants8[3]]);
            return constants8[1] != 0;
        }

        if (isZero(Worlds.isHopperOpen() ? 1 : 0))
        {
            Log.info(messages[constants8[4]]);
            Worlds.openHopper();
            return constants8[1] != 0;
        }

        lastWorld = cwrld;
        sleep(constants8[5]);
        Worlds.hopTo(nwrld);
        Log.info(messages[constants8[6]]);

        return constants8[1] != 0;
    }

    private World pickWorld(World cwrld)
    {
        String desiredWorlds = config.worldsHopping();
        if (isZero(desiredWorlds.isEmpty() ? 1 : 0))
        {
            final String[] desiredWorldsArray = desiredWorlds.split(messages[constants8[7]]);

            return Worlds.getRandom(c -> ((notEqual(c.getId(), cwrld.getId())
                    && isNonZero4(Stream.of(desiredWorldsArray).anyMatch(w -> String.valueOf(c.getId()).equals(w)) ? 1 : 0))
                    ? constants8[1] : constants8[0]) != 0);
        }
        World world = Worlds.getRandom(
                c -> ((notEqual(c.getId(), cwrld.getId())
                        && isNonZero4(c.isNormal() ? 1 : 0)
                        && isNonZero4(c.isMembers() ? 1 : 0)
                        && isNonZero4(Objects.equals(c.getLocation(), cwrld.getLocation()) ? 1 : 0)
                        && isLess(c.getPlayerCount(), constants8[8])) ? constants8[1] : constants8[0]) != 0
        );
        if (isNull(world))
        {
            world = Worlds.getRandom(
                    c -> ((notEqual(c.getId(), cwrld.getId())
                            && isNonZero4(c.isNormal() ? 1 : 0)
                            && isNonZero4(c.isMembers() ? 1 : 0)
                            && isNonZero4(Objects.equals(c.getLocation(), cwrld.getLocation()) ? 1 : 0)) ? constants8[1] : constants8[0]) != 0
            );
            if (isNull(world))
            {
                world = Worlds.getRandom(
                        c -> ((notEqual(c.getId(), cwrld.getId())
                                && isNonZero4(c.isNormal() ? 1 : 0)) ? constants8[1] : constants8[0]) != 0
                );
            }
        }

        return world;
    }

    private static void initConstants4()
    {
        constants8 = new int[11];
        constants8[0] = 0;
        constants8[1] = 1;
        constants8[2] = 2;
        constants8[3] = 3;
        constants8[4] = 4;
        constants8[5] = 40;
        constants8[6] = 5;
        constants8[7] = 6;
        constants8[8] = 600;
        constants8[9] = 7;
        constants8[10] = 8;
    }

    private static void initMessages()
    {
        messages = new String[constants8[9]];
        messages[constants8[0]] = decryptWithKey("",
                "");
        messages[constants8[1]] = decryptDes("",
                "");
        messages[constants8[2]] = decryptDes("",
                "");
        messages[constants8[3]] = xorDecode("",
                "");
        messages[constants8[4]] = decryptDes("",
                "");
        messages[constants8[6]] = decryptDes("",
                "");
        messages[constants8[7]] = decryptDes("",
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
            cipher.init(constants8[2], secretKeySpec);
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
                            constants8[10]),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants8[2], secretKeySpec);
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
        int j = constants8[0];
        for (char c : encryptedString.toCharArray())
        {
            char n = (char) (c ^ keychar[j % keychar.length]);
            decrypted.append(n);
            j++;
        }
        return decrypted.toString();
    }

    private static String[] messages;

    private static int[] constants8;

    static
    {
        initConstants4();
        initMessages();
    }

    private static boolean notSame(Object o1, Object o2)
    {
        return o1 != o2;
    }

    private static boolean isNonZero4(int x)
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
