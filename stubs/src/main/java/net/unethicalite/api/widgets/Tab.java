// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.widgets;

public enum Tab
{
	COMBAT,
	INVENTORY,
	EQUIPMENT,
	PRAYER
}
