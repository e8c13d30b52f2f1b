/*
 * Drives the player's positioning and attacks against the Olm head while it is attackable, wearing
 * a ranged setup. executeTask chooses a target set of safe tiles, switching to a claw-specific set
 * while the boss is turning, and removes tiles listed as dangerous or covered by certain graphics
 * objects. When the player is outside the set it walks to the nearest remaining tile, or to a
 * nearby alternative if already heading there; inside the set it attacks. Names compared at
 * runtime come from strings decrypted once during class initialisation.
 */
package chambers.tasks.olm;

import com.google.inject.Inject;

import chambers.tasks.EquipmentHelper;
import chambers.tasks.OlmTask;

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
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Trying Olm HEAD", priority = 21000, blocking = true)
public class OlmHeadTask extends OlmTask {

	@Override
	public List<Prayer> getPrayers() {
		List<Prayer> prayers = new ArrayList<>();
		Prayer prayer = hintTracker.getActivePrayer();
		if (isNull(prayer)) {
			prayer = Prayer.PROTECT_FROM_MAGIC;
		}
		List<Prayer> offensive = Prayers.getOffensive();
		prayers.add(prayer);
		prayers.addAll(offensive);
		return prayers;
	}

	@Inject
	protected OlmHeadTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
		super(plugin, config, client);
	}

	@Override
	public EquipmentSetup getEquipmentSetup() {
		return EquipmentHelper.buildRangedSetup();
	}

	@Override
	public boolean executeTask() {
		// When inactive, the first call switches off any active prayers and returns true; once
		// none remain it returns false.
		if (isZero(isActive() ? 1 : 0)) {
			if (isNonZero(Prayers.anyActive() ? 1 : 0)) {
				Prayers.disableAll();
				return constants[0] != 0;
			}
			return constants[1] != 0;
		}

		if (isZero(hintTracker.isHeadAttackable() ? 1 : 0)) {
			return constants[1] != 0;
		} else {
			// Movement and attacks are attempted only when neither busy nor waiting; otherwise
			// control falls through to the final false.
			if (isZero(isBusy() ? 1 : 0) && !isNonZero(isWaiting() ? 1 : 0)) {
				prepare();

				// The target must match the name in strings[2] and offer the action in strings[3];
				// with no match the method returns false before moving.
				NPC head = NPCs.getNearest(x -> isNonZero(x.getName().equals(strings[constants[3]]) ? 1 : 0)
						&& isNonZero(x.hasAction(new String[] { strings[constants[4]] }) ? 1 : 0));

				if (isNull(head)) {
					return constants[1] != 0;
				}

				List<WorldPoint> zone = getSafeTiles();
				// Writes the turn state, the tick count until the next attack and the direction
				// offset to standard output on every pass.
				System.out.println("Turn: " + isTurning() + " | " + hintTracker.getTicksToAttack() + " | direction: "
						+ hintTracker.getDirOffset());
				if (isNonZero(isTurning() ? 1 : 0)) {
					// getClawName is passed false here (constants[1] is 0).
					String hand = getClawName(constants[1] != 0);
					// Bitwise OR makes both equals calls run; the safe tiles are swapped only when
					// the name matches strings[1] or strings[0].
					if (!isZero((hand.equals(strings[constants[1]]) ? 1 : 0) | (hand.equals(strings[constants[0]]) ? 1 : 0))) {
						zone = getSafeTilesFor(hand);
					}
				}

				List<WorldPoint> crys = new ArrayList<>();
				for (GraphicsObject object : client.getGraphicsObjects())
					if (isEqual(object.getId(), constants[2])) {
						// Marked tiles: areas of size constants[0] (1) around each graphics object
						// whose id equals constants[2].
						crys.addAll(WorldPoint.fromLocal(client, object.getLocation()).createWorldArea(constants[0])
								.toWorldPointList());
					}

				if (isZero(zone.contains(player.getWorldLocation()) ? 1 : 0)) {
					WorldPoint destination = zone.stream()
							.filter(x -> isNonZero(Reachable.isWalkable(x) ? 1 : 0)
									&& isZero(hintTracker.getDangerTiles().contains(x) ? 1 : 0)
									&& isZero(crys.contains(x) ? 1 : 0))
							.min(Comparator.comparingDouble(x -> x.distanceTo2DHypotenuse(player.getWorldLocation())))
							.orElse(null);

					// When the walker already targets that tile, an alternative is tried rather
					// than re-issuing the same destination.
					if (isNonNull(Movement.getDestination()) && isNonZero(Movement.getDestination().equals(destination) ? 1 : 0)) {
						// already heading there: pick a nearby alternative tile, preferring ones close to the head
						WorldPoint alternative = player.getWorldLocation().createWorldArea(constants[3]).toWorldPointList().stream()
								.filter(x -> isNonZero(Reachable.isWalkable(x) ? 1 : 0)
										&& isZero(hintTracker.getDangerTiles().contains(x) ? 1 : 0)
										&& isZero(crys.contains(x) ? 1 : 0))
								.min(Comparator.comparingDouble((WorldPoint x) -> x.distanceTo2DHypotenuse(destination))
										.thenComparingDouble(x -> head.getWorldArea().distanceTo(x)))
								.orElse(null);

						// An alternative within the area of size constants[3] (2) around the
						// player is used only if it exists and differs from the blocked
						// destination; otherwise the method returns false without moving.
						if (isNonNull(alternative) && isZero(alternative.equals(destination) ? 1 : 0)) {
							Movement.setDestination(alternative);
							return constants[0] != 0;
						}
						return constants[1] != 0;
					} else {
						Movement.setDestination(destination);
						return constants[0] != 0;
					}
				} else {
					// Standing inside the zone means the player is positioned, so the head is
					// attacked and true returned.
					attack();
					return constants[0] != 0;
				}
			}
		}
		return constants[1] != 0;
	}

	
	/**
	 * Indexes and magic numbers: [0]=1 and [1]=0 double as true/false results and string slots,
	 * [2] is the graphics id, [3] and [4] are string slots (and area size/cipher mode), [5] sizes
	 * strings and [6] is the DES key length.
	 */
	private static int[] constants;

	static {
		// This static block must run before the strings block, since initStrings reads constants
		// for array size, slot indexes and cipher mode.
		initConstants();
	}

	private static void initConstants() {
		constants = new int[7];
		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 1447;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = 8;
	}

	private static String[] strings;

	static {
		initStrings();
	}

	private static void initStrings() {
		// Four slots; any entry is null if its decryption threw.
		strings = new String[constants[5]];
		strings[constants[1]] = decryptBlowfish("390vdoTTGEI=", "dgAiZ");
		strings[constants[0]] = decryptDes("8MihBx3GJH0=", "BktvF");
		strings[constants[3]] = decryptDes("3z0IRn+jkVsPLFlF+Ufz2Q==", "FFDMy");
		strings[constants[4]] = decryptBlowfish("PGwRPOvTiMo=", "UBroG");
	}

	private static String decryptDes(String encrypted, String key) {
		try {
			// The DES key is the first eight bytes of the MD5 digest of the key text; constants[3]
			// is 2, the value of Cipher.DECRYPT_MODE.
			SecretKeySpec spec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return null;
	}

	private static String decryptBlowfish(String enc, String key) {
		try {
			// Blowfish takes the full 16-byte MD5 digest as its key, unlike the truncated DES key.
			SecretKeySpec spec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[3], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isNonZero(int x) {
		return x != 0;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isNonNull(Object o) {
		return o != null;
	}

	private static boolean isZero(int x) {
		return x == 0;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}
	
}
