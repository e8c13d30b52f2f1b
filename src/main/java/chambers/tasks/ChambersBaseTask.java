/*
 * Base for raid tasks: run skips work and returns false while the config's pause flag is set or
 * the plugin is inactive, and otherwise returns the subclass's executeStep result. Each instance
 * gets a default point and a start point on plane 0 built from a static number table. The static
 * initialiser fills that table before it sets the shared enabled flag to false. isWaitingForLeader
 * tells subclasses whether the player is in an instanced region while the raid progress is the
 * waiting-for-leader-to-start phase.
 */
package chambers.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.cox.SquireChambersConfig;
import gg.squire.cox.SquireChambersPlugin;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;

public abstract class ChambersBaseTask extends Task {
    @Inject
    protected SquireChambersPlugin plugin;
    @Inject
    protected SquireChambersConfig config;
    protected WorldPoint defaultPoint;
    protected WorldPoint startPoint;
    protected static boolean enabled;
    /**
     * [0] and [1] are the default point's x and y, [3] and [4] the start point's x and y, [2] is 0
     * (plane and false), and [5] is 1 (true).
     */
    private static int[] intConstants;
    
    @Inject
    protected Client client;
    protected abstract boolean executeStep();
    
    /**
     * Returns false without a local player. Otherwise waiting is 1 only when both the instance
     * check and the phase check pass, and its low bit gives the result.
     */
    protected boolean isWaitingForLeader() {
        if (isNull(Players.getLocal())) {
            return ChambersBaseTask.intConstants[2] != 0;
        }
        int waiting;
        if (isNonZero(this.client.isInInstancedRegion() ? 1 : 0) && isSameRef(RaidState.getProgress(), ChamberPhase.WAITING_FOR_LEADER_TO_START)) {
            waiting = ChambersBaseTask.intConstants[5];
            "".length();
            if (-" ".length() >= 0) {
                return ((3 + 49 - 45 + 125 ^ 111 + 33 - 116 + 121) & ~((183 + 68 - 54 + 71 ^ 91 + 5 - 86 + 138) & (24 + 92 - 103 + 165 ^ 128 + 3 - 121 + 136) & -" ".length())) != 0x0;
            }
        }
        else {
            waiting = ChambersBaseTask.intConstants[2];
        }
        return (waiting & " ".length()) != 0x0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    protected BankLoadout getBankLoadout() {
        return this.config.bankLoadout().selected(BankLoadout.class);
    }
    
    private static boolean isSameRef(final Object o, final Object o2) {
        return o == o2;
    }
    
    @Override
    public boolean run() {
        if (isNonZero(this.config.pause() ? 1 : 0)) {
            return ChambersBaseTask.intConstants[2] != 0;
        }
        if (isZero(this.plugin.isActive() ? 1 : 0)) {
            return ChambersBaseTask.intConstants[2] != 0;
        }
        return this.executeStep();
    }
    
    static {
        initIntConstants();
        // intConstants[2] is 0, so enabled starts false.
        ChambersBaseTask.enabled = (ChambersBaseTask.intConstants[2] != 0);
    }
    
    public ChambersBaseTask() {
        this.defaultPoint = new WorldPoint(ChambersBaseTask.intConstants[0], ChambersBaseTask.intConstants[1], ChambersBaseTask.intConstants[2]);
        this.startPoint = new WorldPoint(ChambersBaseTask.intConstants[3], ChambersBaseTask.intConstants[4], ChambersBaseTask.intConstants[2]);
    }
    
    // World coordinates, plane and flag values used by the points above.
    private static void initIntConstants() {
        (ChambersBaseTask.intConstants = new int[6])[0] = ~0x3900 & 0x3de6;
        ChambersBaseTask.intConstants[1] = ~0x2204 & 0x2ff7;
        ChambersBaseTask.intConstants[2] = (113 + 19 - 113 + 110 ^ 18 + 108 - 99 + 132) & (0x55 ^ 0x32 ^ (0xfc ^ 0x85) ^ -" ".length());
        ChambersBaseTask.intConstants[3] = -(~0x3e30 & 0x7f31) & (~0x201 & 0x47df);
        ChambersBaseTask.intConstants[4] = -(~0x348c & 0x769e) & (~0 & 0x4ffb);
        ChambersBaseTask.intConstants[5] = " ".length();
    }
}
