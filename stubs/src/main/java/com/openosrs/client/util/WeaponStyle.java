// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package com.openosrs.client.util;

public enum WeaponStyle
{
	MAGIC,
	RANGE,
	MELEE
}
