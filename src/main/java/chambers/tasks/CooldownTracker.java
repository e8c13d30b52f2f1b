/*
 * Tracks a countdown window driven by changes to one varbit. A positive value starts a 25-tick
 * window if none is running, and zero or less clears both fields. Callers read the ticks left and
 * the last positive value.
 */
package chambers.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import net.runelite.api.Client;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class CooldownTracker {
	int expiryTick = -1;

	int varbitValue  = -1;

	@Inject
	SquireChambersConfig config;

	@Inject
	Client client;

	@Inject
	SquireChambersPlugin plugin;

	@Subscribe
	public void onVarbitChanged(VarbitChanged event){
		int rewardCooldownVarbit = 5418;
		if (event.getVarbitId() == rewardCooldownVarbit) {
			int currentTick = client.getTickCount();
			if (event.getValue() <= 0){
				// Reset once the varbit drops to 0.
				varbitValue = -1;
				expiryTick = -1;
				return;
			}
			// With no window, expiryTick is -1, so the difference is negative and a window opens.
			// A running window is not extended: a change at tick 100 sets 125, and a change at
			// tick 110 keeps 125.
			if (expiryTick - currentTick <= 0){
				// Start a new 25 tick window.
				expiryTick = currentTick + 25;
			}
			varbitValue = event.getValue();
		}

	}

	public int getRemainingTicks(){
		if (expiryTick == -1){
			return -1;
		}
		// After expiry this goes to zero or below until the varbit drops to zero.
		return expiryTick - client.getTickCount();
	}

	public int getVarbitValue(){
		return varbitValue;
	}
}
