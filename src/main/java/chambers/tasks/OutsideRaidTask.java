package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

public abstract class OutsideRaidTask extends Task {

    @Inject
    protected SquireChambersPlugin plugin;
    @Inject
    protected SquireChambersConfig config;
    @Inject
    protected Client client;

    protected WorldPoint origin = new WorldPoint(numbers[0], numbers[1], numbers[2]);

    protected abstract boolean executeStep();

    @Override
    public boolean run() {
        if (isNonZero(config.pause() ? 1 : 0)) {
            return false;
        }
        if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
            return false;
        }
        return executeStep();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static int[] numbers;

    static {
        initConstants();
    }

    // Initialize constant array
    private static void initConstants() {
        numbers = new int[3];
        numbers[0] = 1246;
        numbers[1] = 3562;
        numbers[2] = 0;
    }
}
