package chambers.tasks;

import net.runelite.api.NPC;

public class NpcEntry
{
	private NPC npc;
	private int index;

	public NpcEntry(NPC npc, int index)
	{
		this.npc = npc;
		this.index = index;
	}

	public void setNpc(NPC npc)
	{
		this.npc = npc;
	}

	public NPC getNpc()
	{
		return this.npc;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return this.index;
	}
}
