package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Prep Farming", priority = 21002, blocking = true)
public class FarmingPrepTask extends SupplyChamberTask {

	private final int firstSlot = (-(~0x244&0x3D5)&(~0x801&0x7DBF));
	private final int secondSlot = (~0x244&0x1FF7);
	private static int[] numbers;
	static{
		initNumbers();
	}

	@Inject
	protected FarmingPrepTask(final SquireChambersPlugin plugin, final SquireChambersConfig config, final Client client)
	{
		super(plugin, config, client);
	}

	@Override
	public boolean executeStep()
	{
		if (isZero(Inventory.contains(numbers[4]) ? 1 : 0))
			return numbers[3] != 0;

		final Item seed = Inventory.getFirst(numbers[5]);

		if (isNull(seed))
			return numbers[3] != 0;

		final TileObject patch = TileObjects.getNearest(numbers[6]);

		if (isNull(patch))
			return numbers[3] != 0;

		//Try using the seed on the patch
		seed.useOn(patch);
		return numbers[2] != 0;
	}

	private static void initNumbers(){
		numbers = new int[7];
		numbers[0] = 29742;
		numbers[1] = 7603;
		numbers[2] = 1;
		numbers[3] = 0;
		numbers[4] = 5343;
		numbers[5] = 20909;
		numbers[6] = 29765;
	}
	private static boolean isZero(final int n) {
		return !(n != 0);
	}

	private static boolean isNull(final Object o) {
		return o == null;
	}
}
