// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.events;

public class VarbitChanged
{
	private final int varbitId;
	private final int value;

	public VarbitChanged(int varbitId, int value)
	{
		this.varbitId = varbitId;
		this.value = value;
	}

	public int getVarbitId()
	{
		return varbitId;
	}

	public int getValue()
	{
		return value;
	}
}
