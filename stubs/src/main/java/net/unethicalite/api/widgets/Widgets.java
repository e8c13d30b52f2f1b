// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
	public static Widget get(int group, int child)
	{
		return get(group, child, -1);
	}

	public static Widget get(int group, int child, int index)
	{
		return get(group, w -> w.getChildId() == child && w.getIndex() == index);
	}

	/** The first widget of the group that matches. */
	public static Widget get(int group, Predicate<Widget> filter)
	{
		return Static.getClient().widgets.stream().filter(w -> w.getGroupId() == group && filter.test(w)).findFirst().orElse(null);
	}
}
