// Stand-in for the host game client (not its code): a plain model of the API this plugin calls.
package net.unethicalite.api.game;

import net.runelite.api.GameState;
import net.unethicalite.client.Static;

public class Game
{
	public static GameState getState()
	{
		return Static.getClient().gameState;
	}

	public static void logout()
	{
		Static.getClient().gameState = GameState.LOGIN_SCREEN;
		Static.getClient().log("logout");
	}
}
