// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

/** A line of the chat box. */
public class MessageNode
{
	private final String value;

	public MessageNode(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}
}
