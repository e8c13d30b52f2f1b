// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.plugins.squire.bankloadouts;

/** A config option naming one of the user's loadouts, or none. */
public class BankLoadoutSelection
{
	private final Object selected;

	public BankLoadoutSelection(Object selected)
	{
		this.selected = selected;
	}

	public <T> T selected(Class<T> type)
	{
		return type.isInstance(selected) ? type.cast(selected) : null;
	}
}
