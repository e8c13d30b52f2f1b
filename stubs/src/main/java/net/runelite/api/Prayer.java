// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

public enum Prayer
{
	PROTECT_FROM_MAGIC,
	PROTECT_FROM_MISSILES,
	PROTECT_FROM_MELEE,
	REDEMPTION,
	PIETY,
	RIGOUR,
	AUGURY
}
