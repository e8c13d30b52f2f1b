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
        name = "Pick Seeds",
        priority = 30_000,
        blocking = true
)
public class PickSeeds extends Task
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

    @Override
    public boolean run()
    {
        if (Inventory.getCount(true, 20909) > 5)
        {
            return false;
        }

        if (RaidState.getProgress() == ChamberPhase.REACHED_BOTTOM)
        {
            return false;
        }

        if (countSecondaryItems() >= 3)
        {
            return false;
        }

        if (this.plugin.getCurrentRoom() != null && this.plugin.getCurrentRoom().containsLocatable(Players.getLocal()))
        {
            var blockingNpc = NPCs.getNearest(npc -> npc.hasAction(strings[3]) && this.plugin.getCurrentRoom().containsLocatable(npc));
            if (blockingNpc != null)
            {
                return false;
            }

            var nearest = TileItems.getNearest(item ->
                    item.getId() == 20909 && Reachable.isInteractable(item) && this.plugin.getCurrentRoom().containsLocatable(item));
            if (nearest == null)
            {
                return false;
            }

            if (Inventory.isFull() && !Inventory.contains(20909))
            {
                this.plugin.freeInventorySlot();
                return true;
            }

            nearest.interact(strings[0]);
            return true;
        }
        return false;
    }

    @Inject
    public PickSeeds(SquireChambersPlugin plugin, SquireChambersConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    protected int countSecondaryItems()
    {
        return Inventory.getCount(item -> item.getName().startsWith(strings[1]));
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

    private static void initStrings()
    {
        strings = new String[4];
        strings[0] = decrypt("", "");
        strings[1] = xorDecode("", "");
        strings[2] = decrypt("", "");
        strings[3] = xorDecode("", "");
    }
}
