// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

/** The loaded 104 x 104 tiles of each plane, by scene coordinates. */
public class Scene
{
	private final Tile[][][] tiles = new Tile[4][104][104];

	Scene()
	{
		for (int plane = 0; plane < 4; plane++)
		{
			for (int x = 0; x < 104; x++)
			{
				for (int y = 0; y < 104; y++)
				{
					tiles[plane][x][y] = new Tile(new Point(x, y), plane);
				}
			}
		}
	}

	public Tile[][][] getTiles()
	{
		return tiles;
	}
}
