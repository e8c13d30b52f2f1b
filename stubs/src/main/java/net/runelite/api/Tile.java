// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

public class Tile
{
	private final Point sceneLocation;
	private final int plane;

	public Tile(Point sceneLocation, int plane)
	{
		this.sceneLocation = sceneLocation;
		this.plane = plane;
	}

	public Point getSceneLocation()
	{
		return sceneLocation;
	}

	public int getPlane()
	{
		return plane;
	}
}
