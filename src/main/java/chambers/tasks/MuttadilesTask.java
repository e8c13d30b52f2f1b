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

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Muttadiles", priority = 10_000, blocking = true)
public class MuttadilesTask extends ChambersTask
{
	int ticksSinceAction = 0;
	private final int npcIdPrimary;
	private final int npcIdSecondary;
	private final int npcIdTertiary;
	private RaidRoom currentRoom;
	private int roomNumber;
	private RaidRoom nextRoom;
	private static String[] stringTable;
	private static int[] intTable;

	static {
		initIntTable();
		initStringTable();
	}

	private static void initStringTable() {
		stringTable = new String[34];
		stringTable[0] = decryptDesBase64("", "");
		stringTable[5] = decryptBase64Cipher("", "");
		stringTable[6] = decryptBase64Cipher("", "");
		stringTable[7] = decodeXorBase64("", "");
		stringTable[9] = decryptBase64Cipher("", "");
		stringTable[10] = decryptDesBase64("", "");
		stringTable[11] = decodeXorBase64("", "");
		stringTable[12] = decodeXorBase64("", "");
		stringTable[13] = decryptDesBase64("", "");
		stringTable[14] = decryptDesBase64("", "");
		stringTable[15] = decryptDesBase64("", "");
		stringTable[16] = decryptBase64Cipher("", "");
		stringTable[17] = decodeXorBase64("", "");
		stringTable[18] = decryptBase64Cipher("", "");
		stringTable[19] = decryptDesBase64("", "");
		stringTable[20] = decryptBase64Cipher("", "");
		stringTable[21] = decryptDesBase64("", "");
		stringTable[22] = decryptBase64Cipher("", "");
		stringTable[23] = decryptBase64Cipher("", "");
		stringTable[24] = decodeXorBase64("", "");
		stringTable[25] = decodeXorBase64("", "");
		stringTable[26] = decodeXorBase64("", "");
		stringTable[27] = decryptBase64Cipher("", "");
		stringTable[28] = decodeXorBase64("", "");
		stringTable[29] = decryptDesBase64("", "");
		stringTable[30] = decryptBase64Cipher("", "");
		stringTable[32] = decodeXorBase64("", "");
		stringTable[33] = decodeXorBase64("", "");
	}

