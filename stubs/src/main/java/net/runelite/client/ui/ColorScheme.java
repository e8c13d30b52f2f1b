// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.runelite.client.ui;

import java.awt.Color;

public class ColorScheme
{
	public static final Color BRAND_ORANGE = new Color(220, 138, 0);
}
