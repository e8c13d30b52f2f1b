// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** Its children drawn one under the other on a dark box, inside the border. */
public class PanelComponent implements LayoutableRenderableEntity
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension(220, 0);

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int lineHeight = graphics.getFontMetrics().getHeight() + 2;
		int height = border.y + border.height + lineHeight * children.size();
		// The panel is never narrower than 220 here; RuneLite uses the preferred width as set.
		int width = Math.max(preferredSize.width, 220) + border.x + border.width;
		graphics.setColor(new Color(30, 30, 30, 200));
		graphics.fillRect(0, 0, width, height);
		for (int i = 0; i < children.size(); i++)
		{
			Graphics2D line = (Graphics2D) graphics.create(border.x, border.y + i * lineHeight, width, lineHeight);
			children.get(i).render(line);
			line.dispose();
		}
		return new Dimension(width, height);
	}
}
