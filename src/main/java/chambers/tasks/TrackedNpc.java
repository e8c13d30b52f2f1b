package chambers.tasks;

import net.runelite.api.NPC;

public class TrackedNpc
{
	private NPC npc;
	private boolean flagged;
	private static int[] constants;
	public TrackedNpc(NPC npc)
	{
		this.npc = npc;
		this.flagged = !isZero(constants[0]);
	}

	static
	{
		TrackedNpc.initConstants();
	}

	public void setNpc(NPC npc)
	{
		this.npc = npc;
	}

	public NPC getNpc()
	{
		return this.npc;
	}

	public boolean isFlagged()
	{
		return this.flagged;
	}

	public void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}

	/**
	 * Allows using contains on a list of TrackedNPCS.  Method is overriden to use the NPCs index as the key.
	 */
	@Override
	public boolean equals(Object object)
	{
		final boolean same = refEquals(object, this);
		int i = constants[1];
		if (!same)
		{
			i = constants[0];
			if (!(object instanceof TrackedNpc))
			{
				i = constants[0];
			}
			else if (intEquals(((TrackedNpc) object).getNpc().getIndex(), this.getNpc().getIndex()))
			{
				i = constants[1];
			}
		}
		return (i & " ".length()) != 0;
	}

	private static void initConstants()
	{
		(TrackedNpc.constants = new int[2])[0] = (0x1F ^ 0x22) & ~(0xF8 ^ 0xC5);
		TrackedNpc.constants[1] = " ".length();
	}

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	private static boolean intEquals(int n, int n2)
	{
		return n == n2;
	}

	private static boolean refEquals(Object o, Object o2)
	{
		return o == o2;
	}
}
