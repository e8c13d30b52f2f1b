// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay;

public enum OverlayPriority
{
	LOW,
	HIGH
}
