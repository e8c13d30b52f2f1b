// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.runelite.api.Client;
import net.runelite.api.Locatable;

/** A rectangle of tiles on one plane, from its south-west tile. */
public final class WorldArea
{
	private static final Random RANDOM = new Random();
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	public WorldArea(WorldPoint origin, int width, int height)
	{
		this(origin.getX(), origin.getY(), width, height, origin.getPlane());
	}

	/** From the south-west corner to the north-east corner, both in. */
	public WorldArea(WorldPoint southWest, WorldPoint northEast)
	{
		this(southWest.getX(), southWest.getY(), northEast.getX() - southWest.getX() + 1, northEast.getY() - southWest.getY() + 1, southWest.getPlane());
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getPlane()
	{
		return plane;
	}

	public boolean contains(WorldPoint point)
	{
		return point != null && point.getPlane() == plane && point.getX() >= x && point.getX() < x + width
			&& point.getY() >= y && point.getY() < y + height;
	}

	public boolean contains(Locatable locatable)
	{
		return locatable != null && contains(locatable.getWorldLocation());
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint(x + width / 2, y + height / 2, plane);
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> list = new ArrayList<>();
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				list.add(new WorldPoint(x + i, y + j, plane));
			}
		}
		return list;
	}

	/** Tiles from the nearest tile of the area, in the larger axis; Integer.MAX_VALUE across planes. */
	public int distanceTo(WorldPoint point)
	{
		if (point.getPlane() != plane)
		{
			return Integer.MAX_VALUE;
		}
		int dx = Math.max(0, Math.max(x - point.getX(), point.getX() - (x + width - 1)));
		int dy = Math.max(0, Math.max(y - point.getY(), point.getY() - (y + height - 1)));
		return Math.max(dx, dy);
	}

	public int distanceTo(Locatable locatable)
	{
		return distanceTo(locatable.getWorldLocation());
	}

	/** A random tile of the area. */
	public WorldPoint getRandom()
	{
		return new WorldPoint(x + RANDOM.nextInt(width), y + RANDOM.nextInt(height), plane);
	}

	/** True on a tile that touches a side of the area (not a corner, not inside). */
	public boolean isInMeleeDistance(WorldPoint point)
	{
		if (point.getPlane() != plane || contains(point))
		{
			return false;
		}
		boolean besideX = point.getX() >= x && point.getX() < x + width && (point.getY() == y - 1 || point.getY() == y + height);
		boolean besideY = point.getY() >= y && point.getY() < y + height && (point.getX() == x - 1 || point.getX() == x + width);
		return besideX || besideY;
	}

	/** The walkable tiles from which the area can be hit in melee. */
	public List<WorldPoint> getMeleeTiles(Client client)
	{
		List<WorldPoint> tiles = new ArrayList<>();
		for (WorldPoint tile : new WorldArea(x - 1, y - 1, width + 2, height + 2, plane).toWorldPointList())
		{
			if (isInMeleeDistance(tile) && client.isWalkable(tile))
			{
				tiles.add(tile);
			}
		}
		return tiles;
	}
}
