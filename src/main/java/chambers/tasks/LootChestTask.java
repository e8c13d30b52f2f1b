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
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Loot Chest", priority = 50000, blocking = true)
public class LootChestTask extends OlmTask
{

	@Inject
	protected LootChestTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client)
	{
		super(plugin, config, client);
		
	}

	@Override
	public boolean executeTask()
	{
		if(isNonZero(isLootWidgetVisible() ? 1 : 0))
		{
			return clickLootWidget();
		}
		
		if (isNonZero(Prayers.anyActive() ? 1 : 0))
		{
			Prayers.disableAll();
		}

		TileObject chestObject = findChestObject();
		if (isNotNull(chestObject) && isAtLeast(chestObject.getWorldY(), player.getWorldY()))
		{
			chestObject.interact(stringTable[intTable[0]]);
			return intTable[1] != 0;
		}

		TileObject chestInteractable = TileObjects.getNearest(obj ->
		{
			
			if (isNonZero(obj.getName().equals(stringTable[intTable[10]]) ? 1 : 0))
			{
				String[] actions = new String[intTable[1]];
				actions[intTable[0]] = stringTable[intTable[11]];
				if (isNonZero(obj.hasAction(actions) ? 1 : 0))
				{
					return intTable[1] != 0;
				}
			}
			return intTable[0] != 0;
		});
		
		if (isNull(chestInteractable))
		{
			return intTable[0] != 0;
		}

		chestInteractable.interact(stringTable[intTable[1]]);
		return intTable[1] != 0;
	}

	private boolean clickLootWidget()
	{
		
		Widget h1 = Widgets.get(intTable[2], intTable[3], intTable[0]);
		
		Widget h2 = Widgets.get(intTable[2], intTable[3], intTable[1]);
		
		
		Widget h3 = Widgets.get(intTable[2], intTable[3], intTable[4]);
		
		if (isNotNull(h1))
		{

			
			String[] actions = new String[intTable[1]];
			actions[intTable[0]] = stringTable[intTable[4]];
			if (isNonZero(h1.hasAction(actions) ? 1 : 0))
			{
				h1.interact(stringTable[intTable[5]]);
				return intTable[1] != 0;
			}
		}
		
		if (isNotNull(h3))
		{
			
			
			
			String[] actions = new String[intTable[1]];
			actions[intTable[0]] = stringTable[intTable[6]];
			if (isNonZero(h3.hasAction(actions) ? 1 : 0))
			{
				h3.interact(stringTable[intTable[3]]);
				return intTable[1] != 0;
			}
		}
		
		if (isNotNull(h2))
		{
			
			
			String[] actions = new String[intTable[1]];
			actions[intTable[0]] = stringTable[intTable[7]];
			if (isNonZero(h2.hasAction(actions) ? 1 : 0))
			{
				h2.interact(stringTable[intTable[8]]);
				return intTable[1] != 0;
			}
		}

		
		plugin.setLootTaken(intTable[1] != 0);
		return intTable[0] != 0;
	}

	@Override
	public EquipmentSetup getEquipmentSetup()
	{
		return null;
	}

	@Override
	public List<Prayer> getPrayers()
	{
		List<Prayer> prayers = new ArrayList<>();
		Prayer primary = hintTracker.getActivePrayer();
		if (isNull(primary))
		{
			primary = Prayer.PROTECT_FROM_MAGIC;
		}

		List<Prayer> offensivePrayers = Prayers.getOffensive();
		prayers.add(primary);
		prayers.addAll(offensivePrayers);

		return prayers;
	}

	
	@Override
	public boolean run()
	{
		
		if (isNonZero(config.pause() ? 1 : 0))
		{
			return intTable[0] != 0;
		}

		if (isNonZero(!plugin.isActive() ? 1 : 0))
		{
			return intTable[0] != 0;
		}

		
		if (isZero(client.isInInstancedRegion() ? 1 : 0))
		{
			return intTable[0] != 0;
		}

		
		player = Players.getLocal();
		if (isNull(player))
		{
			return intTable[0] != 0;
		}

		
		if (isSameRef(RaidState.getProgress(), ChamberPhase.GET_OUT) && !isNonZero(player.getPlane()))
		{
			return executeTask();
		}

		return intTable[0] != 0;
	}

	private static int[] intTable;

	static
	{
		initIntTable();
		initStringTable();
	}

	private static void initIntTable()
	{
		intTable = new int[13];
		intTable[0] = (0x44 ^ 0x7B ^ (0xD6 ^ 0xB1)) & (0x25 ^ 0x6D ^ (0x73 ^ 0x63) ^ -" ".length());
		intTable[1] = " ".length();
		intTable[2] = -(~0x2E0A & 0x7E2B) & (~0x2044 & 0x727F);
		intTable[3] = 0x71 ^ 0x34 ^ (0xE6 ^ 0xA6);
		intTable[4] = "  ".length();
		intTable[5] = "   ".length();
		intTable[6] = 0xA4 ^ 0xA0;
		intTable[7] = 0xE3 ^ 0x90 ^ (0xF2 ^ 0x87);
		intTable[8] = 0x41 ^ 0x46;
		intTable[9] = 0x72 ^ 0x79;
		intTable[10] = 19 + 107 - 103 + 105 ^ 119 + 78 - 177 + 116;
		intTable[11] = 0x52 ^ 0x5B;
		intTable[12] = 0x74 ^ 0x4F ^ (0x5D ^ 0x6C);
	}

	private static boolean isLessThan(int i1, int i2)
	{
		return i1 < i2;
	}

	private static boolean isAtLeast(int i1, int i2)
	{
		return i1 >= i2;
	}

	private static boolean isNotNull(Object o)
	{
		return o != null;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isZero(int i1)
	{
		return i1 == 0;
	}

	private static boolean isSameRef(Object o1, Object o2)
	{
		return o1 == o2;
	}

	private static boolean isNonZero(int i1)
	{
		return i1 != 0;
	}

	private static String[] stringTable;

	private static void initStringTable()
	{
		stringTable = new String[intTable[12]];
		stringTable[intTable[0]] = decodeXor("", "");
		stringTable[intTable[1]] = decryptDes("", "");
		stringTable[intTable[4]] = decryptAes("", "");
		stringTable[intTable[5]] = decryptAes("", "");
		stringTable[intTable[6]] = decryptDes("", "");
		stringTable[intTable[3]] = decryptAes("", "");
		stringTable[intTable[7]] = decryptAes("", "");
		stringTable[intTable[8]] = decryptDes("", "");
		stringTable[intTable[10]] = decryptAes("", "");
		stringTable[intTable[11]] = decryptDes("", "");
	}

	// Base64-decodes the input, then XORs each char with the repeating key
	private static String decodeXor(String string, String string2)
	{
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] cArray = string2.toCharArray();
		int n = intTable[0];
		char[] cArray2 = string.toCharArray();
		int n2 = cArray2.length;
		int n3 = intTable[0];
		while (isLessThan(n3, n2))
		{
			char c = cArray2[n3];
			stringBuilder.append((char) (c ^ cArray[n % cArray.length]));
			++n;
			++n3;
		}
		return String.valueOf(stringBuilder);
	}

	private static String decryptAes(String string, String string2)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private boolean isLootWidgetVisible()
	{
		Widget w = Widgets.get(intTable[2], intTable[1], intTable[9]);
		return isNotNull(w) && isNonZero(w.isVisible() ? 1 : 0);
	}

	private static String decryptDes(String string, String string2)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intTable[10]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

}
