// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.widgets;

import java.util.Arrays;
import net.runelite.api.Client;
import net.unethicalite.client.Static;

/** The chat box dialog: an options menu, or a line that waits for "continue". */
public class Dialog
{
	public static boolean isViewingOptions()
	{
		return !Static.getClient().dialogOptions.isEmpty();
	}

	public static boolean hasOption(String option)
	{
		return Static.getClient().dialogOptions.contains(option);
	}

	/** Picks the first of the given options the menu shows; the menu closes. */
	public static boolean chooseOption(String... options)
	{
		Client client = Static.getClient();
		String chosen = Arrays.stream(options).filter(client.dialogOptions::contains).findFirst().orElse(null);
		if (chosen == null)
		{
			return false;
		}
		client.dialogOptions.clear();
		client.log("choose option " + chosen);
		return true;
	}

	public static boolean canContinue()
	{
		return Static.getClient().dialogContinue;
	}

	public static void continueSpace()
	{
		Static.getClient().dialogContinue = false;
		Static.getClient().log("continue dialog");
	}

	/** Who speaks in the dialog. */
	public static String getName()
	{
		return Static.getClient().dialogName;
	}
}
