// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.coords;

import net.runelite.api.Client;

/** A position in the loaded scene, 128 units a tile. */
public final class LocalPoint
{
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	/** The centre of a world tile in the scene, null when the tile is not loaded. */
	public static LocalPoint fromWorld(Client client, int worldX, int worldY)
	{
		int sceneX = worldX - client.baseX;
		int sceneY = worldY - client.baseY;
		if (sceneX < 0 || sceneY < 0 || sceneX >= 104 || sceneY >= 104)
		{
			return null;
		}
		return new LocalPoint(sceneX * 128 + 64, sceneY * 128 + 64);
	}

	public int getSceneX()
	{
		return x >> 7;
	}

	public int getSceneY()
	{
		return y >> 7;
	}
}
