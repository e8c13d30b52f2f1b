/*
 * Keeps protection and offensive prayers flicked while the Olm task is active and switches all
 * prayers off once it is not. getPrayers supplies the hinted protection prayer, defaulting to
 * magic, followed by the offensive prayers, and executeTask passes that list to Prayers.flick on
 * each call.
 */
package chambers.tasks.olm;

import com.google.inject.Inject;

import chambers.tasks.OlmTask;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Prayer Flicking", priority = 30000)
public class PrayerFlickTask extends OlmTask {

	private static int[] constants;

	static {
		initConstants();
	}

	private static void initConstants() {
		constants = new int[2];
		constants[0] = 1;
		// Evaluates to 0: 164 has bit 64 clear and ~191 keeps only bit 64 of the low eight bits,
		// so the first AND is already 0.
		constants[1] = (164 & ~191) & (80 | 8 | 3 | 2 | 1);
	}

	@Inject
	protected PrayerFlickTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
		super(plugin, config, client);
	}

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

	@Override
	public EquipmentSetup getEquipmentSetup() {
		return null;
	}

	@Override
	public boolean executeTask() {
		if (isZero(isActive() ? 1 : 0)) {
			// When inactive, the first call switches off any active prayers and returns true;
			// later calls return false.
			if (isNonZero(Prayers.anyActive() ? 1 : 0)) {
				Prayers.disableAll();
				return constants[0] != 0;
			}
			return constants[1] != 0;
		}
		// The list is rebuilt on every call, so a change in the tracker's hinted prayer takes
		// effect immediately.
		Prayers.flick(getPrayers());
		return constants[0] != 0;
	}

	private static boolean isZero(int x) {
		return x == 0;
	}

	private static boolean isNonZero(int x) {
		return x != 0;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}
}
