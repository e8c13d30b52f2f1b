package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Guardians", priority = 10000, blocking = true)
public class GuardiansTask extends ChambersTask {
    private RaidRoom currentRoom;
    private RaidRoom nextRoom;

    int lastInteractTick;
    int idleTicks = 0;

    private int roomIndex = -1;

    // Build the constant tables before any instance is used
    static {
        initIntConstants();
        initStringConstants();
    }

    @Inject
    protected GuardiansTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean executeTask() {
        NPC guardian = NPCs.getNearest(
                n -> n.getName().contains(stringConstants[11]) && n.hasAction(stringConstants[12])
        );

        if (guardian == null) {
            return handleMovement();
        }
        if (Combat.getAttackStyle()!= Combat.AttackStyle.THIRD&&getEquipmentSetup().isFullyEquipped()){
            Combat.setAttackStyle(Combat.AttackStyle.THIRD);
            return true;
        }

        int currentTick = this.client.getTickCount();
        WorldPoint attackTile = findAttackTile();
        if (player.distanceTo(attackTile) <= 1) {
            idleTicks++;
            if (idleTicks == 2) {
                // Step to the adjacent walkable tile closest to the guardian
                Movement.setDestination(player.getWorldLocation().createWorldArea(1).toWorldPointList().stream().filter(Reachable::isWalkable).min(
                        Comparator.comparingDouble(x -> (double) guardian.getWorldArea().distanceTo((WorldPoint) x)).thenComparingDouble(x -> ((WorldPoint) x).distanceTo2DHypotenuse(player.getWorldLocation()))
                ).orElse(null));
            } else if (idleTicks > 2 && (currentTick - lastInteractTick) > 4) {
                lastInteractTick = currentTick;
                guardian.interact(stringConstants[0]);
            }
        } else {
            idleTicks = 0;
            if (guardian.getWorldArea().isInMeleeDistance(player.getWorldLocation())) {
                Movement.setDestination(attackTile);
            } else if (!player.getWorldLocation().equals(attackTile)) {
                Movement.setDestination(attackTile);
            }
        }



        return true;
    }

    @Override
    public boolean shouldRun() {
        currentRoom = ChamberContext.getCurrentRoom();
        roomIndex = ChamberContext.getRoomIndex();

        nextRoom = ChamberContext.getNextRoom();

        return isSame(currentRoom.roomType, RoomType.GUARDIANS);
    }



    @Override
    public EquipmentSetup getEquipmentSetup() {
        return EquipmentHelper.createSetup(EquipmentHelper.buildRoomGearIds(RoomType.GUARDIANS));
    }

    @Override
    public List<Prayer> getPrayers() {
        NPC guardian = NPCs.getNearest(
                n -> n.getName().contains(stringConstants[5]) && n.hasAction(stringConstants[6])
        );

        if (guardian == null) {
            return null;
        }

        if (guardian.getWorldLocation().distanceTo(player) > 5) {
            return null;
        }

        return Prayers.getOffensive();
    }

    private TileObject findInteractableObject() {

        return TileObjects.getNearest(
            o -> o.getName().equals(stringConstants[3]) &&
                    o.hasAction(stringConstants[4]) && currentRoom.containsLocatable(o)
        );
    }

    private boolean handleMovement() {
        if (Reachable.isWalkable(currentRoom.exit)) {
            if (Movement.getDestination() != null && Movement.getDestination().equals(nextRoom.entrance)) {
                return false;
            }

            Movement.setDestination(nextRoom.entrance);
            return true;
        }

        TileObject entrance = findInteractableObject();
        if (entrance == null) {
            Movement.setDestination(currentRoom.origin.dx(16).dy(16));
            return true;
        }

        if (!(player.isMoving()) && !(player.isAnimating())) {
            entrance.interact(stringConstants[2]);
              return true;
        }

        return false;
    }



    private WorldArea getGuardianArea() {
        List<NPC> guardianNPCs = NPCs.getAll(
                n -> n.getName().contains(stringConstants[9]) && n.hasAction(stringConstants[10])
        );

        if (isZero(guardianNPCs.size())) {
            return null;
        }

        if (isEqual(guardianNPCs.size(), 2)) {
            WorldPoint firstGuard = guardianNPCs.get(0).getWorldLocation();
            WorldPoint secondGuard = guardianNPCs.get(1).getWorldLocation();
            System.out.println(stringConstants[1]);
            if (isAtLeast(firstGuard.getWorldX(), secondGuard.getWorldX()) && !isLess(firstGuard.getWorldY(), secondGuard.getWorldY())) {
                return new WorldArea(
                        secondGuard.dx(-2).dy(-2),
                        firstGuard.dx(3).dy(3)
                );
            } else {
                return new WorldArea(
                        firstGuard.dx(-2).dy(-2),
                        secondGuard.dx(3).dy(3)
                );
            }
        } else {
            return new WorldArea(
                    guardianNPCs.get(0).getWorldLocation().dx(-2).dy(-2),
                    6, 6
            );
        }
    }

    private WorldPoint findAttackTile() {
        NPC guardian = NPCs.getNearest(
                n -> n.getName().contains(stringConstants[7]) && n.hasAction(stringConstants[8])
        );
        return this.getGuardianArea()
                .getMeleeTiles(this.client)
                .stream()
                .filter(Reachable::isWalkable)
                .min(Comparator.comparingDouble(a -> a.distanceToHypotenuse(guardian.getWorldLocation())))
                .orElse(null);

    }



    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static String desDecrypt(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static String xorDecrypt(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] arrc = string2.toCharArray();
        int n3 = intConstants[1];
        char[] arrc2 = string.toCharArray();
        int n4 = arrc2.length;
        int n5 = intConstants[1];
        while (isLess(n5, n4)) {
            char c2 = arrc2[n5];
            stringBuilder.append((char)(c2 ^ arrc[n3 % arrc.length]));
            ++n3;
            ++n5;
        }
        return String.valueOf(stringBuilder);
    }
    private static String aesDecrypt(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    private static void initStringConstants() {
        GuardiansTask.stringConstants = new String[GuardiansTask.intConstants[16]];
        GuardiansTask.stringConstants[GuardiansTask.intConstants[1]] = aesDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[2]] = desDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[3]] = xorDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[6]] = xorDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[4]] = xorDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[8]] = aesDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[7]] = xorDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[10]] = xorDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[11]] = aesDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[12]] = aesDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[13]] = desDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[14]] = xorDecrypt("", "");
        GuardiansTask.stringConstants[GuardiansTask.intConstants[15]] = desDecrypt("", "");
    }
    private static void initIntConstants() {
        GuardiansTask.intConstants = new int[17];
        GuardiansTask.intConstants[0] = -1;
        GuardiansTask.intConstants[1] = 0;
        GuardiansTask.intConstants[2] = 1;
        GuardiansTask.intConstants[3] = 2;
        GuardiansTask.intConstants[4] = 4;
        GuardiansTask.intConstants[5] = -2;
        GuardiansTask.intConstants[6] = 3;
        GuardiansTask.intConstants[7] = 6;
        GuardiansTask.intConstants[8] = 5;
        GuardiansTask.intConstants[9] = 16;
        GuardiansTask.intConstants[10] = 7;
        GuardiansTask.intConstants[11] = 8;
        GuardiansTask.intConstants[12] = 9;
        GuardiansTask.intConstants[13] = 10;
        GuardiansTask.intConstants[14] = 11;
        GuardiansTask.intConstants[15] = 12;
        GuardiansTask.intConstants[16] = 13;
    }


    private static int[] intConstants;
    private static String[] stringConstants;
}
