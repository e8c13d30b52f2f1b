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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Pickup Dropped Brew", priority = 30000, blocking = true)
public class PickupDroppedBrewTask extends Task
{
    // Decoded once, in this order, when the class loads
    private static final String TIGHTROPE_ITEM = decryptAes("", "");
    private static final String TAKE_ACTION = decryptAes("", "");
    private static final String BREW_PREFIX = decryptAes("", "");
    private static final String POTION_PREFIX = decodeXorBase64("", "");
    private static final String DROPPED_ITEM_NAME = decryptDes("", "");
    private static final String NPC_ACTION = decryptAes("", "");

    private final SquireChambersPlugin plugin;

    private final SquireChambersConfig config;

    @Inject
    public PickupDroppedBrewTask(SquireChambersPlugin plugin, SquireChambersConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    public boolean run()
    {
        if (!config.pickupBrews())
        {
            return false;
        }

        if (!plugin.isInChambers())
        {
            return false;
        }

        if (plugin.getRaidTracker().getCurrentArea() == RoomType.SCAVENGERS)
        {
            return false;
        }

        if (plugin.getRaidTracker().getCurrentArea() == RoomType.TIGHTROPE && !Inventory.contains(TIGHTROPE_ITEM))
        {
            return false;
        }
        NPC ice = NPCs.getNearest(n -> n.hasAction(NPC_ACTION) && plugin.getRaidTracker().contains(n));

        if (ice != null)
        {
            return false;
        }

        int wcDeficit = 54;
        if (Inventory.isFull())
        {
            return false;
        }
        if (plugin.getRaidTracker().getCurrentArea() == RoomType.ICE_DEMON && wcDeficit - plugin.getKindlingCount() + (100 - Skills.getLevel(Skill.WOODCUTTING)) / 5 > 0)
        {
            return false;
        }

        int thieveDeficient = 30;

        if (plugin.getRaidTracker().getCurrentArea() == RoomType.THIEVING && thieveDeficient - plugin.getGrubCount() + (100 - Skills.getLevel(Skill.THIEVING)) / 10 > 0)
        {
            return false;
        }

        if (TileItems.getNearest(item -> item.getId() == 6573 && Reachable.isWalkable(item.getWorldLocation())) != null)
        {
            return false;
        }

        TileItem potion = TileItems.getNearest(gi -> gi.getName()
                .toLowerCase()
                .contains(DROPPED_ITEM_NAME) && plugin.getRaidTracker().contains(gi) &&
                Reachable.isWalkable(gi.getWorldLocation()));

        if (potion == null)
        {
            return false;
        }

        potion.interact(TAKE_ACTION);

        return true;
    }

    protected int countBrews() {
        return Inventory.getCount((item) -> {
            return item.getName().startsWith(BREW_PREFIX);
        });
    }

    protected int countPotions() {
        return Inventory.getCount((item) -> {
            return item.getName().startsWith(POTION_PREFIX);
        });
    }

    // Base64-decodes str and XORs it with the repeating key
    private static String decodeXorBase64(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();

        int i = 0;

        char[] keys = key.toCharArray();

        for (char str_char : str.toCharArray()) {
            builder.append((char) (str_char ^ keys[i % keys.length]));

            ++i;
        }

        return String.valueOf(builder);
    }

    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance((new String(new byte[]{})).intern()).digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance((new String(new byte[]{})).intern()).digest(key.getBytes(StandardCharsets.UTF_8)), ((String)(new String(new byte[]{})).intern()));
            Cipher cipher = Cipher.getInstance(((String)(new String(new byte[]{})).intern()));
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
