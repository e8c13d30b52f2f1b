// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

/** The overlays the client draws each frame. */
public class OverlayManager
{
	public final List<OverlayPanel> overlays = new ArrayList<>();

	public void add(OverlayPanel overlay)
	{
		overlays.add(overlay);
	}

	public void remove(OverlayPanel overlay)
	{
		overlays.remove(overlay);
	}
}
