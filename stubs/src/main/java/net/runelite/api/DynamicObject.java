// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.api;

/** The animated model of a game object. */
public class DynamicObject
{
	public Animation animation;

	public Animation getAnimation()
	{
		return animation;
	}
}
