// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

/** A part of a panel; it draws itself at the graphics' origin and returns its size. */
public interface LayoutableRenderableEntity
{
	Dimension render(Graphics2D graphics);
}
