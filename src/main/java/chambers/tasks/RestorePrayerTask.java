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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.client.Static;

@TaskDesc(name = "Restoring prayer", priority = 30_000)
public class RestorePrayerTask
extends Task
{
	private static final String[] STRINGS;

	static {
		STRINGS = new String[4];
		STRINGS[0] = decryptCipher("", "");
		STRINGS[1] = decryptXor("", "");
		STRINGS[2] = decryptXor("", "");
		STRINGS[3] = decryptDes("", "");
	}

	private final SquireChambersPlugin chambersPlugin;
	int counter = 0;
	boolean enabled;
	private final int vespulaVarbit;

	@Inject
	public RestorePrayerTask(SquireChambersPlugin chambersPlugin) {
		this.enabled = false;
		this.vespulaVarbit = 5417;
		this.chambersPlugin = chambersPlugin;
	}

	@Override
	public boolean run() {
		if (!this.chambersPlugin.shouldRestorePrayer()) {
			return false;
		}
		if (Prayers.getPoints() > 5) {
			return false;
		}
		// Leave prayer alone while the local player is in the Vespula room and varbit 5417 is set
		if (this.chambersPlugin.getRaidTracker().contains(Players.getLocal())
				&& Static.getClient().getVarbitValue(this.vespulaVarbit) > 0
				&& this.chambersPlugin.getRaidTracker().getCurrentArea() == RoomType.VESPULA) {
			return false;
		}
		Item item = Inventory.getFirst(RestorePrayerTask::isRestoreItem);
		if (item == null) {
			return false;
		}
		item.interact(STRINGS[0]);
		this.sleep(3);
		return true;
	}

	private static boolean isRestoreItem(Item item) {
		return item.getName().startsWith(STRINGS[1]) || item.getName().startsWith(STRINGS[2]) || item.getName().startsWith(STRINGS[3]);
	}

	private static String decryptCipher(String string, String string2) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptXor(String string, String string2) {
		string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = string2.toCharArray();
		int keyIndex = 0;
		for (char c : string.toCharArray()) {
			stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(stringBuilder);
	}

	private static String decryptDes(String string, String string2) {
		try {
			byte[] digest = MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] encrypted = Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8));
			byte[] decrypted = cipher.doFinal(encrypted);
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
}
