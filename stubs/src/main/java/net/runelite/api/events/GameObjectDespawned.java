// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.events;

import net.runelite.api.GameObject;

public class GameObjectDespawned
{
	private final GameObject gameObject;

	public GameObjectDespawned(GameObject gameObject)
	{
		this.gameObject = gameObject;
	}

	public GameObject getGameObject()
	{
		return gameObject;
	}
}
