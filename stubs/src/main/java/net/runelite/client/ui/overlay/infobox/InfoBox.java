// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay.infobox;

import java.awt.Color;
import java.awt.image.BufferedImage;
import net.runelite.client.plugins.Plugin;

/** A small box on the game view with an image, a text and a tooltip. */
public abstract class InfoBox
{
	/** The image and the owning plugin only matter to the client's drawing, which the stand-in leaves out. */
	public InfoBox(BufferedImage image, Plugin plugin)
	{
	}

	public abstract String getText();

	public abstract Color getTextColor();

	public String getTooltip()
	{
		return null;
	}
}
