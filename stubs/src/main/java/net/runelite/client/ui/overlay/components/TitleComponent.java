// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Builder;

/** A centred title line of a panel. */
@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		String title = text == null ? "" : text;
		graphics.setColor(color == null ? Color.WHITE : color);
		int height = graphics.getFontMetrics().getHeight();
		graphics.drawString(title, (220 - graphics.getFontMetrics().stringWidth(title)) / 2, height);
		return new Dimension(220, height + 2);
	}
}
