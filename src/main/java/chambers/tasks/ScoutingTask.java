package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.TileObject;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Scouting for a raid", priority = 20000, blocking = true)
public class ScoutingTask extends ChambersTask {
	private static int[] intTable;
	private static String[] stringTable;
	// Number of upcoming calls to skip before acting again
	private int cooldown = 0;

	static {
		initIntTable();
		initStringTable();
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static void initStringTable() {
		stringTable = new String[5];
		stringTable[intTable[0]] = xorDecode("", "");
		stringTable[intTable[1]] = xorDecode("", "");
		stringTable[intTable[3]] = xorDecode("", "");
		stringTable[intTable[4]] = decryptAes("", "");
		stringTable[intTable[5]] = decryptAes("", "");
	}

	// Decrypts a Base64 payload with a key taken from the digest of the given key string
	private static String decryptAes(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec((MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8))), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intTable[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean shouldRun() {
		int waiting;
		if (isZero(RaidState.hasRaidStarted() ? 1 : 0)) {
			waiting = intTable[1];
			"".length();
			if (((0xA5 ^ 0xA0 ^ (0x41 ^ 0x5B)) & (50 + 132 - 90 + 60 ^ 106 + 126 - 190 + 93 ^ -" ".length())) != 0) {
				return ((7 ^ 0x54 ^ (0x46 ^ 0x1B)) & (73 + 107 - 56 + 3 ^ (0xED ^ 0x9C) ^ -" ".length()) & 1) != 0;
			}
		} else {
			waiting = intTable[0];
		}
		return (waiting & 1) != 0;
	}

	private static void initIntTable() {
		intTable = new int[6];
		intTable[0] = (0xFE ^ 0xB8) & ~(0 ^ 0x46);
		intTable[1] = " ".length();
		intTable[2] = 0x9B ^ 0x9E;
		intTable[3] = "  ".length();
		intTable[4] = "   ".length();
		intTable[5] = 0xAE ^ 0x9C ^ (0x27 ^ 0x11);
	}

	private static boolean isPositive(int n) {
		return n > 0;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	@Override
	public EquipmentSetup getEquipmentSetup() {
		return null;
	}

	@Inject
	protected ScoutingTask(SquireChambersPlugin squireChambersPlugin, SquireChambersConfig squireChambersConfig, Client client) {
		super(squireChambersPlugin, squireChambersConfig, client);
	}

	@Override
	public List<Prayer> getPrayers() {
		return null;
	}

	@Override
	public boolean executeTask() {
		if (isPositive(cooldown)) {
			cooldown -= intTable[1];
			return intTable[1] != 0;
		}
		if (isNonZero(isLayoutAccepted() ? 1 : 0)) {
			return intTable[0] != 0;
		}
		if (isNonZero(Dialog.isViewingOptions() ? 1 : 0) && isNonZero(Dialog.hasOption(stringTable[intTable[0]]) ? 1 : 0)) {
			Dialog.chooseOption(stringTable[intTable[1]]);
			"".length();
			cooldown = intTable[2];
			return intTable[1] != 0;
		}
		TileObject tileObject = TileObjects.getNearest(object -> {
			int matches;
			if (isNonZero(object.getName().equals(stringTable[intTable[4]]) ? 1 : 0) && isNonZero(object.hasAction(stringTable[intTable[5]]) ? 1 : 0)) {
				matches = intTable[1];
				"".length();
				if (((0x7C ^ 0x37) & ~(4 ^ 0x4F)) != 0) {
					return ((0xD6 ^ 0x96) & ~(0x7C ^ 0x3C) & 1) != 0;
				}
				return (matches & 1) != 0;
			}
			matches = intTable[0];
			return (matches & 1) != 0;
		});
		if (isNull(tileObject)) {
			return intTable[0] != 0;
		}
		tileObject.interact(stringTable[intTable[3]]);
		cooldown = intTable[3];
		return intTable[1] != 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	// Decodes a Base64 payload XOR-ed with the repeating key
	private static String xorDecode(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] cArray = string2.toCharArray();
		int n = intTable[0];
		char[] cArray2 = string.toCharArray();
		int n2 = cArray2.length;
		int n3 = intTable[0];
		while (lessThan(n3, n2)) {
			char c = cArray2[n3];
			stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
			"".length();
			++n;
			++n3;
			"".length();
			if (((0x42 ^ 0x65 ^ (0x8A ^ 0x93)) & (0xD1 ^ 0x83 ^ (0x53 ^ 0x3F) ^ -" ".length())) != ((0xA6 ^ 0xBF ^ (0xF9 ^ 0xA7)) & (0x2B ^ 0x5E ^ (0x2E ^ 0x1C) ^ -" ".length()))) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	private static boolean lessThan(int n, int n2) {
		return n < n2;
	}
}
