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
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Pickup enhance", priority = 30000, blocking = true)
public class PickupEnhanceTask extends Task
{
    // Decoded once, in this order, when the class loads
    private static final String TAKE_ACTION = decryptAes("", "");
    private static final String ENHANCE_CHARGE_PREFIX = decryptDes("", "");
    private static final String ENHANCE_ITEM_PREFIX = decryptDes("", "");
    private static final String NPC_ACTION = decryptAes("", "");
    private static final String CARRIED_ITEM_NAME = decryptAes("", "");

    private final SquireChambersPlugin plugin;

    private final SquireChambersConfig config;

    @Inject
    public PickupEnhanceTask(SquireChambersPlugin plugin, SquireChambersConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    public boolean run()
    {
        if (plugin.getProgress() == null || !plugin.getProgress().getAreas().contains(RoomType.VESPULA))
        {
            return false;
        }
        if (RaidState.getStageBit() > 4 || Players.getLocal().getPlane() == 0)
        {
            return false;
        }

        if (Inventory.contains(item -> item.getName().toLowerCase().contains(CARRIED_ITEM_NAME)))
        {
            return false;
        }

        NPC ice = NPCs.getNearest(n -> n.hasAction(NPC_ACTION) && plugin.getRaidTracker().contains(n));

        if (ice != null)
        {
            return false;
        }

        TileItem enhanced_crystal_weapon_seed = TileItems.getNearest(gi -> gi.getId() == 20972 && Reachable.isInteractable(gi) && plugin.getRaidTracker().contains(gi));

        if (enhanced_crystal_weapon_seed == null)
        {
            return false;
        }
        
        if (Inventory.isFull())
        {
            plugin.freeInventorySlot();
            return true;
        }
        enhanced_crystal_weapon_seed.interact(TAKE_ACTION);

        return true;
    }

    protected int countEnhanceItems() {
        return Inventory.getCount((item) -> {
            return item.getName().startsWith(ENHANCE_ITEM_PREFIX);
        });
    }

    protected int countEnhanceCharges() {
        return Inventory.getCount((item) -> {
            return item.getName().startsWith(ENHANCE_CHARGE_PREFIX);
        });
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
