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
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Thieving", priority = 10000, blocking = true)
public class ThievingTask extends ChambersTask {
    private static final int TARGET_OBJECT_ID = 29742;
    private static final int TRACKED_NPC_ID = 7603;
    private static final int TRACKED_NPC_ANIMATION = 7497;
    private static final int COLLECTED_ITEM_ID = 20885;

    private static String[] strings;

    private final int targetObjectId;
    private final int trackedNpcId;
    private int roomIndex = -1;
    private RaidRoom next;
    private RaidRoom current;

    private static String decryptWithDigestKey(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception useDefault) {
            useDefault.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception useDefault) {
            useDefault.printStackTrace();
            return null;
        }
    }

    @Override
    public List<Prayer> getPrayers() {
        return null;
    }

    private TileObject findNearestStall() {
        return TileObjects.getNearest(object -> object.getName().equals(strings[3])
                && object.hasAction(strings[4])
                && this.current.containsLocatable(object));
    }

    private boolean walkToStall() {
        if (Reachable.isWalkable(this.current.exit)) {
            if (Movement.getDestination() != null
                    && Movement.getDestination().equals(this.next.entrance)) {
                return false;
            }
            Movement.setDestination(this.next.entrance);
            return true;
        }
        TileObject tileObject = this.findNearestStall();
        if (tileObject == null) {
            Movement.setDestination(this.current.origin.dx(14).dy(14));
            return true;
        }
        if (!player.isMoving() && !player.isAnimating()) {
            tileObject.interact(strings[2]);
            return true;
        }
        return false;
    }

    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = string2.toCharArray();
        int index = 0;
        for (char c : string.toCharArray()) {
            stringBuilder.append((char) (c ^ keyChars[index++ % keyChars.length]));
        }
        return String.valueOf(stringBuilder);
    }

    @Override
    public boolean executeTask() {
        if (NPCs.getNearest(npc -> npc.getName().contains(strings[7])
                && (npc.getAnimation() == TRACKED_NPC_ANIMATION || npc.getId() == TRACKED_NPC_ID)) != null) {
            return this.walkToStall();
        }
        // Items still needed: drops with the target count and with higher thieving level
        int required = 30 - plugin.getGrubCount()
                + (100 - Skills.getLevel(Skill.THIEVING)) / 10;
        if (required <= 0) {
            this.walkToStall();
            return true;
        }
        int count = Inventory.getCount(true, COLLECTED_ITEM_ID);
        if (count < required && count <= 22) {
            TileObject tileObject;
            if (Inventory.isFull() && !Inventory.contains(COLLECTED_ITEM_ID)) {
                plugin.freeInventorySlot();
                return true;
            }
            if ((tileObject = TileObjects.getNearest(TARGET_OBJECT_ID)) == null) {
                return false;
            }
            if (!player.isMoving() && !player.isAnimating()) {
                tileObject.interact(strings[1]);
                return true;
            }
            return false;
        }
        TileObject tileObject = TileObjects.getNearest(object -> object.getName().contains(strings[5])
                && object.hasAction(strings[6]));
        if (tileObject == null) {
            return false;
        }
        if (!player.isMoving() && !player.isAnimating()) {
            tileObject.interact(strings[0]);
            return true;
        }
        return false;
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        return null;
    }

    private static void initStrings() {
        strings = new String[8];
        strings[0] = ThievingTask.decryptDes("", "");
        strings[1] = ThievingTask.decryptDes("", "");
        strings[2] = ThievingTask.decryptDes("", "");
        strings[3] = ThievingTask.decryptWithDigestKey("", "");
        strings[4] = ThievingTask.decryptWithDigestKey("", "");
        strings[5] = ThievingTask.decryptWithDigestKey("", "");
        strings[6] = ThievingTask.decryptWithDigestKey("", "");
        strings[7] = ThievingTask.decodeXor("", "");
    }

    @Override
    public boolean shouldRun() {
        this.current = ChamberContext.getCurrentRoom();
        this.roomIndex = ChamberContext.getRoomIndex();
        this.next = ChamberContext.getNextRoom();
        return this.current.roomType == RoomType.THIEVING;
    }

    @Inject
    protected ThievingTask(SquireChambersPlugin squireChambersPlugin, SquireChambersConfig squireChambersConfig, Client client) {
        super(squireChambersPlugin, squireChambersConfig, client);
        targetObjectId = TARGET_OBJECT_ID;
        trackedNpcId = TRACKED_NPC_ID;
    }

    static {
        ThievingTask.initStrings();
    }
}
