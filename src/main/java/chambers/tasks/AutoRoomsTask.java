/*
 * Once the player is off plane 0, scans the shared room list in ChamberContext for the first room
 * whose area contains the player. It records that room as current, the following list entry as
 * next, and the room's list index. The static initializer fills a small integer table first, then
 * a one-entry string table whose value is decrypted at class load and printed each time a room is
 * found. The getters for equipment setup and prayers both return null, and shouldRun returns true
 * on every call.
 */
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
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@TaskDesc(name = "Setting up Auto Rooms", priority = 50000, blocking = true)
public class AutoRoomsTask extends ChambersTask {
    private static String[] stringConstants;
    private static int[] intConstants;

    static {
        // initIntConstants must run first, because the string table's length and decryptString's
        // key length and cipher mode are all read from intConstants; swapping these two calls
        // would index a null array.
        initIntConstants();
        initStringConstants();
    }

    private static void initStringConstants() {
        AutoRoomsTask.stringConstants = new String[AutoRoomsTask.intConstants[1]];
        // If decryption fails, decryptString returns null, so this slot holds null and the println
        // in executeTask prints "null".
        AutoRoomsTask.stringConstants[AutoRoomsTask.intConstants[0]] = decryptString("ApJfKfizwa0Ckl8p+LPBrdX/oATIbMDE", "HBLCm");
    }

    @Override
    public EquipmentSetup getEquipmentSetup () {
        return null;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    @Override
    public List<Prayer> getPrayers () {
        return null;
    }

    @Override
    public boolean shouldRun () {
        // intConstants[1] is " ".length(), which is 1, so this is true on every call.
        return AutoRoomsTask.intConstants[1] != 0;
    }

    @Inject
    protected AutoRoomsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        super(plugin, config, client);
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotSame(Object a, Object b) {
        return a != b;
    }

    @Override
    public boolean executeTask () {
        // On plane 0 the method returns false at once and leaves ChamberContext untouched.
        if (isZero(this.player.getPlane())) {
            return AutoRoomsTask.intConstants[0] != 0;
        } else {
            // Find the room the player is currently in
            int roomIndex = AutoRoomsTask.intConstants[0];
            RaidRoom room = null;
            int i = AutoRoomsTask.intConstants[0];
            // Rooms are checked in list order, and the first non-null room containing the player
            // wins, so overlapping areas resolve to the lower index.
            while (isLess(i, ChamberContext.getRooms().size())) {
                final RaidRoom candidate = ChamberContext.getRooms().get(i);
                if (isNotNull(candidate) && isNonZero(candidate.containsLocatable(this.player) ? 1 : 0)) {
                    roomIndex = i;
                    System.out.println(AutoRoomsTask.stringConstants[AutoRoomsTask.intConstants[0]]);
                    room = ChamberContext.getRooms().get(i);
                    System.out.println("Found room: " + room.roomType);
                    "".length();
                    if ("   ".length() <= 0) {
                        // never taken
                        return false;
                    }
                    break;
                } else {
                    i++;
                    "".length();
                    if (((0x6E ^ 0x7E) & ~(0x82 ^ 0x92)) > 0) {
                        // never taken
                        return false;
                    }
                    continue;
                }
            }

            // When no room contains the player, it returns true and leaves the previous current
            // room, next room and index as they were.
            if (isNull(room)) {
                return AutoRoomsTask.intConstants[1] != 0;
            } else {
                ChamberContext.setCurrentRoom(room);
                // The next room is set only when the current room is not END and a following entry
                // exists; e.g. with 8 rooms and the player in index 7, 7 + 1 < 8 fails and the
                // next room keeps its earlier value.
                if (isNotSame(room.roomType, RoomType.END) && isLess(roomIndex + AutoRoomsTask.intConstants[1], ChamberContext.getRooms().size())) {
                    ChamberContext.setNextRoom(ChamberContext.getRooms().get(roomIndex + AutoRoomsTask.intConstants[1]));
                }

                ChamberContext.setRoomIndex(roomIndex);
            }

            return AutoRoomsTask.intConstants[0] != 0;
        }
    }

    private static void initIntConstants() {
        AutoRoomsTask.intConstants = new int[4];
        AutoRoomsTask.intConstants[0] = 0;
        AutoRoomsTask.intConstants[1] = " ".length();
        AutoRoomsTask.intConstants[2] = 8;
        AutoRoomsTask.intConstants[3] = "  ".length();
    }

    private static String decryptString(String string, String s) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the second argument, and mode
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), AutoRoomsTask.intConstants[2]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(AutoRoomsTask.intConstants[3], secretKeySpec);
            // The input is Base64-decoded, decrypted, and the plaintext bytes are read back as
            // UTF-8.
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, such as bad Base64, bad padding or an unavailable algorithm, is printed
            // and turned into a null result instead of propagating.
            ex.printStackTrace();
            return null;
        }
    }

}
