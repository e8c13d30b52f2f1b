package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Manage Overloads",
        priority = 30_000,
        blocking = true
)
public class ManageOverloads extends Task
{
    private final SquireChambersPlugin plugin;
    private final SquireChambersConfig config;

    private static String[] strings;

    static
    {
        initStrings();
    }

    // Base64-decodes the data, then XORs it with the repeating key.
    private static String xorDecode(String data, String key)
    {
        var decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        var result = new StringBuilder();
        var keyChars = key.toCharArray();
        var keyIndex = 0;
        var chars = decoded.toCharArray();
        var length = chars.length;
        var i = 0;
        while (i < length)
        {
            var c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    @Inject
    public ManageOverloads(SquireChambersPlugin plugin, SquireChambersConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (RaidState.getStageBit() <= 4 && Players.getLocal().getPlane() != 0)
        {
            if (Inventory.contains(20996))
            {
                return false;
            }

            var blockingNpc = NPCs.getNearest(npc -> npc.hasAction(strings[3]) && this.plugin.getCurrentRoom().containsLocatable(npc));
            if (blockingNpc != null)
            {
                return false;
            }

            var nearest = TileItems.getNearest(item ->
                    item.getId() == 20996 && Reachable.isInteractable(item) && this.plugin.getCurrentRoom().containsLocatable(item));
            if (nearest == null)
            {
                return false;
            }

            if (Inventory.isFull())
            {
                this.plugin.freeInventorySlot();
                return true;
            }

            nearest.interact(strings[0]);
            return true;
        }
        return false;
    }

    private static String decrypt(String data, String key)
    {
        try
        {
            var keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            var cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    protected int countPrimaryItems()
    {
        return Inventory.getCount(item -> item.getName().startsWith(strings[2]));
    }

    protected int countSecondaryItems()
    {
        return Inventory.getCount(item -> item.getName().startsWith(strings[1]));
    }

    private static void initStrings()
    {
        strings = new String[4];
        strings[0] = decrypt("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = decrypt("", "");
    }
}
