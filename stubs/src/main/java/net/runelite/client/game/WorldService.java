// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.game;

/** The client's world list service; the overlay only has it injected. */
public class WorldService
{
}
