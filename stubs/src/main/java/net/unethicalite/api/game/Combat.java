// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat
{
	/** The four buttons of the combat tab, top-left first. */
	public enum AttackStyle
	{
		FIRST,
		SECOND,
		THIRD,
		FOURTH
	}

	public static AttackStyle getAttackStyle()
	{
		return AttackStyle.values()[Static.getClient().attackStyle];
	}

	public static void setAttackStyle(AttackStyle style)
	{
		Static.getClient().attackStyle = style.ordinal();
		Static.getClient().log("attack style " + style);
	}

	public static int getCurrentHealth()
	{
		return Skills.getBoostedLevel(Skill.HITPOINTS);
	}

	public static int getHealthPercent()
	{
		return 100 * getCurrentHealth() / Skills.getLevel(Skill.HITPOINTS);
	}

	/** Special attack energy, 0-100. */
	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().specEnabled;
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		client.specEnabled = !client.specEnabled;
		client.log("special attack " + (client.specEnabled ? "on" : "off"));
	}
}
