// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package gg.squire.api.combat;

import net.unethicalite.api.game.Combat;

public class CombatOptions
{
	public static boolean isSpecialAttackActivated()
	{
		return Combat.isSpecEnabled();
	}
}
