// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.config;

/** A plugin's settings: an interface whose default methods give the default values. */
public interface Config
{
}
