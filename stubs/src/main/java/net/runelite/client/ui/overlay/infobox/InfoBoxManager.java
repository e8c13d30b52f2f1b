// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui.overlay.infobox;

import java.util.ArrayList;
import java.util.List;

/** The info boxes the client shows. */
public class InfoBoxManager
{
	public final List<InfoBox> infoBoxes = new ArrayList<>();

	public void addInfoBox(InfoBox infoBox)
	{
		infoBoxes.add(infoBox);
	}

	public void removeInfoBox(InfoBox infoBox)
	{
		infoBoxes.remove(infoBox);
	}
}
