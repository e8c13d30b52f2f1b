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
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
		name = "Tightrope",
		priority = 10000,
		blocking = true
)
public class TightropeTask extends ChambersTask {
	private static final int IDX_ZERO = 0;
	private static final int IDX_ONE = 1;
	private static final int IDX_TWO = 2;
	private static final int IDX_THREE = 3;
	private static final int IDX_FOUR = 4;
	private static final int IDX_FIVE = 5;
	private static final int IDX_SIX = 6;
	private static final int IDX_SEVEN = 7;
	private static final int IDX_EIGHT = 8;
	private static final int IDX_NINE = 9;
	private static final int IDX_TEN = 10;
	private static final int IDX_ELEVEN = 11;
	private static final int IDX_TWELVE = 12;
	private static final int IDX_THIRTEEN = 13;
	private static final int IDX_FOURTEEN = 14;
	private static final int IDX_FIFTEEN = 15;
	private static final int IDX_SIXTEEN = 16;
	private static final int IDX_SEVENTEEN = 17;
	private static final int IDX_EIGHTEEN = 18;
	private static final int IDX_NINETEEN = 19;
	private static final int IDX_TWENTY = 20;
	private static final int IDX_TWENTY_ONE = 21;
	private static final int IDX_TWENTY_TWO = 22;
	private static final int IDX_TWENTY_THREE = 23;
	private static final int IDX_TWENTY_FOUR = 24;
	private static final int IDX_TWENTY_FIVE = 25;
	private static final int IDX_TWENTY_SIX = 26;
	private static final int IDX_TWENTY_SEVEN = 27;
	private static final int IDX_TWENTY_EIGHT = 28;
	private static final int IDX_TWENTY_NINE = 29;
	private static final int IDX_THIRTY = 30;
	private static final int IDX_THIRTY_ONE = 31;
	private static final int IDX_THIRTY_TWO = 32;
	private static final int IDX_THIRTY_THREE = 33;
	private static final int IDX_THIRTY_FOUR = 34;
	private static final int IDX_THIRTY_FIVE = 35;
	private static final int INT_NULL = -1;
	private static final String STR_EMPTY = "";
	private static int[] intPool;
	private static String[] stringPool;

	static {
		initializeIntPool();
		initializeStringPool();
	}

