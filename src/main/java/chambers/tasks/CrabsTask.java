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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GraphicChanged;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

@TaskDesc(name = "Crabs", priority = 10000, blocking = true, register = true)
public class CrabsTask extends ChambersTask
{
    @Subscribe
    private void onGraphicChanged(GraphicChanged event)
    {
        Actor actor = event.getActor();

        if (actor.getName().contains(strings[18]) && actor.getGraphic() == 245)
        {
            trackCrab((NPC) actor);
            System.out.println(strings[19]);
        }
    }

    @Override
    public boolean shouldRun()
    {
        currentRoom = ChamberContext.getCurrentRoom();
        currentIndex = ChamberContext.getRoomIndex();
        targetRoom = ChamberContext.getNextRoom();
        return currentRoom.roomType == RoomType.CRABS;
    }

    private boolean moveOrInteract()
    {
        if (Reachable.isWalkable(currentRoom.exit)) {
            if (Movement.getDestination() != null && Movement.getDestination().equals(targetRoom.entrance)) {
                return false;
            }
            Movement.setDestination(targetRoom.entrance);
            return true;
        }
        TileObject target = findTargetObject();
        if (target == null) {
            return false;
        }
        if (!player.isMoving() && !player.isAnimating()) {
            target.interact(strings[0]);
            return true;
        }
        return false;
    }

    private TileObject findTargetObject() {
        return TileObjects.getNearest(obj ->
                obj.getName().equals(strings[53]) &&
                        obj.hasAction(strings[54]) &&
                        currentRoom.containsLocatable(obj)
        );
    }

    @Override
    public boolean executeTask()
    {
        if (NPCs.getNearest(n -> n.getName().contains(strings[56])) == null)
        {
            return moveOrInteract();
        }

        if (fetchItemIfNeeded())
        {
            return true;
        }

        expireTracked();

        handleRoomPoints();
        return true;
    }

    @Override
    public List<Prayer> getPrayers() {
        NPC crab = NPCs.getNearest(n -> n.getName().contains(strings[55]));
        if (crab == null)
        {
            return null;
        }
        else
        {
            return List.of(Prayer.PROTECT_FROM_MELEE);
        }
    }

    @Override
    public EquipmentSetup getEquipmentSetup()
    {
        return null;
    }

    private boolean fetchItemIfNeeded()
    {
        if (Inventory.contains(2347))
        {
            return false;
        }

        Item stockedItem = Inventory.getFirst(i -> i.getName().startsWith(strings[52]));
        Item equippedItem = Equipment.getFirst(i -> i.getName().startsWith(strings[51]));

        if (stockedItem == null && equippedItem == null)
        {
            // Check inventory is full
            if (Inventory.isFull())
            {
                plugin.freeInventorySlot();
                return true;
            }

            TileObject nearestObject = TileObjects.getNearest(o -> o.getName().contains(strings[49]) && o.hasAction(strings[50]));
            if (nearestObject == null)
            {
                return false;
            }

            nearestObject.interact(strings[1]);
            return true;
        }

        // Default to not blocking
        return false;
    }

    private void trackCrab(NPC npc)
    {
        int i = 0;

        while (i < trackedCrabs.size())
        {
            var crab = trackedCrabs.get(i).getNpc();
            if (crab != null && crab == npc)
            {
                break;
            }
            i++;
        }

        if (i >= trackedCrabs.size())
        {
            trackedCrabs.add(new NpcEntry(npc, client.getTickCount()));
            System.out.println(strings[16]);
        }
        else {
            trackedCrabs.get(i).setTick(client.getTickCount());
            System.out.println(strings[17]);
        }
    }

    private boolean isTracked(NPC npc)
    {

        if (npc == null)
        {
            System.out.println(strings[3]);
            return false;
        }

        int i;
        for (i = 0; i < trackedCrabs.size(); i++)
        {
            var entry = trackedCrabs.get(i);
            if (entry == null) continue;
            if (entry.getNpc() == null) continue;

            // we found a matching crab, check for loc too
            if (entry.getNpc().equals(npc) || npc.getWorldLocation().equals(entry.getNpc().getWorldLocation())) {
                return true;
            }
        }
        return false;
    }