	@Inject
	protected MuttadilesTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client)
	{
		super(plugin, config, client);
		npcIdPrimary = intTable[1];
		npcIdSecondary = intTable[2];
		npcIdTertiary = intTable[3];
		roomNumber = intTable[4];
	}

	@Override
	public boolean shouldRun()
	{
		this.currentRoom = plugin.getCurrentRoom();
		this.roomNumber = plugin.getRoomNumber();
		this.nextRoom = plugin.getNextRoom();

		return isSameObject(this.currentRoom.roomType, RoomType.MUTTADILES);
	}

	@Override
	public List<Prayer> getPrayers()
	{
		List<Prayer> prayers = new ArrayList<>();
		Player local = Players.getLocal();

		NPC muti = NPCs.getNearest(intTable[2]);
		NPC young = NPCs.getNearest(intTable[3]);
		NPC muttadile = NPCs.getNearest(intTable[1]);

		if (isTrue(isNull(young) && isNull(muttadile) && isNull(muti)))
		{
			return null;
		}

		Prayer toSet = Prayer.PROTECT_FROM_MISSILES;
		if (muti != null)
		{
			if (isTrue(muti.getWorldArea().isInMeleeDistance(local.getWorldLocation())))
			{
				toSet = Prayer.PROTECT_FROM_MELEE;
			}
		}

		prayers.add(toSet);
		prayers.addAll(Prayers.getOffensive());
		return prayers;
	}

	@Override
	public boolean executeTask()
	{
		if (isTrue(lootNearestItem()))
		{
			return true;
		}

		Player local = Players.getLocal();
		int currentTick = Static.getClient().getTickCount();

		if (isTrue(local.distanceTo(currentRoom.entrance) <= intTable[5] && isTrue(interactWithNearestObject())))
		{
			return true;
		}

		NPC clockworkMutt = NPCs.getNearest(npc -> isTrue(isTrue(npc.hasAction(stringTable[32])) && isTrue(npc.getName().contains(stringTable[33]))));
		NPC muti = NPCs.getNearest(intTable[2]);
		NPC young = NPCs.getNearest(intTable[3]);
		NPC muttadile = NPCs.getNearest(intTable[1]);

		if (isTrue(isNull(young) && isNull(muttadile) && isNull(muti)))
		{
			return handleMovement();
		}
		if (isFalse(Inventory.contains(item -> isTrue(isTrue(item.getName().contains(stringTable[29])) && isFalse(item.getName().contains(stringTable[30])) && notEqual(item.getId(), intTable[31])))))
		{
			if (isTrue(Inventory.isFull()))
			{
				plugin.freeInventorySlot();
				return true;
			}

			TileObject offering = TileObjects.getNearest(object -> isTrue(isTrue(object.getName().contains(stringTable[27])) && isTrue(object.hasAction(stringTable[28]))));
			if (isNull(offering))
			{
				return false;
			}

			offering.interact(stringTable[0]);
			return true;
		}

		if (isNotNull(clockworkMutt))
		{
			if ((isTrue(isNotNull(local.getInteracting())) && isTrue(local.getInteracting().getName().equals(stringTable[5]))) || isFalse(isGreater(currentTick - plugin.getLastActionTick(), intTable[6])))
			{
				if (isTrue(isGreater(currentTick - plugin.getLastActionTick(), intTable[6])))
				{
					return false;
				}
				else
				{
					if (isTrue(isNull(muti)))
					{
						return false;
					}
					if (isTrue(isNotNull(local.getInteracting())))
					{
						if (isTrue(local.getInteracting().getName().equals(stringTable[7])))
						{
							return false;
						}
					}
					if (notEqual(muti.getHealthRatio(), intTable[4]))
					{
						if (isTrue(isLess(muti.getHealthRatio(), intTable[8])))
						{
							return false;
						}
					}
					if (isTrue(muti.getWorldArea().isInMeleeDistance(local.getWorldLocation())))
					{
						muti.interact(stringTable[9]);
						return true;
					}
					else
					{
						return false;
					}
				}
			}
			else
			{
				clockworkMutt.interact(stringTable[6]);
				return true;
			}
		}
		if (isNotNull(muti))
		{
			//interact mutt
			if (isNotNull(local.getInteracting()) && isTrue((local.getInteracting().getName().equals(stringTable[10]))))
			{
				return false;
			}

			muti.interact(stringTable[11]);
			return true;
		}
		if (isNull(young))
		{
			return false;
		}
		if (isLessOrEqual(young.getWorldArea().distanceTo(local.getWorldLocation()), intTable[7]))
		{
			WorldPoint finalPoint = createAreaAroundNpc(young).toWorldPointList()
					.stream()
					.filter(p -> isTrue(Reachable.isWalkable(p)) && isLess(young.getWorldArea().distanceTo(p), intTable[11]))
					.max(Comparator.comparingInt((WorldPoint o) -> young.getWorldArea().distanceTo(o))
							.thenComparingDouble(o -> -1.0f * o.distanceToHypotenuse(local.getWorldLocation()))).orElse(null);

			if (isNotNull(finalPoint))
			{
				System.out.println("" + local.getWorldLocation() + young.getWorldLocation());
				Movement.setDestination(finalPoint);
				return true;
			}
		}

		//interact young
		if (isNotNull(local.getInteracting()))
		{
			if (isTrue(local.getInteracting().getName().equals(stringTable[12])))
			{
				return false;
			}
		}
		young.interact(stringTable[13]);
		return true;
	}

	@Override
	public EquipmentSetup getEquipmentSetup()
	{
		NPCs.getNearest(npc -> isTrue(isTrue(npc.hasAction(stringTable[21])) && isTrue(npc.getName().contains(stringTable[22]))));
		return EquipmentHelper.createSetup(EquipmentHelper.buildRoomGearIds(RoomType.MUTTADILES));
	}

	private boolean lootNearestItem()
	{
		if (isTrue(Inventory.isFull()))
		{
			return false;
		}
		TileItem toLoot =
				TileItems.getNearest(item -> isTrue(isTrue(item.getName().startsWith(stringTable[20])) && isTrue(currentRoom.containsLocatable(item)) && isTrue(Reachable.isInteractable(item))));

		if (isFalse(Inventory.contains(item -> item.getName().startsWith(stringTable[19]))))
		{
			toLoot =
					TileItems.getNearest(item -> isTrue(isTrue(item.getName().startsWith(stringTable[18])) && isTrue(currentRoom.containsLocatable(item)) && isTrue(Reachable.isInteractable(item))));
		}

		if (isNull(toLoot))
		{
			return false;
		}
		toLoot.interact(stringTable[17]);
		return true;
	}

	private boolean interactWithNearestObject()
	{
		TileObject obj = TileObjects.getNearest(object -> isTrue(isTrue(object.getName().contains(stringTable[23])) && isTrue(object.hasAction(stringTable[24]))));
		if (isNull(obj))
		{
			System.out.println(stringTable[14]);
			return false;
		}

		obj.interact(stringTable[15]);

		return true;
	}

	private boolean handleMovement()
	{
		if (isTrue(Reachable.isWalkable(currentRoom.exit)))
		{
			if (isTrue(isNotNull(Movement.getDestination())) && isTrue(Movement.getDestination().equals(nextRoom.entrance)))
			{
				return false;
			}
			Movement.setDestination(nextRoom.entrance);
			return true;
		}

		TileObject obj = findNearestTargetObject();
		if (isNull(obj))
		{
			return false;
		}

		if (isFalse(player.isMoving()) && isFalse(player.isAnimating()))
		{
			obj.interact(stringTable[16]);
			return true;
		}

		return false;
	}

	private TileObject findNearestTargetObject()
	{
		return TileObjects.getNearest(object -> isTrue(
				isTrue(object.getName().equals(stringTable[25])) && isTrue(object.hasAction(stringTable[26])) && isTrue(currentRoom.containsLocatable(object))));
	}

	private static boolean isLess(int i1, int i2){
		return i1 < i2;
	}

	private static boolean notEqual(int i1, int i2){
		return i1 != i2;
	}

	private static boolean isNull(Object o){
		return o == null;
	}

	private static boolean isNotNull(Object o){
		return o != null;
	}

	private static boolean isTrue(boolean b){
		return b;
	}

	private static boolean isFalse(boolean b){
		return !b;
	}

	private static boolean isLessOrEqual(int i1, int i2){
		return i1 <= i2;
	}

	private static boolean isSameObject(Object o1, Object o2){
		return o1 == o2;
	}

	private static boolean isGreater(int i1, int i2){
		return i1 > i2;
	}

	private WorldArea createAreaAroundNpc(NPC npc)
	{
		if (isNull(npc))
		{
			return null;
		}
		int margin = intTable[10];
		return new WorldArea(npc.getWorldLocation().dx(-margin).dy(-margin), margin * intTable[6] + npc.getWorldArea().getWidth(),
				margin * intTable[6] + npc.getWorldArea().getWidth());
	}

	private static String decryptDesBase64(String encrypted64, String password64) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(password64.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyBytes, intTable[13]), "DES");
			Cipher decodeCipher = Cipher.getInstance("DES");
			decodeCipher.init(intTable[6], secretKeySpec);
			return new String(decodeCipher.doFinal(Base64.getDecoder().decode(encrypted64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ignored) {
			ignored.printStackTrace();
			return null;
		}
	}

	private static String decryptBase64Cipher(String encrypted64, String password64) {
		try {
			byte[] keyBytes = MessageDigest.getInstance("").digest(password64.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "");
			Cipher decodeCipher = Cipher.getInstance("");
			decodeCipher.init(intTable[6], secretKeySpec);
			return new String(decodeCipher.doFinal(Base64.getDecoder().decode(encrypted64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ignored) {
			ignored.printStackTrace();
			return null;
		}
	}

	private static String decodeXorBase64(String base64, String key){
		base64 = new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keys = key.toCharArray();
		int ki = intTable[0];
		for (char c : base64.toCharArray()) {
			sb.append((char) (c ^ keys[(ki++ % keys.length)]));
		}
		return String.valueOf(sb);
	}

	private static void initIntTable() {
		intTable = new int[35];
		intTable[0] = 0x0;
		intTable[1] = 0x1d89;
		intTable[2] = 0x1d8a;
		intTable[3] = 0x1d8b;
		intTable[4] = 0xffffffff;
		intTable[5] = 0x1;
		intTable[6] = 0x2;
		intTable[7] = 0x3;
		intTable[8] = 0x3c;
		intTable[9] = 0x62 ^ 0x66;
		intTable[10] = 0x5;
		intTable[11] = 0x6;
		intTable[12] = 0x7;
		intTable[13] = 0x8;
		intTable[14] = 0x9;
		intTable[15] = 0x6 ^ 0xc;
		intTable[16] = 0xb;
		intTable[17] = 0xc;
		intTable[18] = 0xa7 ^ 0xaa;
		intTable[19] = 0xe;
		intTable[20] = 0xf;
		intTable[21] = 0x10;
		intTable[22] = 0x11;
		intTable[23] = 0x12;
		intTable[24] = 0x3 ^ 0x10;
		intTable[25] = 0x14;
		intTable[26] = 0x43 ^ 0x56;
		intTable[27] = 0x16;
		intTable[28] = 0x17;
		intTable[29] = 0x18;
		intTable[30] = 0x19;
		intTable[31] = 0x708a;
		intTable[32] = 0x1a;
		intTable[33] = 0x1b;
		intTable[34] = 0x1c;
	}
}
