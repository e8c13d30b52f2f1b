// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class ChatMessage
{
	private final ChatMessageType type;
	private final MessageNode messageNode;

	public ChatMessage(ChatMessageType type, String message)
	{
		this.type = type;
		this.messageNode = new MessageNode(message);
	}

	public ChatMessageType getType()
	{
		return type;
	}

	public String getMessage()
	{
		return messageNode.getValue();
	}

	public MessageNode getMessageNode()
	{
		return messageNode;
	}
}
