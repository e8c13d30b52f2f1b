/*
 * Collects per-scout tick counts from RaidState on each game tick into a running total and a scout
 * count. The peak is held while scouting, then folded in on the first tick when scouting is off.
 * reset() zeroes all three counters.
 */
package chambers.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

@Singleton
@SuppressWarnings("unused")
public class ScoutCounter {

	private int scoutTicks, scoutCount, totalTicks = 0;

	@Inject
	SquireChambersConfig config;
	@Inject
	SquireChambersPlugin plugin;

	@Inject
	Client client;

	public ScoutCounter() {
		scoutTicks = 0;
		scoutCount = 0;
	}

	@Subscribe
	public void onGameTick(GameTick event) {
		// Keep the highest tick count seen for the current scout,
		// and add it to the totals once scouting has stopped.
		var currentScoutTicks = RaidState.getScoutTicks();
		if (currentScoutTicks > scoutTicks) {
			scoutTicks = currentScoutTicks;
		}
		// The non-zero check keeps idle ticks from counting as scouts. A peak of 40 adds 40 to
		// totalTicks and raises scoutCount by one.
		if (!RaidState.isScouting() && scoutTicks != 0) {
			totalTicks += scoutTicks;
			scoutTicks = 0;
			scoutCount++;
		}
	}

	/**
	 * This is the current scout's peak, and it is zero between scouts.
	 */
	public int getScoutTicks() {
		return scoutTicks;
	}

	public int getScoutCount() {
		return scoutCount;
	}

	public int getTotalTicks() {
		return totalTicks;
	}

	public void reset() {
		scoutTicks = 0;
		totalTicks = 0;
		scoutCount = 0;
	}
}
