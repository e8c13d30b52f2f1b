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
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Combat.AttackStyle;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Olm Mage Hand", priority = 20000)
public class OlmMageHandTask extends OlmTask
{

	private boolean hasPendingMove = intTable[0] != 0;

	@Inject
	protected OlmMageHandTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client)
	{
		super(plugin, config, client);
	}

	@Override
	public boolean executeTask()
	{
		
		if (isZero(isActive() ? 1 : 0))
		{
			return intTable[0] != 0;
		}

		
		if (isZero(isInterrupted() ? 1 : 0))
		{
			return intTable[0] != 0;
		}

		prepare();
		ensureAttackStyle();

		if (isZero(hintTracker.getLeftClawHitpoints()))
		{
			finishTurn();
			return intTable[1] != 0;
		}

		System.out
				.println("Turn: " + isTurning() + " | " + hintTracker.getTicksToAttack() + " | direction: "
						+ hintTracker.getDirOffset());

		List<WorldPoint> safeTiles;

		if (isNonZero(isTurning() ? 1 : 0))
		{

			System.out.println(stringTable[intTable[0]]);
			String hand = getClawName(intTable[0] != 0);
			
			if (!isNonZero(hand.equals(stringTable[intTable[1]]) ? 1 : 0)
					|| isNonZero(hintTracker.hasLeftClawHitpoints() ? 1 : 0)
							&& !isAtLeast(hintTracker.getLeftClawHitpoints(), getPreviousLeftClawHitpoints()))
			{
				
				return finishTurn();
			}
			safeTiles = getSafeTilesFor(hand);

		} else
		{
			safeTiles = getSafeTiles();
		}

		if (isZero(safeTiles.contains(player.getWorldLocation()) ? 1 : 0))
		{
			WorldPoint closest = safeTiles.stream()
					.filter(tile -> isNonZero(Reachable.isWalkable(tile) ? 1 : 0)
							&& isZero(hintTracker.getDangerTiles().contains(tile) ? 1 : 0))
					.min(Comparator
							.comparingDouble(tile -> tile.distanceTo2DHypotenuse(player.getWorldLocation())))
					.orElse(null);

			if (isNotNull(Movement.getDestination()) && isNonZero(Movement.getDestination().equals(closest) ? 1 : 0))
			{
				return intTable[0] != 0;
			}
			Movement.setDestination(closest);
			return intTable[1] != 0;
		}
		return intTable[0] != 0;
	}

	
	public void ensureAttackStyle()
	{
		if (isNonZero(getEquipmentSetup().isFullyEquipped() ? 1 : 0)
				&& isNotSame(Combat.getAttackStyle(), AttackStyle.FIRST))
		{
			Combat.setAttackStyle(AttackStyle.FIRST);
		}
	}

	@Override
	public EquipmentSetup getEquipmentSetup()
	{
		return plugin.getOlmLeftHandSetup();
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

	
	private static int[] intTable;

	static
	{
		initIntTable();
		initStringTable();
	}

	private static void initIntTable()
	{
		intTable = new int[4];
		intTable[0] = ((0x81 ^ 0xC4) & ~(0x62 ^ 0x27) & ~((0xDB ^ 0xC2) & ~(9 ^ 0x10))
				^ (0xC ^ 0x22)) & (25 + 63 - 32 + 79 ^ 49 + 40 - -41 + 39 ^ -" ".length());
		intTable[1] = " ".length();
		intTable[2] = "  ".length();
		intTable[3] = 0x7A ^ 0x72;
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

	private static boolean isNotSame(Object o1, Object o2)
	{
		return o1 != o2;
	}

	private static boolean isNonZero(int i1)
	{
		return i1 != 0;
	}

	private static String[] stringTable;

	private static void initStringTable()
	{
		stringTable = new String[intTable[2]];
		stringTable[intTable[0]] = decryptDes("", "");
		stringTable[intTable[1]] = decryptBlowfish("", "");
	}

	private static String decryptDes(String string, String string2)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intTable[3]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(String string, String string2)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intTable[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception)
		{
			exception.printStackTrace();
			return null;
		}
	}

}
