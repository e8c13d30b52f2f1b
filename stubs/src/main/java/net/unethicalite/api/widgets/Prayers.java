// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.widgets;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.client.Static;

public class Prayers
{
	public static int getPoints()
	{
		return Skills.getBoostedLevel(Skill.PRAYER);
	}

	public static boolean anyActive()
	{
		return !Static.getClient().prayers.isEmpty();
	}

	public static void disableAll()
	{
		Client client = Static.getClient();
		if (!client.prayers.isEmpty())
		{
			client.prayers.clear();
			client.log("prayers off");
		}
	}

	/** Keeps exactly the given prayers on this tick. */
	public static void flick(List<Prayer> prayers)
	{
		flick(prayers, false);
	}

	/** As flick(prayers); with quick the client also reports it as a quick-prayer flick. */
	public static void flick(List<Prayer> prayers, boolean quick)
	{
		Client client = Static.getClient();
		client.prayers.clear();
		client.prayers.addAll(prayers);
		client.log("flick prayers " + prayers + (quick ? " (quick)" : ""));
	}

	/** The offensive prayer of the wielded weapon's style. */
	public static List<Prayer> getOffensive()
	{
		List<Prayer> prayers = new ArrayList<>();
		Item weapon = Static.getClient().equipment[EquipmentInventorySlot.WEAPON.getSlotIdx()];
		WeaponStyle style = weapon == null ? WeaponStyle.MELEE : WeaponMap.StyleMap.getOrDefault(weapon.getId(), WeaponStyle.MELEE);
		prayers.add(style == WeaponStyle.MAGIC ? Prayer.AUGURY : style == WeaponStyle.RANGE ? Prayer.RIGOUR : Prayer.PIETY);
		return prayers;
	}
}
