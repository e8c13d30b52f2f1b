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
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Scavangers (Top Floor)", priority = 10000, blocking = true)
public class ScavengersTopFloorTask extends ChambersTask {
	private static String[] messages;
	private RaidRoom scavengerRoom;
	private RaidRoom nextRoom;
	private int roomIndex;

	static {
		init();
		initMessages();
	}

	@Inject
	protected ScavengersTopFloorTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
		super(plugin, config, client);
		roomIndex = constants[0];
	}

	@Override
	public EquipmentSetup getEquipmentSetup() {
		return null;
	}

	@Override
	public List<Prayer> getPrayers() {
		NPC npc = NPCs.getNearest(new String[] { messages[constants[4]] });
		if (isNull(npc)) {
			return null;
		}
		if (intLessThan(player.distanceTo(npc), constants[5])) {
			return List.of(Prayer.PROTECT_FROM_MELEE);
		}
		return null;
	}

	@Override
	public boolean shouldRun() {
		if (intNotEquals(player.getPlane(), constants[3])) {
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

		if (isZero(Movement.shouldWalk() ? 1 : 0)) {
			return false;
		}

		if (isNonZero(Reachable.isWalkable(scavengerRoom.exit) ? 1 : 0)) {
			Movement.setDestination(nextRoom.entrance);
			System.out.println(messages[constants[2]]);
			return true;
		}

		if (isNonZero(Reachable.isWalkable(scavengerRoom.entrance) ? 1 : 0)) {
			Movement.setDestination(scavengerRoom.exit);
			System.out.println(messages[constants[1]]);
			return true;
		}

		return false;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean intLessThan(int a, int b) {
		return a < b;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean intNotEquals(int a, int b) {
		return a != b;
	}

	private static void initMessages() {
		messages = new String[constants[3]];
		messages[constants[2]] = decryptDes("", "");
		messages[constants[1]] = decryptDes("", "");
		messages[constants[4]] = decryptDes("", "");
	}

	private static String decryptDes(String message, String key) {
		try {
			SecretKeySpec desKey = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], desKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean refEquals(Object a, Object b) {
		return a == b;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static int[] constants;

	private static void init() {
		constants = new int[7];
		constants[0] = -" ".length();
		constants[1] = " ".length();
		constants[2] = (0x64 ^ 0x52) & ~(0x5E ^ 0x68);
		constants[3] = "   ".length();
		constants[4] = "  ".length();
		constants[5] = 0x29 ^ 0x2C;
		constants[6] = 0xB3 ^ 0xBB;
	}
}
