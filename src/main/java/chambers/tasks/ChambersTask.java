package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

public abstract class ChambersTask extends Task {
    private static int[] constants;

    private static String[] strings;

    static {
        initConstants();
    }

    static {
        initStrings();
    }

    protected final Client client;
    protected final SquireChambersPlugin plugin;
    protected final SquireChambersConfig config;
    protected static ChambersProgress progress;
    protected Player player;
    protected Random random = new Random();
    @Inject
    protected
    ChambersTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
        this.plugin = plugin;
        this.config = config;
        this.client = client;
    }

    private static void initStrings() {
        strings = new String[constants[11]];
        strings[constants[1]] = decryptDes("", "");
        strings[constants[0]] = decryptCipher("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[9]] = decryptXor("", "");
        strings[constants[10]] = decryptXor("", "");
        strings[constants[5]] = decryptCipher("", "");
    }

    // DES with the first bytes of the key's digest
    private static String decryptDes(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptCipher(String data, String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decryptXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] chars;
        for (int length = (chars = data.toCharArray()).length, i = constants[1]; isLess(i, length); i++) {
            final char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
    protected boolean isLayoutAccepted() {
        int accepted = isFalse(progress.getAreas().contains(RoomType.UNKNOWN_COMBAT) ? 1 : 0) && isFalse(progress.getAreas().contains(RoomType.UNKNOWN_PUZZLE) ? 1 : 0) ? constants[0] : constants[1];
        if (isFalse(accepted)) {
            return constants[1] != 0;
        }
        final List<RoomType> areas = progress.getAreas();
        final List<RoomType> combatRooms = new ArrayList<RoomType>();
        final List<RoomType> puzzleRooms = new ArrayList<RoomType>();
        int i = constants[1];
        while (isLess(i, areas.size())) {
            final RoomType area = areas.get(i);
            if (area != RoomType.START && area != RoomType.SCAVENGERS && area != RoomType.FARMING) {
                if (area != RoomType.END) {
                    if (area.getCategory() == RoomCategory.COMBAT) {
                        combatRooms.add(area);
                    }
                    if (area.getCategory() == RoomCategory.PUZZLE) {
                        puzzleRooms.add(area);
                    }
                }
            }
            ++i;
        }
        if (isFalse(this.config.enableCrabs() ? 1 : 0) && isTrue(progress.getAreas().contains(RoomType.CRABS) ? 1 : 0)) {
            accepted = false ? 1 : 0;
            return accepted != 0;
        }
        if (isFalse(this.config.enableIceDemon() ? 1 : 0) && isTrue(progress.getAreas().contains(RoomType.ICE_DEMON) ? 1 : 0)) {
            accepted = false ? 1 : 0;
            return accepted != 0;
        }
        if (isFalse(this.config.enableThieving() ? 1 : 0) && isTrue(progress.getAreas().contains(RoomType.THIEVING) ? 1 : 0)) {
            accepted = false ? 1 : 0;
            return accepted != 0;
        }
        if (isFalse(this.config.enableTightrope() ? 1 : 0) && isTrue(progress.getAreas().contains(RoomType.TIGHTROPE) ? 1 : 0)) {
            accepted = false ? 1 : 0;
            return accepted != 0;
        }
        final List<RoomType> enabledRooms = new ArrayList<RoomType>();
        if (isTrue(this.config.enableVespula() ? 1 : 0) && isTrue(progress.canFightVespula() ? 1 : 0)) {
            enabledRooms.add(RoomType.VESPULA);
        }
        if (isTrue(this.config.enableVasa() ? 1 : 0)) {
            enabledRooms.add(RoomType.VASA);
        }
        if (isTrue(this.config.enableTekton() ? 1 : 0)) {
            enabledRooms.add(RoomType.TEKTON);
        }
        if (isTrue(this.config.enableMuttadiles() ? 1 : 0)) {
            enabledRooms.add(RoomType.MUTTADILES);
        }
        if (isTrue(this.config.enableGuardians() ? 1 : 0)) {
            enabledRooms.add(RoomType.GUARDIANS);
        }
        if (isTrue(enabledRooms.containsAll(combatRooms) ? 1 : 0) && isEqual(combatRooms.size(), constants[2])) {
            accepted = constants[0];
            return accepted != 0;
        }
        accepted = false ? 1 : 0;
        return accepted != 0;
    }

    protected boolean tryLootItems() {
        if (isTrue(Inventory.contains(item -> item.getName().startsWith(ChambersTask.strings[ChambersTask.constants[9]])) ? 1 : 0)) {
            return ChambersTask.constants[1] != 0;
        }
        final TileItem nearest = TileItems.getNearest(item -> {
            int matches;
            if (isEqual(item.getId(), constants[8]) && isTrue(Reachable.isWalkable(item.getWorldLocation()) ? 1 : 0)) {
                matches = constants[0];
            } else {
                matches = constants[1];
            }
            return (matches & 1) != 0;
        });
        if (isNull(nearest)) {
            return ChambersTask.constants[1] != 0;
        }
        if (isTrue(Inventory.isFull() ? 1 : 0)) {
            this.plugin.freeInventorySlot();
            return ChambersTask.constants[0] != 0;
        }
        if (isTrue(this.player.isMoving() ? 1 : 0)) {
            return ChambersTask.constants[0] != 0;
        }
        nearest.interact(ChambersTask.strings[ChambersTask.constants[6]]);
        return ChambersTask.constants[0] != 0;
    }

    protected boolean tryTakeItem() {
        final TileItem nearest = TileItems.getNearest(item -> {
            int matches;
            if (isEqual(item.getId(), constants[7]) && isTrue(Reachable.isWalkable(item.getWorldLocation()) ? 1 : 0)) {
                matches = constants[0];
            } else {
                matches = constants[1];
            }
            return (matches & 1) != 0;
        });
        if (isNull(nearest)) {
            return ChambersTask.constants[1] != 0;
        }
        if (isTrue(Inventory.isFull() ? 1 : 0)) {
            this.plugin.freeInventorySlot();
            return ChambersTask.constants[0] != 0;
        }
        if (isTrue(this.player.isMoving() ? 1 : 0)) {
            return ChambersTask.constants[0] != 0;
        }
        nearest.interact(ChambersTask.strings[ChambersTask.constants[2]]);
        return ChambersTask.constants[0] != 0;
    }

    protected boolean interactTargetObject(final RaidRoom room) {
        final TileObject nearest = TileObjects.getNearest(object -> {
            int matches;
            if (isTrue(object.getName().equals(ChambersTask.strings[ChambersTask.constants[10]]) ? 1 : 0) && isTrue(object.hasAction(ChambersTask.strings[ChambersTask.constants[5]]) ? 1 : 0) && isTrue(room.containsLocatable(object) ? 1 : 0)) {
                matches = ChambersTask.constants[0];
            } else {
                matches = ChambersTask.constants[1];
            }
            return (matches & 1) != 0;
        });
        if (isNull(nearest)) {
            return ChambersTask.constants[1] != 0;
        }
        if (isGreater(Movement.getRunEnergy(), ChambersTask.constants[3])) {
            if (isLess(Movement.getRunEnergy(), ChambersTask.constants[4]) && isLess(nearest.distanceTo(this.player), ChambersTask.constants[5])) {
                nearest.interact(ChambersTask.strings[ChambersTask.constants[1]]);
                return ChambersTask.constants[0] != 0;
            }
            return ChambersTask.constants[1] != 0;
        } else {
            nearest.interact(ChambersTask.strings[ChambersTask.constants[0]]);
            return ChambersTask.constants[0] != 0;
        }
    }

    private static void initConstants() {
        constants = new int[13];
        ChambersTask.constants[0] = " ".length();
        ChambersTask.constants[1] = 0;
        ChambersTask.constants[2] = "   ".length();
        ChambersTask.constants[3] = 60;
        ChambersTask.constants[4] = 90;
        ChambersTask.constants[5] = 6;
        ChambersTask.constants[6] = "  ".length();
        ChambersTask.constants[7] = 6573;
        ChambersTask.constants[8] = 20996;
        ChambersTask.constants[9] = 4;
        ChambersTask.constants[10] = 5;
        ChambersTask.constants[11] = 7;
        ChambersTask.constants[12] = 8;
    }

    private static boolean isFalse(final int n) {
        return n == 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }

    private static boolean isDifferent(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private void equipGear() {
        final EquipmentSetup equipmentSetup = this.getEquipmentSetup();
        if (isNull(equipmentSetup)) {
            return;
        }
        if (isTrue(equipmentSetup.isEquipped() ? 1 : 0)) {
            return;
        }
        if (isTrue(Inventory.isFull() ? 1 : 0) && isNotNull(Equipment.fromSlot(EquipmentInventorySlot.SHIELD)) && isNotPositive(equipmentSetup.get(EquipmentInventorySlot.SHIELD))) {
            this.plugin.freeInventorySlot();
        }
        Gear.swapTo(equipmentSetup);
    }

    private void flickPrayers() {
        final List<Prayer> prayers = this.getPrayers();
        if (isNotNull(prayers) && isFalse(prayers.isEmpty() ? 1 : 0) && isPositive(Prayers.getPoints())) {
            if (isSame(this.plugin.getRaidTracker().getCurrentArea(), RoomType.VESPULA)) {
                Prayers.flick(prayers, ChambersTask.constants[0] != 0);
            }
            else {
                Prayers.flick(prayers);
            }
        }
        else {
            Prayers.disableAll();
        }
    }

    public abstract EquipmentSetup getEquipmentSetup();

    public abstract List<Prayer> getPrayers();

    public abstract boolean executeTask();

    /** True where the task applies, as in its own room: run() executes the task only then. */
    public abstract boolean shouldRun();

    public boolean run() {
        if (isFalse(this.client.isInInstancedRegion() ? 1 : 0)) {
            return ChambersTask.constants[1] != 0;
        }
        if (isTrue(this.config.pause() ? 1 : 0)) {
            return ChambersTask.constants[1] != 0;
        }
        ChambersTask.progress = this.plugin.getProgress();
        if (isNull(ChambersTask.progress)) {
            return ChambersTask.constants[1] != 0;
        }
        this.player = Players.getLocal();
        if (isNull(this.player)) {
            return ChambersTask.constants[1] != 0;
        }
        if (isFalse(this.shouldRun() ? 1 : 0)) {
            return ChambersTask.constants[1] != 0;
        }
        this.flickPrayers();
        this.equipGear();
        return this.executeTask();
    }
}
