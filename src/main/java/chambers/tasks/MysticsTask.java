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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.CollisionData;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Prayer;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name="Mystics",priority=10000,blocking=true,register=true)
public class MysticsTask
extends ChambersTask {
    private List<TrackedNpc> trackedNpcs;
    private Set<Integer> seenIndices = new HashSet<Integer>();
    private int roomIndex;
    private RaidRoom nextRoom;
    private RaidRoom currentRoom;
    private boolean interactMode;
    private static int[] constants;
    private static String[] strings;

    @Override
    public boolean shouldRun() {
        this.currentRoom = ChamberContext.getCurrentRoom();
        this.roomIndex = ChamberContext.getRoomIndex();
        this.nextRoom = ChamberContext.getNextRoom();
        if (MysticsTask.isSame(this.currentRoom.roomType, RoomType.MYSTICS)) {
            return constants[2] != 0;
        }
        this.trackedNpcs.clear();
        this.interactMode = constants[1] != 0;
        return constants[1] != 0;
    }

    private static boolean isNotEqual(int first, int second) {
        return first != second;
    }

    // Steps along the line between both tiles and checks the collision flags of every crossed tile
    private static boolean hasLineOfSight(Client client, Tile from, Tile to) {
        if (MysticsTask.isNotEqual(from.getPlane(), to.getPlane())) {
            return constants[1] != 0;
        }
        CollisionData[] collisionMaps = client.getCollisionMaps();
        if (MysticsTask.isNull(collisionMaps)) {
            return constants[1] != 0;
        }
        int[][] flags = collisionMaps[from.getPlane()].getFlags();
        Point start = from.getSceneLocation();
        Point end = to.getSceneLocation();
        if (MysticsTask.isEqual(start.getX(), end.getX()) && MysticsTask.isEqual(start.getY(), end.getY())) {
            return constants[2] != 0;
        }
        int dx = end.getX() - start.getX();
        int dy = end.getY() - start.getY();
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int xFlags = constants[9];
        int yFlags = constants[9];
        int xBlockFlags = MysticsTask.isNegative(dx) ? (xFlags |= constants[10]) : (xFlags |= constants[11]);
        int yBlockFlags = MysticsTask.isNegative(dy) ? (yFlags |= constants[3]) : (yFlags |= constants[12]);
        if (MysticsTask.isGreater(absDx, absDy)) {
            int x = start.getX();
            int shiftedY = start.getY() << constants[7];
            int shiftedDy = dy << constants[7];
            int slope = shiftedDy / absDx;
            int half = constants[13];
            int fixedY = shiftedY + half;
            if (MysticsTask.isNegative(dy)) {
                --fixedY;
            }
            int step = MysticsTask.isNegative(dx) ? constants[0] : constants[2];
            while (MysticsTask.isNotEqual(x, end.getX())) {
                x += step;
                int currentY = fixedY >>> constants[7];
                if (MysticsTask.isNonZero(flags[x][currentY] & xBlockFlags)) {
                    return constants[1] != 0;
                }
                fixedY += slope;
                int nextY = fixedY >>> constants[7];
                if (!MysticsTask.isNotEqual(nextY, currentY) || !MysticsTask.isNonZero(flags[x][nextY] & yBlockFlags)) continue;
                return constants[1] != 0;
            }
        } else {
            int y = start.getY();
            int shiftedX = start.getX() << constants[7];
            int shiftedDx = dx << constants[7];
            int slope = shiftedDx / absDy;
            int half = constants[13];
            int fixedX = shiftedX + half;
            if (MysticsTask.isNegative(dx)) {
                --fixedX;
            }
            int step = MysticsTask.isNegative(dy) ? constants[0] : constants[2];
            while (MysticsTask.isNotEqual(y, end.getY())) {
                y += step;
                int currentX = fixedX >>> constants[7];
                if (MysticsTask.isNonZero(flags[currentX][y] & yBlockFlags)) {
                    return constants[1] != 0;
                }
                fixedX += slope;
                int nextX = fixedX >>> constants[7];
                if (!MysticsTask.isNotEqual(nextX, currentX) || !MysticsTask.isNonZero(flags[nextX][y] & xBlockFlags)) continue;
                return constants[1] != 0;
            }
        }
        return constants[2] != 0;
    }

    private boolean walkToNextRoom() {
        if (MysticsTask.isNonZero(Reachable.isWalkable(this.currentRoom.exit) ? 1 : 0)) {
            if (MysticsTask.isNotNull(Movement.getDestination()) && MysticsTask.isNonZero(Movement.getDestination().equals(this.nextRoom.exit) ? 1 : 0)) {
                return constants[1] != 0;
            }
            Movement.setDestination(this.nextRoom.entrance);
            return constants[2] != 0;
        }
        TileObject tileObject = this.findNearestObject();
        if (MysticsTask.isNull(tileObject)) {
            Movement.setDestination(this.currentRoom.origin.dx(constants[7]).dy(constants[7]));
            return constants[2] != 0;
        }
        if (MysticsTask.isZero(this.player.isMoving() ? 1 : 0) && !MysticsTask.isNonZero(this.player.isAnimating() ? 1 : 0)) {
            tileObject.interact(strings[constants[8]]);
            return constants[2] != 0;
        }
        return constants[1] != 0;
    }

    private static String xorDecrypt(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int i = constants[1];
        while (MysticsTask.isLess(i, length)) {
            char c = encodedChars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private void refreshNpcs() {
        List<NPC> npcs = NPCs.getAll(npc -> npc.getName().contains(strings[constants[20]]));
        if (MysticsTask.isNonZero(npcs.isEmpty() ? 1 : 0)) {
            this.walkToNextRoom();
            return;
        }
        for (int i = constants[1]; MysticsTask.isLess(i, npcs.size()); ++i) {
            NPC npc = npcs.get(i);
            if (MysticsTask.isNull(npc)) {
                continue;
            }
            TrackedNpc trackedNpc = new TrackedNpc(npc);
            if (!MysticsTask.isZero(this.trackedNpcs.contains(trackedNpc) ? 1 : 0)) continue;
            this.trackedNpcs.add(trackedNpc);
            System.out.println("" + npc.getIndex());
        }
        this.trackedNpcs.removeIf(trackedNpc -> MysticsTask.isNull(trackedNpc.getNpc()));
        for (TrackedNpc trackedNpc : this.trackedNpcs) {
            if (MysticsTask.isNonZero(trackedNpc.isFlagged() ? 1 : 0)) continue;
            Actor actor = trackedNpc.getNpc().getInteracting();
            if (!MysticsTask.isLessOrEqual(trackedNpc.getNpc().getWorldArea().distanceTo(this.player), constants[6]) || !MysticsTask.isNotNull(actor) || !MysticsTask.isNonZero(actor.equals(this.player) ? 1 : 0) || !MysticsTask.isNonZero(trackedNpc.getNpc().isMoving() ? 1 : 0)) continue;
            trackedNpc.setFlagged(constants[2] != 0);
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public List<Prayer> getPrayers() {
        if (MysticsTask.isNull(NPCs.getNearest(npc -> MysticsTask.isNonZero(npc.getName().contains(strings[constants[6]]) ? 1 : 0) && MysticsTask.isNonZero(npc.hasAction(strings[constants[19]]) ? 1 : 0)))) {
            return null;
        }
        ArrayList<Prayer> prayers = new ArrayList<Prayer>();
        List<Prayer> offensive = Prayers.getOffensive();
        prayers.add(Prayer.PROTECT_FROM_MAGIC);
        prayers.addAll(offensive);
        return prayers;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isLessOrEqual(int first, int second) {
        return first <= second;
    }

    private static String desDecrypt(String cipherText, String keySeed) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(keySeed.getBytes(StandardCharsets.UTF_8)), constants[10]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            byte[] raw = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            byte[] stringBytes = cipher.doFinal(raw);
            return new String(stringBytes, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[24];
        MysticsTask.constants[0] = -1;
        MysticsTask.constants[1] = 0;
        MysticsTask.constants[2] = 1;
        MysticsTask.constants[3] = 2;
        MysticsTask.constants[4] = 3;
        MysticsTask.constants[5] = 4;
        MysticsTask.constants[6] = 10;
        MysticsTask.constants[7] = 16;
        MysticsTask.constants[8] = 5;
        MysticsTask.constants[9] = 0x240100;
        MysticsTask.constants[10] = 8;
        MysticsTask.constants[11] = 0x80;
        MysticsTask.constants[12] = 0x20;
        MysticsTask.constants[13] = 0x8000;
        MysticsTask.constants[14] = 6;
        MysticsTask.constants[15] = 5528;
        MysticsTask.constants[16] = 5487;
        MysticsTask.constants[17] = 7;
        MysticsTask.constants[18] = 9;
        MysticsTask.constants[19] = 11;
        MysticsTask.constants[20] = 12;
        MysticsTask.constants[21] = 13;
        MysticsTask.constants[22] = 14;
        MysticsTask.constants[23] = 15;
    }

    public boolean isSeenFrom(Client client, WorldArea area, WorldArea otherArea) {
        Iterator<WorldPoint> iterator = area.toWorldPointList().iterator();
        while (MysticsTask.isNonZero(iterator.hasNext() ? 1 : 0)) {
            WorldPoint worldPoint = iterator.next();
            if (!MysticsTask.isZero(this.hasLineOfSight(client, worldPoint.toWorldArea(), otherArea) ? 1 : 0)) continue;
            return constants[1] != 0;
        }
        return constants[2] != 0;
    }

    private static void initStrings() {
        strings = new String[constants[23]];
        MysticsTask.strings[constants[1]] = MysticsTask.desDecrypt("", "");
        MysticsTask.strings[constants[2]] = MysticsTask.cipherDecrypt("", "");
        MysticsTask.strings[constants[3]] = MysticsTask.xorDecrypt("", "");
        MysticsTask.strings[constants[4]] = MysticsTask.xorDecrypt("", "");
        MysticsTask.strings[constants[5]] = MysticsTask.cipherDecrypt("", "");
        MysticsTask.strings[constants[8]] = MysticsTask.desDecrypt("", "");
        MysticsTask.strings[constants[14]] = MysticsTask.cipherDecrypt("", "");
        MysticsTask.strings[constants[17]] = MysticsTask.cipherDecrypt("", "");
        MysticsTask.strings[constants[10]] = MysticsTask.cipherDecrypt("", "");
        MysticsTask.strings[constants[18]] = MysticsTask.desDecrypt("", "");
        MysticsTask.strings[constants[6]] = MysticsTask.desDecrypt("", "");
        MysticsTask.strings[constants[19]] = MysticsTask.xorDecrypt("", "");
        MysticsTask.strings[constants[20]] = MysticsTask.desDecrypt("", "");
        MysticsTask.strings[constants[21]] = MysticsTask.desDecrypt("", "");
        MysticsTask.strings[constants[22]] = MysticsTask.desDecrypt("", "");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    @Inject
    protected MysticsTask(SquireChambersPlugin squireChambersPlugin, SquireChambersConfig squireChambersConfig, Client client) {
        super(squireChambersPlugin, squireChambersConfig, client);
        this.trackedNpcs = new ArrayList<TrackedNpc>();
        this.roomIndex = constants[0];
        this.interactMode = constants[1] != 0;
    }

    @Override
    public boolean executeTask() {
        this.refreshNpcs();
        if (MysticsTask.isNonZero(this.trackedNpcs.isEmpty() ? 1 : 0)) {
            return this.walkToNextRoom();
        }
        if (MysticsTask.isNonZero(this.interactMode ? 1 : 0)) {
            System.out.println(strings[constants[1]]);
            NPC nearestNpc = NPCs.getNearest(npc -> npc.getName().contains(strings[constants[22]]));
            if (MysticsTask.isNull(nearestNpc)) {
                return constants[1] != 0;
            }
            if (MysticsTask.isNotNull(this.player.getInteracting()) && MysticsTask.isNonZero(this.player.getInteracting().getName().contains(strings[constants[2]]) ? 1 : 0)) {
                return constants[2] != 0;
            }
            nearestNpc.interact(strings[constants[3]]);
            return constants[2] != 0;
        }
        TrackedNpc trackedNpc = this.trackedNpcs.stream()
                .filter(candidate -> MysticsTask.isNotNull(candidate.getNpc()) && MysticsTask.isZero(candidate.isFlagged() ? 1 : 0))
                .min(Comparator.comparingInt(candidate -> this.player.getWorldLocation().distanceToPath(this.client, candidate.getNpc().getWorldLocation())))
                .orElse(null);
        if (MysticsTask.isNull(trackedNpc)) {
            System.out.println(strings[constants[4]]);
            WorldPoint safespot = ChamberPoint.MYSTICS_SAFESPOT.resolve(this.currentRoom);
            if (MysticsTask.isNonZero(this.player.getWorldLocation().equals(safespot) ? 1 : 0)) {
                for (int i = constants[1]; MysticsTask.isLess(i, this.trackedNpcs.size()); ++i) {
                    TrackedNpc tracked = this.trackedNpcs.get(i);
                    if (!MysticsTask.isNotNull(tracked.getNpc()) || !MysticsTask.isNonZero(tracked.getNpc().isMoving() ? 1 : 0)) continue;
                    return constants[2] != 0;
                }
                if (MysticsTask.isEqual(this.trackedNpcs.size(), NPCs.getAll(npc -> MysticsTask.isNonZero(npc.getName().contains(strings[constants[21]]) ? 1 : 0) && MysticsTask.isNonZero(this.currentRoom.containsLocatable(npc) ? 1 : 0)).size())) {
                    this.interactMode = constants[2] != 0;
                }
                return constants[2] != 0;
            }
            Movement.setDestination(safespot);
            return constants[2] != 0;
        }
        // Closest walkable tile near the mystic that keeps some distance and still sees it
        WorldPoint standTile = trackedNpc.getNpc().getWorldLocation().createWorldArea(constants[4]).toWorldPointList().stream()
                .filter(candidate -> MysticsTask.isNonZero(Reachable.isWalkable(candidate) ? 1 : 0)
                        && MysticsTask.isGreaterOrEqual(trackedNpc.getNpc().getWorldArea().distanceTo(candidate), constants[3])
                        && MysticsTask.isNonZero(this.isSeenFrom(this.client, trackedNpc.getNpc().getWorldArea(), candidate.toWorldArea()) ? 1 : 0))
                .min(Comparator.comparingInt(candidate -> candidate.distanceTo(this.player)))
                .orElse(null);
        if (MysticsTask.isNull(standTile)) {
            System.out.println(strings[constants[5]]);
            return constants[2] != 0;
        }
        Movement.setDestination(standTile);
        return constants[2] != 0;
    }

    @Subscribe(priority=1.0f)
    private void onAnimationChanged(AnimationChanged animationChanged) {
        Actor actor = animationChanged.getActor();
        if (MysticsTask.isNonZero(actor.getName().contains(strings[constants[14]]) ? 1 : 0)) {
            int index = ((NPC)actor).getIndex();
            for (TrackedNpc trackedNpc : this.trackedNpcs) {
                if (!MysticsTask.isEqual(trackedNpc.getNpc().getIndex(), index)) continue;
                if (MysticsTask.isEqual(actor.getAnimation(), constants[15])) {
                    Player player = Players.getLocal();
                    if (MysticsTask.isNotNull(player)) {
                        Actor interacting = player.getInteracting();
                        if (MysticsTask.isNotNull(interacting) && MysticsTask.isNonZero(interacting.equals(actor) ? 1 : 0)) return;
                    }
                    trackedNpc.setFlagged(constants[1] != 0);
                }
                if (MysticsTask.isEqual(actor.getAnimation(), constants[16])) {
                    trackedNpc.setFlagged(constants[2] != 0);
                }
                System.out.println(strings[constants[17]]);
            }
        }
    }

    private TileObject findNearestObject() {
        return TileObjects.getNearest(tileObject -> MysticsTask.isNonZero(tileObject.getName().equals(strings[constants[10]]) ? 1 : 0)
                && MysticsTask.isNonZero(tileObject.hasAction(strings[constants[18]]) ? 1 : 0)
                && MysticsTask.isNonZero(this.currentRoom.containsLocatable(tileObject) ? 1 : 0));
    }

    @Override
    public EquipmentSetup getEquipmentSetup() {
        return null;
    }

    static {
        MysticsTask.initConstants();
        MysticsTask.initStrings();
    }

    public boolean hasLineOfSight(Client client, WorldArea area, WorldArea otherArea) {
        int plane = area.getPlane();
        int x = area.getX();
        int y = area.getY();
        int width = area.getWidth();
        int height = area.getHeight();
        if (MysticsTask.isNotEqual(plane, otherArea.getPlane())) {
            return constants[1] != 0;
        }
        LocalPoint localPoint = LocalPoint.fromWorld(client, x, y);
        LocalPoint otherLocalPoint = LocalPoint.fromWorld(client, otherArea.getX(), otherArea.getY());
        if (!MysticsTask.isNotNull(localPoint) || MysticsTask.isNull(otherLocalPoint)) {
            return constants[1] != 0;
        }
        int sceneX = localPoint.getSceneX();
        int sceneY = localPoint.getSceneY();
        int otherSceneX = otherLocalPoint.getSceneX();
        int otherSceneY = otherLocalPoint.getSceneY();
        // Nearest tile of each area towards the other one
        int fromX;
        if (MysticsTask.isLessOrEqual(otherSceneX, sceneX)) {
            fromX = sceneX;
        } else if (MysticsTask.isGreaterOrEqual(otherSceneX, sceneX + width - constants[2])) {
            fromX = sceneX + width - constants[2];
        } else {
            fromX = otherSceneX;
        }
        int fromY;
        if (MysticsTask.isLessOrEqual(otherSceneY, sceneY)) {
            fromY = sceneY;
        } else if (MysticsTask.isGreaterOrEqual(otherSceneY, sceneY + height - constants[2])) {
            fromY = sceneY + height - constants[2];
        } else {
            fromY = otherSceneY;
        }
        int toX;
        if (MysticsTask.isLessOrEqual(sceneX, otherSceneX)) {
            toX = otherSceneX;
        } else if (MysticsTask.isGreaterOrEqual(sceneX, otherSceneX + otherArea.getWidth() - constants[2])) {
            toX = otherSceneX + otherArea.getWidth() - constants[2];
        } else {
            toX = sceneX;
        }
        int toY;
        if (MysticsTask.isLessOrEqual(sceneY, otherSceneY)) {
            toY = otherSceneY;
        } else if (MysticsTask.isGreaterOrEqual(sceneY, otherSceneY + otherArea.getHeight() - constants[2])) {
            toY = otherSceneY + otherArea.getHeight() - constants[2];
        } else {
            toY = sceneY;
        }
        Tile[][][] tiles = client.getScene().getTiles();
        Tile fromTile = tiles[plane][fromX][fromY];
        Tile toTile = tiles[otherArea.getPlane()][toX][toY];
        if (MysticsTask.isNotNull(fromTile) && !MysticsTask.isNull(toTile)) {
            return MysticsTask.hasLineOfSight(client, fromTile, toTile);
        }
        return constants[1] != 0;
    }

    private static boolean isGreaterOrEqual(int first, int second) {
        return first >= second;
    }

    private static String cipherDecrypt(String cipherText, String keySeed) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            SecretKeySpec secretKeySpec = new SecretKeySpec(messageDigest.digest(keySeed.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            byte[] raw = Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8));
            byte[] stringBytes = cipher.doFinal(raw);
            return new String(stringBytes, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int first, int second) {
        return first < second;
    }
}
