// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

public enum InventoryID
{
	INVENTORY,
	EQUIPMENT,
	BANK,
	RAIDS_PRIVATE_STORAGE
}
