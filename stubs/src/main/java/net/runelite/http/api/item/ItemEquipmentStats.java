// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.http.api.item;

/** Bonuses of a wearable item: a* attack, str/rstr/mdmg strength, aspeed ticks an attack. */
public class ItemEquipmentStats
{
	public int slot;
	public boolean twoHanded;
	public int astab;
	public int aslash;
	public int acrush;
	public int amagic;
	public int arange;
	public int str;
	public int rstr;
	public int mdmg;
	public int aspeed = 4;

	public ItemEquipmentStats(int slot)
	{
		this.slot = slot;
	}

	public int getSlot()
	{
		return slot;
	}

	public boolean isTwoHanded()
	{
		return twoHanded;
	}

	public int getAstab()
	{
		return astab;
	}

	public int getAslash()
	{
		return aslash;
	}

	public int getAcrush()
	{
		return acrush;
	}

	public int getAmagic()
	{
		return amagic;
	}

	public int getArange()
	{
		return arange;
	}

	public int getStr()
	{
		return str;
	}

	public int getRstr()
	{
		return rstr;
	}

	public int getMdmg()
	{
		return mdmg;
	}

	public int getAspeed()
	{
		return aspeed;
	}
}
