package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Vasa", priority = 10000, blocking = true)
public class VasaTask extends ChambersTask {

    @Inject
    protected VasaTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
        lastPosition = new WorldPoint(0, 0, 0);
    }

    private int roomNumber = -1;
    private RaidRoom room;
    private RaidRoom nextRoom;
    private NPC vasaNpc;
    private int lastAttackTick = -1;
    private WorldPoint lastPosition;

    private NPC vasaCandidate;

    @Override
    public boolean executeTask() {
        if (player.distanceTo(room.entrance) <= 1) {
            if (interactWithObject()) {
                return true;
            }
        }
        int phase = RaidState.getPhase();
        System.out.println(RaidState.getPhase() + "");
        NPC vasa = NPCs.getNearest(npc -> npc.getName().contains(strings[20]) && room.containsLocatable(npc));
        if (vasa != null) {
            Movement.setDestination(vasa.getWorldArea().getRandom());
            return true;
        }
        switch (phase) {
            case 0:
                if (takeLoot()) {
                    return true;
                }
                return walkToNextRoom();
            case 1:
                return escapeAttack();
            case 2:
                return attackOrDodge(true);
            case 3:
                return fightVasa();
            case 4:
                return attackOrDodge(false);
        }
        return true;
    }

    @Override
    public List<Prayer> getPrayers() {
        List<Prayer> prayers = new ArrayList<>();
        NPC vasa = NPCs.getNearest(npc -> npc.getName().contains(strings[19]));
        if (vasa == null) return null;
        List<Prayer> offensivePrayers = Prayers.getOffensive();
        prayers.add(Prayer.PROTECT_FROM_MISSILES);
        prayers.addAll(offensivePrayers);
        return prayers;
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        return EquipmentHelper.createSetup(EquipmentHelper.buildRoomGearIds(RoomType.VASA));
    }

    @Override
    public boolean shouldRun() {
        this.room = plugin.getCurrentRoom();
        this.roomNumber = plugin.getRoomNumber();
        this.nextRoom = plugin.getNextRoom();
        return room.roomType == RoomType.VASA;
    }

    private boolean interactWithObject() {
        TileObject tileObject = TileObjects.getNearest(object -> object.getName().toLowerCase().contains(strings[11]) && (object.hasAction(strings[12])));
        if (tileObject == null) {
            System.out.println(strings[7]);
            return false;
        }
        tileObject.interact(strings[8]);
        return true;
    }

    private boolean escapeAttack() {
        NPC vasa = findNearestNpc();
        if (vasa == null) return false;
        if (vasa.getAnimation() != -1) {
            System.out.print(strings[6]);
            return false;
        } else {
            if (vasa.getWorldArea().distanceTo(player) < 3) {
                WorldPoint dest = player.getWorldLocation().createWorldArea(2).toWorldPointList().stream()
                        .filter(Reachable::isWalkable)
                        .max(Comparator.comparingInt((WorldPoint wp) -> (vasa.getWorldArea()).distanceTo(wp))
                                .thenComparingDouble((wp) -> -player.distanceTo(wp)))
                        .orElse(null);
                if (dest == null) return false;
                Movement.setDestination(dest);
                return true;
            }
        }
        return false;
    }

    private NPC findNearestNpc() {
        return NPCs.getNearest(npc -> npc.getName().contains(strings[13]) && (npc.hasAction(strings[14])) && room.containsLocatable(npc));
    }

    private NPC findVasaNpc() {
        return NPCs.getNearest(npc -> npc.getName().contains(strings[15]) && npc.hasAction(strings[16]) && room.containsLocatable(npc));
    }

    private boolean walkToNextRoom() {
        if (Reachable.isWalkable(room.exit)) {
            if (Movement.getDestination() != null && Movement.getDestination().equals(nextRoom.entrance))
                return false;
            Movement.setDestination(nextRoom.entrance);
            return true;
        }
        TileObject tileObject = findMoveObject();
        if (tileObject == null) {
            Movement.setDestination(room.origin.dx(16).dy(16));
            return true;
        }

        if (!player.isMoving() && !player.isAnimating()) {
            tileObject.interact(strings[1]);
            return true;
        }
        return false;
    }

    private boolean takeLoot() {
        if (Inventory.isFull()) return false;
        TileItem drop = TileItems.getNearest(item -> item.getName().startsWith(strings[10])
                && room.containsLocatable(item)
                && Reachable.isInteractable(item));
        if (drop == null) return false;
        drop.interact(strings[9]);
        return true;
    }

    private TileObject findMoveObject() {
        return TileObjects.getNearest(object -> object.getName().equals(strings[17])
                && (object.hasAction(strings[18]))
                && room.containsLocatable(object));
    }

    private boolean attackOrDodge(boolean avoidPath) {
        vasaNpc = findNearestNpc();
        if (vasaNpc == null) {
            return false;
        }
        if (avoidPath && isPathBlocked()) {
            System.out.println(strings[2]);
            Movement.setDestination(findMeleeTile());
            return true;
        }
        if (client.getTickCount() - lastAttackTick > 1) {
            vasaNpc.interact(strings[3]);
            lastAttackTick = client.getTickCount();
            lastPosition = player.getWorldLocation();
            System.out.println(strings[4]);
            return true;
        } else {
            List<WorldPoint> projectileArea = new ArrayList<>(lastPosition.createWorldArea(1).toWorldPointList());
            for (Projectile projectile : Projectiles.getAll(1329)) {
                if (projectile == null)
                    continue;
                projectileArea.addAll(WorldPoint.fromLocal(client, projectile.getTarget()).createWorldArea(1).toWorldPointList());
            }
            if (projectileArea.contains(player.getWorldLocation())) {
                if (avoidPath) {
                    WorldPoint meleeTile = findMeleeTile();
                    int distanceToVasa;
                    if (config.vasaToggle()) {
                        distanceToVasa = 5;
                    } else {
                        distanceToVasa = 4;
                    }
                    Movement.setDestination(player.getWorldLocation().createWorldArea(2).toWorldPointList().stream().filter((wp) -> Reachable.isWalkable(wp) && !projectileArea.contains(wp)).
                            min(Comparator.comparingInt((WorldPoint wp) -> Math.abs(distanceToVasa - vasaNpc.getWorldArea().distanceTo(wp)))
                                    .thenComparingInt((wp) -> meleeTile == null ? 0 : wp.distanceToPath(client, meleeTile))).orElse(null));
                } else {
                    Movement.setDestination(player.getWorldLocation().createWorldArea(2).toWorldPointList().stream().filter((wp) -> Reachable.isWalkable(wp) && !projectileArea.contains(wp)).
                            min(Comparator.comparingInt((wp) -> Math.abs(4 - vasaNpc.getWorldArea().distanceTo(wp)))).orElse(null));
                }
                return true;
            } else {
                vasaNpc.interact(strings[5]);
                return true;
            }

        }
    }

    private WorldPoint findMeleeTile() {
        NPC vasa = findVasaNpc();
        if (vasa == null) return null;
        List<WorldPoint> meleeTiles = vasa.getWorldArea().getMeleeTiles(Static.getClient()).stream()
                .filter(Reachable::isWalkable)
                .collect(Collectors.toList());
        if (meleeTiles.isEmpty()) return null;
        WorldPoint firstTile = meleeTiles.get(0);
        // tiles sharing a row or column with the first melee tile

        List<WorldPoint> orthogonalPoints = meleeTiles.stream().filter((w) -> w.getWorldX() == firstTile.getWorldX() || w.getWorldY() == firstTile.getWorldY()).collect(Collectors.toList());
        meleeTiles.removeAll(orthogonalPoints);
        if (meleeTiles.isEmpty() || meleeTiles.size() > orthogonalPoints.size()) {
            return orthogonalPoints.get(0);
        }
        return meleeTiles.get(0);
    }

    private boolean isPathBlocked() {
        if (findVasaNpc() == null) return false;
        WorldPoint meleeTile = findMeleeTile();
        if (meleeTile == null) return false;
        for (WorldPoint wp : player.getWorldLocation().pathTo(client, meleeTile)) {
            if (vasaNpc.getWorldArea().contains(wp)) {
                return true;
            }
        }
        return false;
    }

    private boolean fightVasa() {
        NPC vasa = findVasaNpc();
        NPC nearest = findNearestNpc();
        if (vasa == null || nearest == null)
            return false;
        if (vasa.isDead()) {
            Movement.setDestination(room.origin.dx(15).dy(15));
            return true;
        }
        ensureAttackStyle();
        if (player.getInteracting() != null && player.getInteracting().equals(vasa))
            return false;
        WorldPoint meleeTile = findMeleeTile();
        if (meleeTile != null && player.distanceTo(meleeTile) > 2) {
            Movement.setDestination(meleeTile);
            return true;
        }
        vasa.interact(strings[0]);
        return true;
    }

    public void ensureAttackStyle() {
        if (getEquipmentSetup().isFullyEquipped() && Combat.getAttackStyle() != Combat.AttackStyle.FIRST) {
            if (Equipment.contains(22978, 11889)) {
                Combat.setAttackStyle(Combat.AttackStyle.FIRST);
            }

        }
    }

    private void refreshPosition() {
        WorldPoint wp = room.origin;
    }

    private void noop() {}

    private static String decryptHashedKey(String encryptedString, String secretKeyString) {
    	try {
            // Generate key from secret string
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKeyString.getBytes(StandardCharsets.UTF_8)), "");

            // Decrypt data
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String encryptedString, String secretKeyString) {
    	try {
            // Generate key from secret string
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKeyString.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            // Decrypt data
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    private static String decryptXor(String encryptedString, String secretKeyString) {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder plaintext = new StringBuilder();
        char[] secretKeyChars = secretKeyString.toCharArray();
        int secretKeyIndex = 0;
        for (char encryptedChar : encryptedString.toCharArray()) {
            plaintext.append((char) (encryptedChar ^ secretKeyChars[secretKeyIndex++ % secretKeyChars.length]));
        }

        return String.valueOf(plaintext);
    }

    private static String[] strings;

    static {
        initStrings();
    }

    private static void initStrings() {
    	strings = new String[21];
    	strings[0] = decryptHashedKey("", "");
    	strings[1] = decryptHashedKey("", "");
    	strings[2] = decryptDes("", "");
    	strings[3] = decryptXor("", "");
    	strings[4] = decryptDes("", "");
    	strings[5] = decryptHashedKey("", "");
    	strings[6] = decryptDes("", "");
    	strings[7] = decryptDes("", "");
    	strings[8] = decryptDes("", "");
    	strings[9] = decryptHashedKey("", "");
    	strings[10] = decryptHashedKey("", "");
    	strings[11] = decryptDes("", "");
    	strings[12] = decryptXor("", "");
    	strings[13] = decryptXor("", "");
    	strings[14] = decryptHashedKey("", "");
    	strings[15] = decryptXor("", "");
    	strings[16] = decryptHashedKey("", "");
    	strings[17] = decryptHashedKey("", "");
    	strings[18] = decryptXor("", "");
    	strings[19] = decryptDes("", "");
    	strings[20] = decryptHashedKey("", "");
    }
}
