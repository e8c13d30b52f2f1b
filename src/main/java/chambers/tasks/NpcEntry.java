package chambers.tasks;

import net.runelite.api.NPC;

public class NpcEntry
{
	private NPC npc;
	private int tick;

	public NpcEntry(NPC npc, int tick)
	{
		this.npc = npc;
		this.tick = tick;
	}

	public void setNpc(NPC npc)
	{
		this.npc = npc;
	}

	public NPC getNpc()
	{
		return this.npc;
	}

	public void setTick(int tick)
	{
		this.tick = tick;
	}

	public int getTick()
	{
		return this.tick;
	}
}