    private boolean expireTracked()
    {
        int i;
        for (i = 0; i < trackedCrabs.size(); i++)
        {
            var entry = trackedCrabs.get(i);

            if (entry == null) continue;
            if (entry.getNpc() == null) continue;

            if (client.getTickCount() - entry.getTick() > 45)
            {
                trackedCrabs.clear();
                return true;
            }
        }
        return false;
    }

    private List<WorldPoint> buildLine(WorldPoint start, WorldPoint end)
    {
        List<WorldPoint> line = new ArrayList<>();
        if (start.getWorldX() == end.getWorldX())
        {
            int dist = Math.abs(end.getWorldY() - start.getWorldY());
            if (end.getWorldY() > start.getWorldY())
            {
                line = new WorldArea(start, 1, dist).toWorldPointList();
            }
            else
            {
                line = new WorldArea(end, 1, dist).toWorldPointList();
            }
        }

        if (start.getWorldY() == end.getWorldY())
        {
            int dist = Math.abs(end.getWorldX() - start.getWorldX());
            if (end.getWorldX() > start.getWorldX())
            {
                line = new WorldArea(start, dist, 1).toWorldPointList();
            }
            else
            {
                line = new WorldArea(end, dist, 1).toWorldPointList();
            }
        }

        // remove the destination
        line.remove(end);

        return line;
    }


    // joins straight lines from the start tile through each point
    private List<WorldPoint> buildPath(WorldPoint... points)
    {
        // Get the tile as a "start" point for pathing
        final TileObject startTile = TileObjects.getNearest(obj -> obj.getName().contains(strings[42]));
        if (startTile == null)
        {
            System.out.println(strings[41]);
            return null;
        }
        WorldPoint start = startTile.getWorldArea().getCenter();


        // For each point build a line
        List<WorldPoint> line = new ArrayList<>();
        WorldPoint dest = new WorldPoint(0,0,0);
        for (int i = 0; i < points.length; i++)
        {
            System.out.println("" + dest + "" + points[i]);

            List<WorldPoint> next = buildLine(i == 0 ? start : dest, points[i]);

            line.addAll(next);
            dest = points[i];
        }

        return line;
    }

    private boolean matchesName(String method, NPC npc)
    {
        if (npc == null)
        {
            System.out.println(strings[29]);
            return false;
        }
        if (method.equals(strings[30]))
        {
            return !npc.getName().contains(strings[34]);
        }
        if (method.equals(strings[31]))
        {
            return !npc.getName().contains(strings[35]);
        }
        if (method.equals(strings[32]))
        {
            return false;
        }
        if (method.equals(strings[33]))
        {
            return !npc.getName().contains(strings[36]);
        }

        System.out.println("" + method);
        return false;
    }

    private int getMagicWeaponId() {
        return EquipmentHelper.buildOlmRightHandSetup().get(EquipmentInventorySlot.WEAPON);
    }

    private int getMeleeWeaponId() {
        return EquipmentHelper.buildOlmLeftHandSetup().get(EquipmentInventorySlot.WEAPON);
    }

    private int getRangedCapeId() {
        return EquipmentHelper.buildRangedSetup().get(EquipmentInventorySlot.CAPE);
    }

    private int getRangedWeaponId() {
        return EquipmentHelper.buildRangedSetup().get(EquipmentInventorySlot.WEAPON);
    }

