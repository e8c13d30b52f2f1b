// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.commons;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.Item;

public class Predicates
{
	public static Predicate<Item> names(String... names)
	{
		return i -> Arrays.asList(names).contains(i.getName());
	}
}
