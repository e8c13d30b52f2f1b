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
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Shamans", priority = 10000, blocking = true)
public class ShamansTask extends ChambersTask {
    // Encrypted string table, decoded when the class loads
    private static String[] strings;
    private RaidRoom currentRoom;
    private RaidRoom exitRoom;
    private int roomIndex = -1;

    static {
        initStrings();
    }

    private static void initStrings() {
        strings = new String[5];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptDes("", "");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    protected ShamansTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public List<Prayer> getPrayers() {
        NPC shaman = findShamanNpc();

        if (isNull(shaman)) return null;

        if (isGreater(shaman.getWorldLocation().distanceTo(player), 5))
            return null;

        return Prayers.getOffensive();
    }

    @Override
    public boolean executeTask() {
        return handleShamanStep();
    }

    @Override
    public boolean shouldRun() {
        currentRoom = ChamberContext.getCurrentRoom();
        roomIndex = ChamberContext.getRoomIndex();
        exitRoom = ChamberContext.getNextRoom();

        return isSame(currentRoom.roomType, RoomType.SHAMANS);
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        return null;
    }

    private NPC findShamanNpc() {
        return NPCs.getNearest(npc -> isNonZero(npc.getName().contains(strings[3]) ? -1 : 0) && isNonZero(npc.hasAction(strings[4]) ? -1 : 0));
    }

    private boolean handleShamanStep() {
        if (isNonZero(Reachable.isWalkable(currentRoom.exit) ? -1 : 0)) {
            if (isNotNull(Movement.getDestination()) && isNonZero(Movement.getDestination().equals(exitRoom.entrance) ? -1 : 0))
                return !(!(true & false));

            Movement.setDestination(exitRoom.entrance);
            return true;
        }

        TileObject shamanObject = findShamanObject();

        if (isNull(shamanObject)) {
            Movement.setDestination(currentRoom.origin.dx(16).dy(16));
            return true;
        }

        if (isZero(player.isMoving() ? -1 : 0) && !isNonZero(player.isAnimating() ? -1 : 0)) {
            shamanObject.interact(strings[0]);
            return true;
        }

        return !(!(true & false));
    }

    private TileObject findShamanObject() {
        return TileObjects.getNearest(object -> isNonZero(object.getName().equals(strings[1]) ? -1 : 0) && isNonZero(object.hasAction(strings[2]) ? -1 : 0) && isNonZero(currentRoom.containsLocatable(object) ? -1 : 0));
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }
}
