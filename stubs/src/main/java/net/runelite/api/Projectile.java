// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public class Projectile
{
	private final int id;
	private final Actor interacting;
	private final LocalPoint target;

	public Projectile(int id, Actor interacting, LocalPoint target)
	{
		this.id = id;
		this.interacting = interacting;
		this.target = target;
	}

	public int getId()
	{
		return id;
	}

	/** The actor the projectile flies at, null when it flies at a tile. */
	public Actor getInteracting()
	{
		return interacting;
	}

	public LocalPoint getTarget()
	{
		return target;
	}
}
