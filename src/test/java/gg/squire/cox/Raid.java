package gg.squire.cox;

import net.runelite.api.Client;
import net.runelite.api.InstanceTemplates;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginHostExample;

/** The plugin loaded by the host example into a raid instance whose rooms a test lays out. */
public class Raid
{
    public final PluginHostExample host;
    public final Client client;
    public final SquireChambersPlugin plugin;
    public final Player player;

    public Raid() throws Exception
    {
        host = new PluginHostExample(SquireChambersPlugin.class);
        client = host.client;
        plugin = (SquireChambersPlugin) host.plugin;
        client.instanced = true;
        client.baseX = 3264;
        client.baseY = 5184;
        player = new Player("Player", origin(0, 0, 3).dx(5).dy(5));
        client.localPlayer = player;
    }

    /** Puts a room in the scene's 3 x 3 grid of rooms, its exit turned N 0, E 1, S 2 or W 3. */
    public Raid room(int x, int y, int plane, InstanceTemplates template, int exit)
    {
        client.instanceTemplateChunks[plane][4 * x][4 * y] = template.chunk(exit);
        return this;
    }

    /** Start (0,0) east to Tekton, east to Vasa, north to Crabs, west to Guardians, west to the end room. */
    public Raid upperFloor()
    {
        return room(0, 0, 3, InstanceTemplates.RAIDS_START, 1)
            .room(1, 0, 3, InstanceTemplates.RAIDS_TEKTON, 1)
            .room(2, 0, 3, InstanceTemplates.RAIDS_VASA, 0)
            .room(2, 1, 3, InstanceTemplates.RAIDS_CRABS, 3)
            .room(1, 1, 3, InstanceTemplates.RAIDS_GUARDIANS, 3)
            .room(0, 1, 3, InstanceTemplates.RAIDS_END, 0);
    }

    public WorldPoint origin(int x, int y, int plane)
    {
        return new WorldPoint(client.baseX + 32 * x, client.baseY + 32 * y, plane);
    }

    public Raid set(String option, Object value)
    {
        host.configManager.setConfiguration(option, value);
        return this;
    }

    public Raid start() throws Exception
    {
        host.start();
        return this;
    }

    public Raid tick(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            host.tick();
        }
        return this;
    }

    /** Stage 1 of the raid: the leader started it. */
    public Raid started()
    {
        client.varbits.put(5425, 1);
        return this;
    }

    public boolean logged(String line)
    {
        return client.actionLog.stream().anyMatch(l -> l.contains(line));
    }

    /** Cells of the middle floor's rooms (x, y, exit): from (1,0) east, north, west, west. */
    private static final int[][] MIDDLE = {{1, 0, 1}, {2, 0, 0}, {2, 1, 3}, {1, 1, 3}, {0, 1, 0}};

    /** A start and an end room on the upper floor, under them the given rooms on plane 2; the player in the first. */
    public Raid middleFloor(InstanceTemplates... rooms)
    {
        room(0, 0, 3, InstanceTemplates.RAIDS_START, 1).room(1, 0, 3, InstanceTemplates.RAIDS_END, 0);
        for (int i = 0; i < rooms.length; i++)
        {
            room(MIDDLE[i][0], MIDDLE[i][1], 2, rooms[i], MIDDLE[i][2]);
        }
        return in(0);
    }

    /** Puts the player in the middle floor's room i. */
    public Raid in(int i)
    {
        player.location = origin(MIDDLE[i][0], MIDDLE[i][1], 2).dx(10).dy(10);
        return this;
    }
}