    private void equipRangedWeapon() {
        // 1. equip cape unless u already have it on
        int capeToEquip = getRangedCapeId();
        if (!Equipment.contains(capeToEquip)) {
            Item capeInv = Inventory.getFirst(capeToEquip);
            if (capeInv != null) {
                capeInv.interact(strings[8], strings[9], strings[10]);
            }
        }

        // 2. equip best weapon
        int toEquip = getRangedWeaponId();

        if (Equipment.contains(toEquip))
        {
            return;
        }

        Item weaponInv = Inventory.getFirst(toEquip);

        if (weaponInv == null)
        {
            return;
        }

        boolean isTwoHanded = Static.getItemManager().getItemStats(toEquip, false).getEquipment().isTwoHanded();
        if (Inventory.isFull() && isTwoHanded)
        {
            plugin.freeInventorySlot();
            return;
        }

        weaponInv.interact(strings[11], strings[12]);
    }

    private void equipMeleeWeapon() {
        int toEquip = getMeleeWeaponId();

        if (Equipment.contains(toEquip))
        {
            return;
        }

        Item weaponInv = Inventory.getFirst(toEquip);

        if (weaponInv == null)
        {
            return;
        }

        weaponInv.interact(strings[13], strings[14], strings[15]);
    }

    private void equipMagicWeapon() {
       // equip our current weapon
        int toEquip = getMagicWeaponId();

        if (Equipment.contains(toEquip))
        {
            return;
        }

        Item weaponInv = Inventory.getFirst(toEquip);

        if (weaponInv == null)
        {
            return;
        }

        weaponInv.interact(strings[6], strings[7]);
    }

    private void equipForSetup(String method)
    {
        if (method.equals(strings[37]))
        {
            equipRangedWeapon();
        }
        else if (method.equals(strings[38]))
        {
            equipMeleeWeapon();
        }
        else if (method.equals(strings[40]))
        {
            equipMagicWeapon();
        }
    }

    // attempt to target crab from given tile arg
    private boolean walkToPoints(String method, WorldPoint... points)
    {
        TileObject pathTile = TileObjects.getNearest(obj -> obj.getName().contains(method) && obj.getName().contains(strings[45]));

        if (pathTile == null)
        {
            return true;
        }

        WorldPoint destination = new WorldPoint(0,0,0);
        if (points.length == 0) return false;

        // the last point is never skipped, earlier ones only while a tracked crab sits on them
        for (int i = 0; i < points.length; i++)
        {
            WorldPoint loc = points[i];
            destination = loc;
            WorldPoint finalLoc = loc;
            final List<NPC> nearbyCrabs = NPCs.getAll(npc -> npc.getName().contains(strings[44]) && npc.getWorldLocation().equals(finalLoc));

            if (nearbyCrabs.size() > 1)
            {
                Movement.setDestination(finalLoc.createWorldArea(4).toWorldPointList().stream()
                        .filter(Reachable::isWalkable)
                        .max(Comparator.comparingDouble(wp -> wp.distanceToHypotenuse(finalLoc)))
                        .orElse(null));
                return false;
            }

            final NPC crab = nearbyCrabs.isEmpty() ? null : nearbyCrabs.get(0);
            if (i != points.length - 1 && !isTracked(crab))
            {
                moveTowardPoints(destination, true, Arrays.copyOfRange(points, 0, i + 1));
                return false;
            }
        }

        final WorldPoint finalDestination = destination;
        NPC npc = NPCs.getNearest(n -> n.getName().contains(strings[43]) && n.getWorldLocation().equals(finalDestination));
        if (matchesName(method, npc))
        {
            equipForSetup(method);
            npc.interact(strings[28]);
            sleep(1);
            return false;
        }

        moveTowardPoints(destination, false, points);
        return false;
    }

    private void moveTowardPoints(WorldPoint destination, boolean forceAttack, WorldPoint... points)
    {
        System.out.println(Arrays.toString(points));

        List<WorldPoint> path = buildPath(points);

        final NPC crab = NPCs.getNearest(destination,
                npc -> npc.getName().contains(strings[47]) &&
                    npc.getInteracting() != null &&
                        npc.getInteracting().equals(player) &&
                        !isTracked(npc)

        );

        if (crab == null)
        {
            interactNearestCrab();
            return;
        }

        WorldPoint movePosition = pickStep(destination, crab, path);

        if (forceAttack && crab.getWorldLocation().equals(destination) && player.getWorldLocation().distanceTo2DHypotenuse(destination) == 1)
        {
            useItemOnNpc(crab);
            return;
        }

        if (crab.isMoving() && crab.distanceTo(player) < 3)
            return;

        Movement.setDestination(movePosition);

    }

