// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import java.util.Arrays;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/** A player or an NPC; its fields are the state a run sets. */
public abstract class Actor implements Locatable
{
	public String name;
	public WorldPoint location;
	public int size = 1;
	public int animation = -1;
	public int animationFrame;
	public int poseAnimation = -1;
	public int graphic = -1;
	public int orientation;
	public int healthRatio = -1;
	public boolean moving;
	public boolean dead;
	public Actor interacting;
	public String[] actions = new String[0];

	protected Actor(String name, WorldPoint location)
	{
		this.name = name;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(location, size, size);
	}

	public int getPlane()
	{
		return location.getPlane();
	}

	public int getWorldX()
	{
		return location.getX();
	}

	public int getWorldY()
	{
		return location.getY();
	}

	public int getAnimation()
	{
		return animation;
	}

	public int getAnimationFrame()
	{
		return animationFrame;
	}

	public int getPoseAnimation()
	{
		return poseAnimation;
	}

	public int getGraphic()
	{
		return graphic;
	}

	public int getOrientation()
	{
		return orientation;
	}

	/** Health bar fill, -1 while no bar shows. */
	public int getHealthRatio()
	{
		return healthRatio;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public boolean isAnimating()
	{
		return animation != -1;
	}

	public boolean isDead()
	{
		return dead;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	/** It has one of the given actions. */
	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public int distanceTo(WorldPoint point)
	{
		return getWorldArea().distanceTo(point);
	}

	public int distanceTo(Locatable other)
	{
		return distanceTo(other.getWorldLocation());
	}

	/** Menu action on this actor: the local player turns to it. */
	public void interact(String action)
	{
		// Only logs and sets the local player's target here; no menu action reaches the game.
		Client client = Static.getClient();
		client.log("interact " + this + ": " + action);
		if (client.localPlayer != null && client.localPlayer != this)
		{
			client.localPlayer.interacting = this;
		}
	}

	/** Menu action on this actor by its index among the actions. */
	public void interact(int index)
	{
		interact(actions[index]);
	}

	@Override
	public String toString()
	{
		return name + " " + location;
	}
}
