// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.util;

public class Text
{
	/** A player name as typed: tags removed, non-breaking spaces made plain. */
	public static String sanitize(String name)
	{
		return removeTags(name).replace('\u00A0', ' ');
	}

	/** Chat text to compare: tags removed, lower case, trimmed. */
	public static String standardize(String text)
	{
		return removeTags(text).replace('\u00A0', ' ').trim().toLowerCase();
	}

	private static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
