// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import net.runelite.api.MenuAction;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.components.PanelComponent;

/** An overlay drawn as a panel of lines; each render fills the panel again. */
public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private final Plugin plugin;
	private OverlayPosition position;
	private OverlayPriority priority;
	private final List<String> menuEntries = new ArrayList<>();

	protected OverlayPanel(Plugin plugin)
	{
		this.plugin = plugin;
	}

	public void setPosition(OverlayPosition position)
	{
		this.position = position;
	}

	public void setPriority(OverlayPriority priority)
	{
		this.priority = priority;
	}

	public void addMenuEntry(MenuAction action, String option, String target)
	{
		// The entry is only recorded here; RuneLite adds it to the overlay's right-click menu.
		menuEntries.add(action + " " + option + " " + target);
	}

	/** Draws the panel's lines, then empties it for the next frame. */
	public Dimension render(Graphics2D graphics)
	{
		Dimension dimension = panelComponent.render(graphics);
		panelComponent.getChildren().clear();
		return dimension;
	}
}
