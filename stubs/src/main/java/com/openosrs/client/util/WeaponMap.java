// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package com.openosrs.client.util;

import java.util.HashMap;
import java.util.Map;

/** The combat style of each weapon id, as a run fills it. */
public class WeaponMap
{
	public static final Map<Integer, WeaponStyle> StyleMap = new HashMap<>();
}
