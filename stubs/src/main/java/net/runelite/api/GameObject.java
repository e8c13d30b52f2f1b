// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	public Object renderable;

	public GameObject(int id, String name, WorldPoint location, String... actions)
	{
		super(id, name, location, actions);
	}

	/** The model drawn for the object: a DynamicObject while it animates. */
	public Object getRenderable()
	{
		return renderable;
	}
}
