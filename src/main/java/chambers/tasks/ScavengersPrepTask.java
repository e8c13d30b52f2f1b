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
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Scavangers (Prep)", priority = 10000, blocking = true)
public class ScavengersPrepTask extends ChambersTask {
	private static String[] messages;
	private RaidRoom nextRoom;
	private int roomIndex;
	private RaidRoom scavengerRoom;

	static {
		init();
		initMessages();
	}

	@Inject
	protected ScavengersPrepTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
		super(plugin, config, client);
		roomIndex = constants[0];
	}

	@Override
	public EquipmentSetup getEquipmentSetup() {
		return EquipmentHelper.getDefaultSetup();
	}

	@Override
	public List<Prayer> getPrayers() {
		NPC npc = NPCs.getNearest(new String[] { messages[constants[12]] });
		if (isNull(npc)) {
			return null;
		}
		if (intLessThan(player.distanceTo(npc), constants[10])) {
			return List.of(Prayer.PROTECT_FROM_MELEE);
		}
		return null;
	}

	@Override
	public boolean shouldRun() {
		if (intNotEquals(player.getPlane(), constants[7])) {
			return false;
		}
		scavengerRoom = ChamberContext.getCurrentRoom();
		roomIndex = ChamberContext.getRoomIndex();
		nextRoom = ChamberContext.getNextRoom();
		return (refEquals(scavengerRoom.roomType, RoomType.SCAVENGERS) ? constants[1] : constants[2]) != 0;
	}

	@Override
	public boolean executeTask() {
		if (isNonZero(interactTargetObject(scavengerRoom) ? 1 : 0)) {
			return true;
		}

		// Enough of both items collected: move on
		if (intAtLeast(Inventory.getCount(constants[1] != 0, new int[] { constants[3] }), constants[4])
				&& intAtLeast(Inventory.getCount(constants[1] != 0, new int[] { constants[5] }), constants[6])) {

			if (isNonZero(Reachable.isWalkable(scavengerRoom.exit) ? 1 : 0)) {
				Movement.setDestination(nextRoom.entrance);
				return true;
			}

			if (isNonZero(Reachable.isWalkable(scavengerRoom.entrance) ? 1 : 0)) {
				Movement.setDestination(scavengerRoom.exit);
				System.out.println(messages[constants[2]]);
				return true;
			}

			return false;
		}

		if (isNonZero(Inventory.isFull() ? 1 : 0)) {
			plugin.freeInventorySlot();
			return true;
		}

		TileItem item = TileItems.getNearest(t -> (isNonZero(scavengerRoom.containsLocatable(t) ? 1 : 0)
				&& (!intNotEquals(t.getId(), constants[3]) || intEquals(t.getId(), constants[5]))
				? constants[1]
				: constants[2]) != 0);
		if (isNotNull(item)) {
			if (isNonZero(player.isMoving() ? 1 : 0)) {
				return false;
			}
			item.interact(messages[constants[1]]);
			return true;
		}

		NPC scavenger = NPCs.getNearest(new String[] { messages[constants[7]] });
		if (isNull(scavenger)) {
			WorldPoint center = scavengerRoom.area.getCenter();
			if (intLessThan(center.distanceTo(player), constants[8])) {
				return false;
			}

			System.out.println(messages[constants[9]]);
			Movement.setDestination(center);
			return true;
		}

		if (!isNotNull(player.getInteracting())
				|| !isNonZero(player.getInteracting().getName().contains(messages[constants[6]]) ? 1 : 0)) {
			scavenger.interact(messages[constants[10]]);
			System.out.println(messages[constants[11]]);
			return true;
		}

		return false;
	}

	private static boolean intAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean intLessThan(int a, int b) {
		return a < b;
	}

	private static boolean refEquals(Object a, Object b) {
		return a == b;
	}

	private static String decryptAes(String message, String key) {
		try {
			SecretKeySpec aesKey = new SecretKeySpec(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[7], aesKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static String decryptDes(String message, String key) {
		try {
			SecretKeySpec desKey = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[7], desKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	// Base64-decodes the message and XORs it with the repeating key
	private static String decryptXorBase64(String message, String key) {
		message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] chars = key.toCharArray();
		int k = constants[2];
		for (char c : message.toCharArray()) {
			result.append((char) ((int) c ^ chars[k % chars.length]));
			k++;
		}
		return String.valueOf(result);
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean intEquals(int a, int b) {
		return a == b;
	}

	private static void initMessages() {
		messages = new String[constants[13]];
		messages[constants[2]] = decryptDes("", "");
		messages[constants[1]] = decryptDes("", "");
		messages[constants[7]] = decryptAes("", "");
		messages[constants[9]] = decryptXorBase64("", "");
		messages[constants[6]] = decryptDes("", "");
		messages[constants[10]] = decryptXorBase64("", "");
		messages[constants[11]] = decryptDes("", "");
		messages[constants[12]] = decryptDes("", "");
	}

	private static int[] constants;

	private static boolean intNotEquals(int a, int b) {
		return a != b;
	}

	private static void init() {
		constants = new int[14];
		constants[0] = -" ".length();
		constants[1] = " ".length();
		constants[2] = (156 + 123 - 96 + 8 ^ 92 + 2 - -24 + 28)
				& (0xD ^ 0x29 ^ (0x94 ^ 0x9D) ^ -" ".length());
		constants[3] = -(~0x132 & 0xB33) & (~0x2010 & 0x7BBF);
		constants[4] = 0x7E ^ 0x6E;
		constants[5] = -(~0x5075 & 0x5E77) & (~0x2050 & 0x7FFF);
		constants[6] = 0xB3 ^ 0xB7;
		constants[7] = "  ".length();
		constants[8] = 5 ^ 0xF;
		constants[9] = "   ".length();
		constants[10] = 0xE9 ^ 0xB7 ^ (0x5A ^ 1);
		constants[11] = 105 + 101 - 179 + 113 ^ 93 + 20 - 49 + 74;
		constants[12] = 0xC2 ^ 0xC5;
		constants[13] = 58 + 141 - 69 + 12 ^ 56 + 26 - -46 + 6;
	}
}