    private WorldPoint pickStep(WorldPoint crabDesiredPoint, NPC npc, List<WorldPoint> path)
    {
        return crabDesiredPoint.createWorldArea(1).toWorldPointList().stream()
                .filter(wp -> Reachable.isWalkable(wp) && !wp.equals(crabDesiredPoint) && !path.contains(wp))
                .min(Comparator.comparingDouble((WorldPoint wp) -> crabDesiredPoint.distanceTo2DHypotenuse(wp))
                        .thenComparingDouble(wp -> -npc.distanceTo(wp)))
                .orElse(null);
    }

    private void useItemOnNpc(NPC npc)
    {
        Item item = Inventory.getFirst(i -> i.getName().startsWith(strings[46]));

        if (item != null)
        {
            item.interact(strings[4]);
        }

        npc.interact(strings[5]);
    }

    private void handleRoomPoints()
    {
        final var innerPointA = ChamberPoint.CRABS_BASE_1.resolve(currentRoom);
        final var innerPointB = ChamberPoint.CRABS_BASE_2.resolve(currentRoom);

        final var middlePointA = ChamberPoint.CRABS_MOVABLE_1.resolve(currentRoom);
        final var middlePointB = ChamberPoint.CRABS_MOVABLE_2.resolve(currentRoom);
        final var middlePointC = ChamberPoint.CRABS_MOVABLE_3.resolve(currentRoom);
        final var middlePointD = ChamberPoint.CRABS_MOVABLE_4.resolve(currentRoom);

        if (currentRoom.doorType == DoorType.TEMPLATE_WEST)
        {
            if (!walkToPoints(strings[20], innerPointA, innerPointB, middlePointA)) return;
            if (!walkToPoints(strings[21], innerPointA, innerPointB, middlePointB)) return;
            if (!walkToPoints(strings[22], innerPointA, innerPointB, middlePointC)) return;
            if (!walkToPoints(strings[23], innerPointA, innerPointB, middlePointD)) return;
        }

        if (currentRoom.doorType == DoorType.TEMPLATE_EAST)
        {
            final var singlePoint = ChamberPoint.CRABS_SINGLE.resolve(currentRoom);

            if (!walkToPoints(strings[24], singlePoint))
            {
                // return if player in motion
                if (player.isMoving()) return;

                var path = buildPath(singlePoint);

                final NPC crab = NPCs.getNearest(
                        n -> path.contains(n.getWorldLocation())
                                && !n.isMoving()
                                && !n.getWorldLocation().equals(singlePoint)
                );

                if (crab != null)
                {
                    Movement.setDestination(singlePoint.createWorldArea(4).toWorldPointList().stream()
                            .filter(Reachable::isWalkable)
                            .max(Comparator.comparingDouble(wp -> wp.distanceToHypotenuse(singlePoint)))
                            .orElse(null));
                }
                return;
            }

            if (!walkToPoints(strings[25], innerPointA, innerPointB, middlePointA)) return;
            if (!walkToPoints(strings[26], innerPointA, innerPointB, middlePointB)) return;

            final var doubleInnerPointA = ChamberPoint.CRABS_DOUBLE_1.resolve(currentRoom);
            final var doubleInnerPointB = ChamberPoint.CRABS_DOUBLE_2.resolve(currentRoom);

            if (!walkToPoints(strings[27], doubleInnerPointA, doubleInnerPointB)) return;
        }
    }

