// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

public class Hitsplat
{
	private final int amount;
	private final boolean mine;

	public Hitsplat(int amount, boolean mine)
	{
		this.amount = amount;
		this.mine = mine;
	}

	public int getAmount()
	{
		return amount;
	}

	/** Dealt by the local player. */
	public boolean isMine()
	{
		return mine;
	}
}
