// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.coords;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import net.runelite.api.Client;
import net.runelite.api.Locatable;

/** A tile of the world: x, y and plane. */
public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	/** The tile under a local point (128 local units a tile), on the local player's plane. */
	public static WorldPoint fromLocal(Client client, LocalPoint local)
	{
		int plane = client.localPlayer == null ? 0 : client.localPlayer.getPlane();
		return new WorldPoint(client.baseX + local.getSceneX(), client.baseY + local.getSceneY(), plane);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getWorldX()
	{
		return x;
	}

	public int getWorldY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public WorldPoint dx(int d)
	{
		return new WorldPoint(x + d, y, plane);
	}

	public WorldPoint dy(int d)
	{
		return new WorldPoint(x, y + d, plane);
	}

	public WorldPoint dz(int d)
	{
		return new WorldPoint(x, y, plane + d);
	}

	/** Tiles in the larger of the two axes; Integer.MAX_VALUE across planes. */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public int distanceTo(Locatable other)
	{
		return distanceTo(other.getWorldLocation());
	}

	/** Straight-line distance on the x/y grid, whatever the planes. */
	public double distanceTo2DHypotenuse(WorldPoint other)
	{
		return Math.hypot(other.x - x, other.y - y);
	}

	/** Straight-line distance; Integer.MAX_VALUE across planes. */
	public double distanceToHypotenuse(WorldPoint other)
	{
		return other.plane != plane ? Integer.MAX_VALUE : distanceTo2DHypotenuse(other);
	}

	/** Steps of the shortest walk over walkable tiles of the scene; Integer.MAX_VALUE without one. */
	public int distanceToPath(Client client, WorldPoint other)
	{
		List<WorldPoint> path = pathTo(client, other);
		return equals(other) ? 0 : path.isEmpty() ? Integer.MAX_VALUE : path.size();
	}

	/** The tiles of the shortest walk over walkable tiles, this one left out; empty without one. */
	public List<WorldPoint> pathTo(Client client, WorldPoint other)
	{
		Map<WorldPoint, WorldPoint> previous = new HashMap<>();
		ArrayDeque<WorldPoint> queue = new ArrayDeque<>();
		previous.put(this, this);
		queue.add(this);
		while (!queue.isEmpty() && other.plane == plane)
		{
			WorldPoint tile = queue.poll();
			if (tile.equals(other))
			{
				LinkedList<WorldPoint> path = new LinkedList<>();
				for (WorldPoint step = tile; !step.equals(this); step = previous.get(step))
				{
					path.addFirst(step);
				}
				return path;
			}
			for (int dx = -1; dx <= 1; dx++)
			{
				for (int dy = -1; dy <= 1; dy++)
				{
					WorldPoint next = tile.dx(dx).dy(dy);
					if (!previous.containsKey(next) && client.isWalkable(next))
					{
						previous.put(next, tile);
						queue.add(next);
					}
				}
			}
		}
		return new LinkedList<>();
	}

	/** The square of tiles within the given radius of this one. */
	public WorldArea createWorldArea(int radius)
	{
		return new WorldArea(x - radius, y - radius, 2 * radius + 1, 2 * radius + 1, plane);
	}

	public WorldArea toWorldArea()
	{
		return new WorldArea(this, 1, 1);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		// Prints (x, y, plane), unlike RuneLite's WorldPoint, which prints WorldPoint(x=…, y=…,
		// plane=…).
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
