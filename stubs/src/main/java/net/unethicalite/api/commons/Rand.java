// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.commons;

import java.util.concurrent.ThreadLocalRandom;

public class Rand
{
	/** A random int from min up to, not including, max. */
	public static int nextInt(int min, int max)
	{
		return ThreadLocalRandom.current().nextInt(min, max);
	}
}
