// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.plugins.squire.equipment;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.game.Gear;
import net.unethicalite.client.Static;

/** One item id per equipment slot (0 for none); required marks the slots that must be worn. */
public class EquipmentSetup
{
	private final int[] ids;
	private final int[] required;
	private final String[] names;

	public EquipmentSetup(int[] ids, int[] required, String[] names)
	{
		this.ids = ids;
		this.required = required;
		this.names = names;
	}

	public int[] getIds()
	{
		return ids;
	}

	public int get(EquipmentInventorySlot slot)
	{
		return ids[slot.getSlotIdx()];
	}

	/** This setup with another item in one slot. */
	public EquipmentSetup derive(EquipmentInventorySlot slot, int id)
	{
		int[] derived = ids.clone();
		derived[slot.getSlotIdx()] = id;
		return new EquipmentSetup(derived, required, names);
	}

	/** Every required slot holds its item. */
	public boolean isEquipped()
	{
		for (int slot = 0; slot < ids.length; slot++)
		{
			if (required[slot] != 0 && !worn(slot))
			{
				return false;
			}
		}
		return true;
	}

	/** Every slot with an item in the setup holds it. */
	public boolean isFullyEquipped()
	{
		for (int slot = 0; slot < ids.length; slot++)
		{
			if (ids[slot] > 0 && !worn(slot))
			{
				return false;
			}
		}
		return true;
	}

	/** Wears the setup's items that the inventory holds. */
	public void swap()
	{
		Gear.swapTo(this);
	}

	private boolean worn(int slot)
	{
		Item item = Static.getClient().equipment[slot];
		return item != null && item.getId() == ids[slot];
	}
}
