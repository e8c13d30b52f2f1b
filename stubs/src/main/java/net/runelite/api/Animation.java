// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

public class Animation
{
	private final int id;

	public Animation(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}
}
