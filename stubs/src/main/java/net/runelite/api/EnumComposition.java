// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

public class EnumComposition
{
	private final int[] keys;

	public EnumComposition(int[] keys)
	{
		this.keys = keys;
	}

	public int[] getKeys()
	{
		return keys;
	}
}
