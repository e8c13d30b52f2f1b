// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.events;

import net.runelite.api.Projectile;

public class ProjectileSpawned
{
	private final Projectile projectile;

	public ProjectileSpawned(Projectile projectile)
	{
		this.projectile = projectile;
	}

	public Projectile getProjectile()
	{
		return projectile;
	}
}
