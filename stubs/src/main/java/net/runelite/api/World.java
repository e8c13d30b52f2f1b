// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

public class World
{
	private final int id;
	private final int location;
	private final boolean members;
	private final boolean normal;
	private final int playerCount;

	public World(int id, int location, boolean members, boolean normal, int playerCount)
	{
		this.id = id;
		this.location = location;
		this.members = members;
		this.normal = normal;
		this.playerCount = playerCount;
	}

	public int getId()
	{
		return id;
	}

	/** The region the world is hosted in. */
	public int getLocation()
	{
		return location;
	}

	public boolean isMembers()
	{
		return members;
	}

	/** Not a special world (no PvP, no skill total, no other game mode). */
	public boolean isNormal()
	{
		return normal;
	}

	public int getPlayerCount()
	{
		return playerCount;
	}
}
