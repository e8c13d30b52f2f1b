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
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Setting up raid", priority = 20000, blocking = true)
public class SetupRaidTask extends ChambersTask {
	private static int[] intConstants;
	private static String[] stringConstants;

	static {
		initIntConstants();
		initStringConstants();
	}

	@Override
	public boolean executeTask() {
		if (isZero(isLayoutAccepted() ? 1 : 0)) {
			return intConstants[0] != 0;
		}
		if (isNonZero(this.plugin.isRaidSetUp() ? 1 : 0)) {
			return intConstants[0] != 0;
		}
		if (isNonZero(Dialog.isViewingOptions() ? 1 : 0) && isNonZero(Dialog.hasOption(stringConstants[intConstants[0]]) ? 1 : 0)) {
			Dialog.chooseOption(stringConstants[intConstants[1]]);
			"".length();
			System.out.println("" + this.progress.describe());
			return intConstants[1] != 0;
		}
		Widget widget = Widgets.get(intConstants[2], intConstants[3]);
		if (isNull(widget)) {
			System.out.println(stringConstants[intConstants[4]]);
			return intConstants[0] != 0;
		}
		// Store the gear setups used later in the raid before starting it
		this.plugin.setOlmRightHandSetup(EquipmentHelper.buildOlmRightHandSetup());
		this.plugin.setRangedSetup(EquipmentHelper.buildRangedSetup());
		this.plugin.setOlmLeftHandSetup(EquipmentHelper.buildOlmLeftHandSetup());
		this.plugin.setSpecialWeaponSetup(EquipmentHelper.createSetup(EquipmentHelper.buildSpecialGearIds()));
		widget.interact(stringConstants[intConstants[5]]);
		this.sleep(this.random.nextInt(intConstants[4]) + intConstants[1]);
		return intConstants[1] != 0;
	}

	// Decodes a Base64 payload XOR-ed with the repeating key
	private static String xorDecode(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] cArray = string2.toCharArray();
		int n = intConstants[0];
		char[] cArray2 = string.toCharArray();
		int n2 = cArray2.length;
		int n3 = intConstants[0];
		while (lessThan(n3, n2)) {
			char c = cArray2[n3];
			stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
			"".length();
			++n;
			++n3;
			"".length();
			if ("  ".length() < "  ".length()) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

	private static boolean lessThan(int n, int n2) {
		return n < n2;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	@Override
	public EquipmentSetup getEquipmentSetup() {
		return null;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	// Decrypts a Base64 payload with DES, keyed by the first bytes of the key string's digest
	private static String decryptDes(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// Decrypts a Base64 payload with a key taken from the digest of the given key string
	private static String decryptAes(String string, String string2) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec((MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8))), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[4], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<Prayer> getPrayers() {
		return null;
	}

	@Inject
	protected SetupRaidTask(SquireChambersPlugin squireChambersPlugin, SquireChambersConfig squireChambersConfig, Client client) {
		super(squireChambersPlugin, squireChambersConfig, client);
	}

	@Override
	public boolean shouldRun() {
		int n;
		if (isZero(RaidState.hasRaidStarted() ? 1 : 0)) {
			n = intConstants[1];
			"".length();
			if (null != null) {
				return ((0x3E ^ 0x6C) & ~(0x58 ^ 0xA) & 1) != 0;
			}
		} else {
			n = intConstants[0];
		}
		return (n & 1) != 0;
	}

	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0] = (0x38 ^ 0x64 ^ (0x59 ^ 0x28)) & (2 ^ 0xF ^ (2 ^ 0x22) ^ -" ".length());
		intConstants[1] = " ".length();
		intConstants[2] = ~0x202 & 0x3F6;
		intConstants[3] = 0x6A ^ 0x64;
		intConstants[4] = "  ".length();
		intConstants[5] = "   ".length();
		intConstants[6] = 0x67 ^ 0xA ^ (0xE8 ^ 0x81);
		intConstants[7] = 0x3E ^ 0x36;
	}

	private static void initStringConstants() {
		stringConstants = new String[intConstants[6]];
		stringConstants[intConstants[0]] = xorDecode("", "");
		stringConstants[intConstants[1]] = decryptDes("", "");
		stringConstants[intConstants[4]] = decryptAes("", "");
		stringConstants[intConstants[5]] = xorDecode("", "");
	}
}
