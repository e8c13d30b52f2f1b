// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Vars
{
	public static int getBit(int varbit)
	{
		return Static.getClient().getVarbitValue(varbit);
	}

	public static int getVarp(int varp)
	{
		return Static.getClient().varps.getOrDefault(varp, 0);
	}
}
