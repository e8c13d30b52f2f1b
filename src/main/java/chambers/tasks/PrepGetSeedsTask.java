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
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Prep Get Seeds", priority = 21020, blocking = true)
public class PrepGetSeedsTask extends SupplyChamberTask {

    RaidRoom secondToLastRoom, lastRoom;
    private static int[] constants;
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[12];
        constants[0] = (0x53 ^ 0xa) & ~(0x67 ^ 0x3e);
        constants[1] = " ".length();
        constants[2] = ~0x2012 & 0x71bf;
        constants[3] = 1 ^ 0x35 ^ (0xba ^ 0x8b);
        constants[4] = -(~0x44c6 & 0x6fc7) & (~0x4000 & 0x7fdd);
        constants[5] = 0x5a ^ 0x5e ^ (0x87 ^ 0x8c);
        constants[6] = "  ".length();
        constants[7] = "   ".length();
        constants[8] = 0x3e ^ 0x3a;
        constants[9] = 0x4e ^ 0x48;
        constants[10] = 0x98 ^ 0x9f;
        constants[11] = 0xcd ^ 0xc5;
    }

    private static void initStrings() {
        strings = new String[constants[10]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decodeXorBase64("", "");
        strings[constants[6]] = decryptAes("", "");
        strings[constants[7]] = decodeXorBase64("", "");
        strings[constants[8]] = decryptAes("", "");
        strings[constants[3]] = decodeXorBase64("", "");
        strings[constants[9]] = decryptAes("", "");
    }

    private static String decodeXorBase64(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = constants[0];
        while (lessThan(i, length)) {
            final char c = chars[i];
            final char keyChar = keyChars[keyIndex % keyChars.length];
            sb.append((char) (c ^ keyChar));
            keyIndex++;
            ++i;
            "".length();
            if (!true) {
                throw null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PrepGetSeedsTask.constants[11]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(PrepGetSeedsTask.constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PrepGetSeedsTask.constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean notEquals(final int left, final int right) {
        return left != right;
    }

    private static boolean greaterThan(final int left, final int right) {
        return left > right;
    }

    private static boolean same(final Object left, final Object right) {
        return left == right;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean notSame(final Object left, final Object right) {
        return left != right;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    @Inject
    protected PrepGetSeedsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean shouldRun() {
        if (notEquals(player.getPlane(), constants[6])) {
            return constants[0] != 0;
        }
        final int[] ids = new int[constants[1]];
        ids[constants[0]] = constants[4];
        if (isZero(Inventory.contains(ids) ? 1 : 0)) {
            return constants[0] != 0;
        }
        room = ChamberContext.getCurrentRoom();
        roomIndex = ChamberContext.getRoomIndex();
        nextRoom = ChamberContext.getNextRoom();
        secondToLastRoom = getSecondToLastRoom();
        lastRoom = getLastRoom();
        return (notSame(room.roomType, RoomType.FARMING) && !same(room.roomType, RoomType.END)) ? (constants[0] != 0) : (constants[1] != 0);
    }

    @Override
    public boolean executeStep() {
        if (same(RaidState.getProgress(), ChamberPhase.REACHED_BOTTOM)) {
            return constants[0] != 0;
        }
        final int countStacks = constants[1];
        final int[] ids = new int[constants[1]];
        ids[constants[0]] = constants[2];
        if (greaterThan(Inventory.getCount(countStacks != 0, ids), constants[3])) {
            if (same(room.roomType, RoomType.FARMING)) {
                final int[] heldIds = new int[constants[1]];
                heldIds[constants[0]] = constants[4];
                if (isTrue(Inventory.contains(heldIds) ? 1 : 0)) {
                    final int[] dropIds = new int[constants[1]];
                    dropIds[constants[0]] = constants[4];
                    Inventory.dropAll(dropIds);
                    "".length();
                }
                return constants[0] != 0;
            }
            if (isTrue(Reachable.isWalkable(secondToLastRoom.exit) ? 1 : 0)) {
                Movement.setDestination(secondToLastRoom.origin.dx(constants[5]).dy(constants[5]));
                return constants[1] != 0;
            }
            final TileObject tileObject = this.findNearestTarget();
            if (isNull(tileObject)) {
                Movement.setDestination(lastRoom.entrance);
                return constants[1] != 0;
            }
            if (isZero(this.player.isMoving() ? 1 : 0) && !isTrue(this.player.isAnimating() ? 1 : 0)) {
                tileObject.interact(PrepGetSeedsTask.strings[constants[0]]);
                return constants[1] != 0;
            }
            return constants[1] != 0;
        } else {
            if (same(room.roomType, RoomType.FARMING)) {
                Movement.setDestination(nextRoom.entrance);
                return constants[1] != 0;
            }
            final TileObject nearest = TileObjects.getNearest(tileObject -> {
                final boolean contains = tileObject.getName().contains(PrepGetSeedsTask.strings[constants[3]]);
                int match;
                if (isTrue(contains ? 1 : 0)) {
                    final String[] actions = new String[PrepGetSeedsTask.constants[1]];
                    actions[PrepGetSeedsTask.constants[0]] = PrepGetSeedsTask.strings[PrepGetSeedsTask.constants[9]];
                    match = (tileObject.hasAction(actions) ? 1 : 0);
                    "".length();
                    if (-" ".length() >= (0x74 ^ 0x71)) {
                        throw null;
                    }
                } else {
                    match = PrepGetSeedsTask.constants[0];
                }
                return (match & 1) != 0x0;
            });
            if (!isNotNull(nearest) || isZero(Reachable.isInteractable(nearest) ? 1 : 0)) {
                final TileObject object = this.findNearestTarget();
                if (isNull(object)) {
                    Movement.setDestination(lastRoom.entrance);
                    return constants[1] != 0;
                }
                if (isZero(this.player.isMoving() ? 1 : 0) && !isTrue(this.player.isAnimating() ? 1 : 0)) {
                    object.interact(PrepGetSeedsTask.strings[constants[1]]);
                    return constants[1] != 0;
                }
                return constants[1] != 0;
            } else {
                if (isZero(this.player.isMoving() ? 1 : 0) && !isTrue(this.player.isAnimating() ? 1 : 0)) {
                    nearest.interact(PrepGetSeedsTask.strings[constants[6]]);
                    return constants[1] != 0;
                }
                return constants[1] != 0;
            }
        }
    }

    private RaidRoom getLastRoom() {
        final List rooms = ChamberContext.getRooms();
        return (RaidRoom) rooms.get(rooms.size() - constants[1]);
    }

    private RaidRoom getSecondToLastRoom() {
        final List rooms = ChamberContext.getRooms();
        return (RaidRoom) rooms.get(rooms.size() - constants[6]);
    }

    private TileObject findNearestTarget() {
        return TileObjects.getNearest(tileObject -> {
            final boolean equals = tileObject.getName().equals(PrepGetSeedsTask.strings[PrepGetSeedsTask.constants[7]]);
            int match;
            if (isTrue(equals ? 1 : 0)) {
                final String[] actions = new String[PrepGetSeedsTask.constants[1]];
                actions[PrepGetSeedsTask.constants[0]] = PrepGetSeedsTask.strings[PrepGetSeedsTask.constants[8]];
                // only objects that belong to the current room
                if (isTrue(tileObject.hasAction(actions) ? 1 : 0) && isTrue(room.containsLocatable(tileObject) ? 1 : 0)) {
                    match = PrepGetSeedsTask.constants[1];
                    "".length();
                    if (-(151 + 55 - 166 + 187 ^ 203 + 151 - 325 + 183) >= 0) {
                        return (((74 ^ 110 ^ (0x70 ^ 0x2F)) & (189 ^ 159 ^ (0x6B ^ 0x30) ^ -" ".length())) & 1) != 0x0;
                    }
                } else {
                    match = PrepGetSeedsTask.constants[0];
                }
            } else {
                match = PrepGetSeedsTask.constants[0];
            }
            return (match & 1) != 0x0;
        });
    }

}
