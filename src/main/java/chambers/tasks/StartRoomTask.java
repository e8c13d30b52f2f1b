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
import net.unethicalite.api.widgets.Tab;
import net.unethicalite.api.widgets.Tabs;

@TaskDesc(name = "Start room", priority = 10000, blocking = true)
public class StartRoomTask extends ChambersTask
{
    // Decoded once when the class is loaded
    private static final String INTERACT_ACTION = decodeXor("", "");
    private static final String OBJECT_NAME = decryptAes("", "");
    private static final String OBJECT_ACTION = decryptDes("", "");

    private int roomIndex = -1;
    private RaidRoom currentRoom;
    private RaidRoom nextRoom;

    @Override
    public boolean shouldRun()
    {
        if (!RaidState.hasRaidStarted())
        {
            return false;
        }
        currentRoom = ChamberContext.getCurrentRoom();
        roomIndex = ChamberContext.getRoomIndex();
        nextRoom = ChamberContext.getNextRoom();
        return currentRoom.roomType == RoomType.START;
    }

    @Inject
    protected StartRoomTask(final SquireChambersPlugin plugin, final SquireChambersConfig config, final Client client)
    {
        super(plugin, config, client);
    }

    @Override
    public boolean executeTask() {
        if (Reachable.isWalkable(currentRoom.exit))
        {
            Movement.setDestination(nextRoom.entrance);
            return true;
        }
        if (!Tabs.isOpen(Tab.INVENTORY))
        {
            Tabs.open(Tab.INVENTORY);
        }
        final TileObject roomObject = TileObjects.getNearest(i ->
                i.getName().equals(OBJECT_NAME) &&
                        i.hasAction(OBJECT_ACTION)
                        && currentRoom.containsLocatable(i));
        if (roomObject == null)
        {
            return false;
        }
        roomObject.interact(INTERACT_ACTION);
        return true;
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        return null;
    }

    @Override
    public List<Prayer> getPrayers() {
        return null;
    }

    private static String decodeXor(final String input, final String key) {
        String text = input;
        String keyText = key;
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = keyText.toCharArray();
        int keyIndex = 0;
        char[] textChars;
        for (int length = (textChars = text.toCharArray()).length, i = 0; i < length; ++i) {
            final char c = textChars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    private static String decryptAes(final String input, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(2, secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String input, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(2, secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