	@Inject
	protected TightropeTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
		super(plugin, config, client);
	}

	private RaidRoom currentRoom;
	private int roomIndex = intPool[IDX_ZERO];
	private RaidRoom nextRoom;
	private final int targetObjectId = intPool[IDX_ONE];
	private final int trackedNpcId = intPool[IDX_TWO];

	@Override
	public boolean shouldRun() {
		currentRoom = ChamberContext.getCurrentRoom();
		roomIndex = ChamberContext.getRoomIndex();
		nextRoom = ChamberContext.getNextRoom();
		return currentRoom.roomType == RoomType.TIGHTROPE;
	}

	@Override
	public EquipmentSetup getEquipmentSetup() {
		if (config.tightropeBody()) {
			NPC firstNpc = NPCs.getNearest(stringPool[intPool[IDX_TWENTY_TWO]]);
			NPC secondNpc = NPCs.getNearest(stringPool[intPool[IDX_TWENTY_THREE]]);

			if (firstNpc != null && secondNpc == null) {
				int body = EquipmentHelper.getBestItems().get(EquipmentInventorySlot.BODY);
				return EquipmentHelper.createSetup(EquipmentHelper.buildRoomGearIds(RoomType.TIGHTROPE))
						.derive(EquipmentInventorySlot.BODY, body);
			}
		}
		return EquipmentHelper.createSetup(EquipmentHelper.buildRoomGearIds(RoomType.TIGHTROPE));
	}

	@Override
	public List<Prayer> getPrayers() {
		List<Prayer> pray = new ArrayList<>();

		NPC firstNpc = NPCs.getNearest(stringPool[intPool[IDX_NINETEEN]]);
		NPC secondNpc = NPCs.getNearest(stringPool[intPool[IDX_TWENTY]]);

		if (firstNpc == null && secondNpc == null) {
			return null;
		}

		NPC targetingNpc = NPCs.getNearest(x ->
				x.getName().contains(stringPool[intPool[IDX_TWENTY_SEVEN]])
						&& x.getInteracting() != null
						&& x.getInteracting().equals(Players.getLocal())
		);

		Prayer protectionPrayer = Prayer.PROTECT_FROM_MISSILES;

		if (secondNpc != null || targetingNpc != null &&
				!targetingNpc.getName().contains(stringPool[intPool[IDX_TWENTY_ONE]])) {
			protectionPrayer = Prayer.PROTECT_FROM_MAGIC;
		}

		List<Prayer> offensivePrayers = Prayers.getOffensive();
		pray.add(protectionPrayer);
		pray.addAll(offensivePrayers);

		return pray;
	}

	@Override
	public boolean executeTask() {

		TileObject targetObject = TileObjects.getNearest(x ->
				x.getName().contains(stringPool[intPool[IDX_THIRTY_THREE]])
						&& x.hasAction(stringPool[intPool[IDX_THIRTY_FOUR]])
		);
		if (targetObject == null) {
			return tryCrossRope();
		}

		if (Inventory.contains(stringPool[intPool[IDX_FOUR]])) {
			if (Reachable.isInteractable(targetObject)) {
				targetObject.interact(stringPool[intPool[IDX_THREE]]);
				return true;
			} else {
				TileObject fallbackObject = TileObjects.getNearest(x ->
						x.getName().contains(stringPool[intPool[IDX_THIRTY_ONE]])
								&& x.hasAction(stringPool[intPool[IDX_THIRTY_TWO]])
				);

				if (fallbackObject != null) {
					fallbackObject.interact(stringPool[intPool[IDX_FIVE]]);
					return false;
				}
			}
		}

		if (player.getInteracting() != null &&
				player.getInteracting().getName().contains(stringPool[intPool[IDX_SIX]]) &&
				!player.getInteracting().isDead()) {
			return false;
		}

		NPC attacker = NPCs.getNearest(x ->
				x.getName().contains(stringPool[intPool[IDX_THIRTY]]) &&
						currentRoom.containsLocatable(x) &&
						x.getInteracting() != null
		);

		if (attacker != null) {
			attacker.interact(stringPool[intPool[IDX_SEVEN]]);
			return true;
		}

		NPC fallbackNpc = NPCs.getNearest(stringPool[intPool[IDX_EIGHT]]);
		NPC priorityNpc = NPCs.getNearest(stringPool[intPool[IDX_NINE]]);

		if (priorityNpc != null) {
			System.out.println(stringPool[intPool[IDX_TEN]]);
			priorityNpc.interact(stringPool[intPool[IDX_ELEVEN]]);
			return true;
		} else if (fallbackNpc != null) {
			System.out.println(stringPool[intPool[IDX_TWELVE]]);
			fallbackNpc.interact(stringPool[intPool[IDX_THIRTEEN]]);
			return true;
		}

		TileObject supplyObject = TileObjects.getNearest(stringPool[intPool[IDX_FOURTEEN]]);
		if (supplyObject != null && Reachable.isWalkable(supplyObject.getWorldLocation())) {
			if (Inventory.isFull()) {
				plugin.freeInventorySlot();
				return true;
			}
			supplyObject.interact(stringPool[intPool[IDX_FIFTEEN]]);
			System.out.println(stringPool[intPool[IDX_SIXTEEN]]);
			return true;
		}

		TileObject finalObject = TileObjects.getNearest(x ->
				x.getName().contains(stringPool[intPool[IDX_TWENTY_EIGHT]])
						&& x.hasAction(stringPool[intPool[IDX_TWENTY_NINE]])
		);
		if (finalObject == null) {
			System.out.println(stringPool[intPool[IDX_SEVENTEEN]]);
			return false;
		}
		finalObject.interact(stringPool[intPool[IDX_EIGHTEEN]]);
		return true;
	}

	private boolean tryCrossRope() {
		if (Reachable.isWalkable(currentRoom.exit)) {
			if (Movement.getDestination() != null
					&& Movement.getDestination().equals(nextRoom.entrance)) {
				return false;
			}
			Movement.setDestination(nextRoom.entrance);
			return true;
		}

		TileObject rope = findNearestRope();
		if (rope == null) {
			return false;
		}

		boolean waiting = player.isMoving() || player.isAnimating();
		if (!waiting) {
			rope.interact(stringPool[intPool[IDX_TWENTY_FOUR]]);
			return true;
		}
		return false;
	}

	private TileObject findNearestRope() {
		return TileObjects.getNearest(x ->
				x.getName().equals(stringPool[intPool[IDX_TWENTY_FIVE]])
						&& x.hasAction(stringPool[intPool[IDX_TWENTY_SIX]])
						&& currentRoom.containsLocatable(x));
	}

	// Index table used to look up the decoded strings
	private static void initializeIntPool() {
		intPool = new int[36];
		intPool[IDX_ZERO] = INT_NULL;
		intPool[IDX_ONE] = 29742;
		intPool[IDX_TWO] = 7603;
		intPool[IDX_THREE] = 1;
		intPool[IDX_FOUR] = 0;
		intPool[IDX_FIVE] = 2;
		intPool[IDX_SIX] = 3;
		intPool[IDX_SEVEN] = 4;
		intPool[IDX_EIGHT] = 5;
		intPool[IDX_NINE] = 6;
		intPool[IDX_TEN] = 7;
		intPool[IDX_ELEVEN] = 8;
		intPool[IDX_TWELVE] = 9;
		intPool[IDX_THIRTEEN] = 10;
		intPool[IDX_FOURTEEN] = 11;
		intPool[IDX_FIFTEEN] = 12;
		intPool[IDX_SIXTEEN] = 13;
		intPool[IDX_SEVENTEEN] = 14;
		intPool[IDX_EIGHTEEN] = 15;
		intPool[IDX_NINETEEN] = 16;
		intPool[IDX_TWENTY] = 17;
		intPool[IDX_TWENTY_ONE] = 18;
		intPool[IDX_TWENTY_TWO] = 19;
		intPool[IDX_TWENTY_THREE] = 20;
		intPool[IDX_TWENTY_FOUR] = 21;
		intPool[IDX_TWENTY_FIVE] = 22;
		intPool[IDX_TWENTY_SIX] = 23;
		intPool[IDX_TWENTY_SEVEN] = 24;
		intPool[IDX_TWENTY_EIGHT] = 25;
		intPool[IDX_TWENTY_NINE] = 26;
		intPool[IDX_THIRTY] = 27;
		intPool[IDX_THIRTY_ONE] = 28;
		intPool[IDX_THIRTY_TWO] = 29;
		intPool[IDX_THIRTY_THREE] = 30;
		intPool[IDX_THIRTY_FOUR] = 31;
		intPool[IDX_THIRTY_FIVE] = 32;
	}

	private static void initializeStringPool() {
		stringPool = new String[intPool[IDX_THIRTY_FIVE]];
		stringPool[intPool[IDX_FOUR]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_THREE]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_FIVE]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_SIX]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_SEVEN]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_EIGHT]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_NINE]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TEN]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_ELEVEN]] = decryptDes(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWELVE]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_THIRTEEN]] = decryptDes(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_FOURTEEN]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_FIFTEEN]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_SIXTEEN]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_SEVENTEEN]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_EIGHTEEN]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_NINETEEN]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_ONE]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_TWO]] = decryptDes(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_THREE]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_FOUR]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_FIVE]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_SIX]] = xorDecode(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_SEVEN]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_EIGHT]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_TWENTY_NINE]] = decryptDes(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_THIRTY]] = decryptDes(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_THIRTY_ONE]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_THIRTY_TWO]] = decryptDes(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_THIRTY_THREE]] = decryptCipher(STR_EMPTY, STR_EMPTY);
		stringPool[intPool[IDX_THIRTY_FOUR]] = decryptCipher(STR_EMPTY, STR_EMPTY);
	}

	private static String decryptCipher(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance(STR_EMPTY)
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					STR_EMPTY);
			Cipher cipher = Cipher.getInstance(STR_EMPTY);
			cipher.init(intPool[IDX_FIVE], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance(STR_EMPTY)
									.digest(key.getBytes(StandardCharsets.UTF_8)),
							intPool[IDX_ELEVEN]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intPool[IDX_FIVE], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String xorDecode(String input, String key) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();
		char[] keyCharArr = key.toCharArray();
		int j = intPool[IDX_FOUR];
		for (char ch : input.toCharArray()) {
			output.append((char) (ch ^ keyCharArr[j % keyCharArr.length]));
			j++;
		}
		return String.valueOf(output);
	}
}
