// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api.widgets;

import java.util.Arrays;
import net.unethicalite.client.Static;

/** A part of an interface: child childId of group groupId, or the index-th item of that child. */
public class Widget
{
	private final int groupId;
	private final int childId;
	private final int index;
	public String text = "";
	public String[] actions = new String[0];
	public boolean visible = true;

	public Widget(int groupId, int childId, int index, String text, String... actions)
	{
		this.groupId = groupId;
		this.childId = childId;
		this.index = index;
		this.text = text;
		this.actions = actions;
	}

	public int getId()
	{
		return groupId << 16 | childId;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public int getChildId()
	{
		return childId;
	}

	public int getIndex()
	{
		return index;
	}

	public String getText()
	{
		return text;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
	}

	public void interact(String action)
	{
		// This only logs the action, whereas the client sends it as a menu action.
		Static.getClient().log("interact " + this + ": " + action);
	}

	/** Sends a menu action by its raw values. */
	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Static.getClient().log("interact " + this + ": menu " + identifier + " " + opcode + " " + param0 + " " + param1);
	}

	@Override
	public String toString()
	{
		return "widget " + groupId + "." + childId + (index < 0 ? "" : "[" + index + "]") + " '" + text + "'";
	}
}
