/*
 * Moves the player off tiles marked by certain graphics objects while the Olm task is active.
 * executeTask gathers every tile covered by those objects, and if the player stands on one it sets
 * a walk destination on the nearest reachable unmarked tile nearby. getPrayers keeps the hinted
 * protection prayer plus offensive prayers, and getEquipmentSetup requests no gear.
 */
package chambers.tasks.olm;

import com.google.inject.Inject;

import chambers.tasks.OlmTask;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Dodging Fallig Crystals", priority = 21000)
public class DodgeCrystalsTask extends OlmTask {

	@Inject
	protected DodgeCrystalsTask(SquireChambersPlugin plugin, SquireChambersConfig config, Client client) {
		super(plugin, config, client);
	}

	@Override
	public List<Prayer> getPrayers() {
		// The hinted protection prayer comes first, falling back to Protect from Magic when the
		// tracker reports none, followed by each prayer from Prayers.getOffensive().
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
		// An inactive task returns false (constants[0] is 0) without touching movement.
		if (isZero(isActive() ? 1 : 0)) {
			return constants[0] != 0;
		}

		List<WorldPoint> crys = new ArrayList<>();
		for (GraphicsObject object : client.getGraphicsObjects())
			if (isEqual(object.getId(), constants[1])) {
				// Each graphics object whose id equals constants[1] adds every tile of the area
				// built around its world location with size constants[2] (1); overlapping areas
				// can add duplicates, which contains() ignores.
				crys.addAll(WorldPoint.fromLocal(client, object.getLocation()).createWorldArea(constants[2])
						.toWorldPointList());
			}

		// A move happens only when marked tiles exist and the player's own tile is one of them.
		if (isZero(crys.isEmpty() ? 1 : 0) && !isZero(crys.contains(player.getWorldLocation()) ? 1 : 0)) {
			// Candidates come from the area of size constants[3] (4) around the player, keeping
			// walkable tiles outside the marked set; the one with the smallest distanceTo wins, or
			// null when none qualify.
			WorldPoint destination = player.getWorldLocation().createWorldArea(constants[3]).toWorldPointList().stream()
					.filter(x -> isNonZero(Reachable.isWalkable(x) ? 1 : 0) && isZero(crys.contains(x) ? 1 : 0))
					.min(Comparator.comparingInt(x -> x.distanceTo(player))).orElse(null);
			Movement.setDestination(destination);
			// constants[2] is 1, so this path returns true; every other path returns false.
			return constants[2] != 0;
		}

		return constants[0] != 0;
	}

	private static int[] constants;

	static {
		initConstants();
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = 0;
		constants[1] = 1353;
		constants[2] = 1;
		constants[3] = 4;
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isZero(int n) {
		return n == 0;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}
	
}