    private void interactNearestCrab()
    {
        final NPC crab = NPCs.getNearest(n -> n.getName().contains(strings[48]) && !isTracked(n));

        equipMagicWeapon();

        if (crab == null) return;
        if (crab.getInteracting() != null) return;
        if (client.getTickCount() - lastInteractTick < 5) return;

        crab.interact(strings[2]);
        lastInteractTick = client.getTickCount();
    }

    List<NpcEntry> trackedCrabs = new ArrayList<>();
    private int lastInteractTick = -1;

    private int currentIndex = -1;

    private RaidRoom currentRoom;
    private RaidRoom targetRoom;

    @Inject
    protected CrabsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client)
    {
        super(plugin, config, client);
    }

    static {
        initStrings();
    }

    private static String[] strings;
    private static void initStrings() {
        strings = new String[57];

        strings[0] = decryptCipher("", "");
        strings[1] = decryptCipher("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptCipher("", "");
        strings[4] = decryptCipher("", "");
        strings[5] = decryptCipher("", "");
        strings[6] = decryptCipher("", "");

        strings[7] = decryptDes("", "");
        strings[8] = decryptCipher("", "");
        strings[9] = decryptCipher("", "");
        strings[10] = decodeXor("", "");
        strings[11] = decryptDes("", "");
        strings[12] = decryptCipher("", "");

        strings[13] = decryptCipher("", "");
        strings[14] = decryptCipher("", "");
        strings[15] = decodeXor("", "");
        strings[16] = decodeXor("", "");
        strings[17] = decodeXor("", "");
        strings[18] = decryptDes("", "");
        strings[19] = decodeXor("", "");
        strings[20] = decryptCipher("", "");

        strings[21] = decodeXor("", "");
        strings[22] = decryptCipher("", "");
        strings[23] = decodeXor("", "");
        strings[24] = decryptCipher("", "");
        strings[25] = decodeXor("", "");
        strings[26] = decryptCipher("", "");

        strings[27] = decryptDes("", "");
        strings[28] = decodeXor("", "");
        strings[29] = decodeXor("", "");
        strings[30] = decodeXor("", "");
        strings[31] = decryptCipher("", "");
        strings[32] = decryptDes("", "");

        strings[33] = decodeXor("", "");
        strings[34] = decodeXor("", "");
        strings[35] = decryptCipher("", "");
        strings[36] = decryptCipher("", "");
        strings[37] = decryptCipher("", "");
        strings[38] = decryptDes("", "");

        strings[39] = decryptDes("", "");
        strings[40] = decryptCipher("", "");
        strings[41] = decryptCipher("", "");
        strings[42] = decryptCipher("", "");
        strings[43] = decryptCipher("", "");
        strings[44] = decryptCipher("", "");

        strings[45] = decryptCipher("", "");
        strings[46] = decryptCipher("", "");
        strings[47] = decryptDes("", "");
        strings[48] = decryptCipher("", "");

        strings[49] = decodeXor("", "");
        strings[50] = decodeXor("", "");
        strings[51] = decodeXor("", "");
        strings[52] = decodeXor("", "");
        strings[53] = decodeXor("", "");
        strings[54] = decodeXor("", "");

        strings[55] = decryptCipher("", "");
        strings[56] = decodeXor("", "");
    }

    private static String decryptCipher(String data, String seed) {
        try {

            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(seed.getBytes(StandardCharsets.UTF_8)), "");
                Cipher cipher = Cipher.getInstance("");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }

        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String seed) {
        try {

            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(seed.getBytes(StandardCharsets.UTF_8)), 8), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        }

        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encodedString, String seed) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedStringBuilder = new StringBuilder();
        char[] seedChars = seed.toCharArray();
        int seedIndex = 0;

        for (char encodedChar : encodedString.toCharArray()) {
            char decodedChar = (char) (encodedChar ^ seedChars[seedIndex % seedChars.length]);
            decodedStringBuilder.append(decodedChar);
            seedIndex++;
        }

        return decodedStringBuilder.toString();
    }
}
