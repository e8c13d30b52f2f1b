// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Builder;

/** A line of a panel: a text on the left, a text on the right. */
@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Text is always white and 220 wide here; RuneLite uses the colours and width that are
		// set.
		graphics.setColor(Color.WHITE);
		int height = graphics.getFontMetrics().getHeight();
		graphics.drawString(left == null ? "" : left, 0, height);
		String text = right == null ? "" : right;
		graphics.drawString(text, 220 - graphics.getFontMetrics().stringWidth(text), height);
		return new Dimension(220, height + 2);
	}
}
