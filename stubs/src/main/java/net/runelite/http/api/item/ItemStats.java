// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.http.api.item;

public class ItemStats
{
	private final boolean equipable;
	private final ItemEquipmentStats equipment;

	public ItemStats(boolean equipable, ItemEquipmentStats equipment)
	{
		this.equipable = equipable;
		this.equipment = equipment;
	}

	public boolean isEquipable()
	{
		return equipable;
	}

	public ItemEquipmentStats getEquipment()
	{
		return equipment;
	}
}
