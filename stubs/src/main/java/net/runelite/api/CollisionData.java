// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

/** Collision flags of one plane, indexed [sceneX][sceneY]; 0x100 marks a tile an object blocks. */
public class CollisionData
{
	private final int[][] flags = new int[104][104];

	public int[][] getFlags()
	{
		return flags;
	}
}
