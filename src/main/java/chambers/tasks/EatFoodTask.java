package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
		name = "Eating food",
		priority = 30000
)
public class EatFoodTask extends Task
{
	private final SquireChambersPlugin plugin;
	private final CooldownTracker cooldownTracker;

	boolean healing = false;
	int stepIndex = 0;

	@Inject
	public EatFoodTask(SquireChambersPlugin plugin)
	{
		this.cooldownTracker = plugin.getCooldownTracker();
		this.plugin = plugin;
	}

	@Override
	public boolean run()
	{
		int healThreshold = getHealThreshold();
		boolean inOlmRoom = isInOlmRoom();
		boolean attackUndrained = isAttackUndrained();

		if (inOlmRoom && attackUndrained
				&& Combat.getCurrentHealth() > healThreshold
				&& Combat.getHealthPercent() < 95
				&& cooldownTracker.getRemainingTicks() < 3
				&& cooldownTracker.getVarbitValue() > 1)
		{
			useItem();
			return true;
		}

		if (attackUndrained && stepIndex >= 3)
		{
			healing = false;
		}

		if (Combat.getCurrentHealth() < healThreshold)
		{
			if (!healing)
			{
				stepIndex = 0;
			}
			healing = true;
		}

		if (!healing)
		{
			return false;
		}

		if (stepIndex < 3)
		{
			useItem();
			stepIndex++;
			return true;
		}

		eatFood();
		return true;
	}

	private boolean isInOlmRoom()
	{
		boolean raid = RaidState.isInRaid();

		if (raid)
		{
			Player player = Players.getLocal();
			boolean haveStage = RaidState.getStageBit() >= 4;
			boolean inChamber = player.getPlane() == 0;
			if (!haveStage || !inChamber)
			{
				return false;
			}
			TileObject door = TileObjects.getNearest(x -> x.getName()
					.contains(lookupStrings[3]) && x.hasAction(lookupStrings[4]));
			if (door == null)
			{
				return false;
			}
			return player.getWorldY() > door.getWorldY();
		}
		else
		{
			return false;
		}
	}

	protected boolean useItem()
	{
		Item readyItem = Inventory.getFirst(x -> x.getName().startsWith(lookupStrings[10])
				&& x.hasAction(lookupStrings[11]));
		if (readyItem == null)
		{
			readyItem = Inventory.getFirst(x -> x.getName().startsWith(lookupStrings[8])
					&& x.hasAction(lookupStrings[9]));
		}

		if (readyItem == null)
		{
			return false;
		}

		readyItem.interact(lookupStrings[0]);
		sleep(3);
		return true;
	}

	protected boolean eatFood()
	{
		Item foodItem = Inventory.getFirst(x -> (x.getName().startsWith(lookupStrings[5])
				|| x.getName().startsWith(lookupStrings[6])) && x.hasAction(lookupStrings[7]));

		if (foodItem == null)
		{
			return false;
		}

		foodItem.interact(lookupStrings[1]);
		sleep(3);
		return true;
	}

	protected boolean isAttackUndrained()
	{
		return Skills.getBoostedLevel(Skill.ATTACK) + 5 >= Skills.getLevel(Skill.ATTACK);
	}

	private int getHealThreshold()
	{
		RaidRoom room = plugin.getCurrentRoom();
		if (room == null || !room.containsLocatable(Players.getLocal()))
		{
			return 50;
		}
		RoomType type = room.getRoomType();
		if (type == RoomType.VASA && NPCs.getNearest(x -> x.getName().contains(lookupStrings[2])) != null)
		{
			return 20;
		}
		else if (type == RoomType.VESPULA)
		{
			return 0;
		}
		return 50;
	}

	// Item, object and action names are stored encoded and decoded once on class load
	private static String[] lookupStrings;
	private static String decryptDes(String text, String secV) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secV.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptWithDigestKey(String cipherText, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

		StringBuilder out = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = 0;
		for (char c : encoded.toCharArray()) {
			out.append((char) (c ^ keyChars[i % keyChars.length]));
			i++;
		}
		return String.valueOf(out);
	}

	static {
		initialise();
	}

	private static int[] constantInts;

	private final static void initConstantInts() {
		constantInts = new int[15];
		constantInts[0] = 0;
		constantInts[1] = 3;
		constantInts[2] = 1;
		constantInts[3] = 5;
		constantInts[4] = 4;
		constantInts[5] = 50;
		constantInts[6] = 20;
		constantInts[7] = 2;
		constantInts[8] = 6;
		constantInts[9] = 7;
		constantInts[10] = 8;
		constantInts[11] = 9;
		constantInts[12] = 10;
		constantInts[13] = 11;
		constantInts[14] = 12;
	}

	private final static void initLookupStrings() {
		lookupStrings = new String[constantInts[14]];
		lookupStrings[constantInts[0]] = decryptWithDigestKey("", "");
		lookupStrings[constantInts[2]] = decryptWithDigestKey("", "");
		lookupStrings[constantInts[7]] = decryptDes("", "");
		lookupStrings[constantInts[1]] = decryptDes("", "");
		lookupStrings[constantInts[4]] = decodeXor("", "");
		lookupStrings[constantInts[3]] = decodeXor("", "");
		lookupStrings[constantInts[8]] = decryptWithDigestKey("", "");
		lookupStrings[constantInts[9]] = decodeXor("", "");
		lookupStrings[constantInts[10]] = decryptDes("", "");
		lookupStrings[constantInts[11]] = decryptWithDigestKey("", "");
		lookupStrings[constantInts[12]] = decryptDes("", "");
		lookupStrings[constantInts[13]] = decryptWithDigestKey("", "");
	}

	private final static void initialise() {
		initConstantInts();
		initLookupStrings();
	}
}
