package chambers.tasks;

import com.google.inject.Singleton;

import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

@Singleton
public class RaidState
{
    private static int[] bitIndices;
    private static final int stageBitA;
    private static final int stageBitB;
    private static final int stageBitC;
    private static int scoutStartTick = -1;

    static
    {
        // Must run before the three reads below. Until it does, bitIndices is null and those reads
        // would throw.
        RaidState.initBitIndices();
        stageBitA = bitIndices[0];
        stageBitB = bitIndices[3];
        stageBitC = bitIndices[6];
    }

    // Varbit ids, plus the constants 1, 0 and -1 used by the checks below
    private static void initBitIndices()
    {
        bitIndices = new int[] {
            5432,
            1,
            0,
            5425,
            -1,
            6386,
            6385,
            5408,
            5422,
            5431
        };
    }

    /**
     * True only when the varbit reads exactly 1. Any other value, such as 2, gives false, because
     * the 1 or 0 result masked with 1 is just that equality.
     */
    public static boolean isInRaid()
    {
        final int value = Vars.getBit(bitIndices[0]);
        final int expected = bitIndices[1];
        final boolean condition = isEqual(value, expected);
        final int result = condition ? bitIndices[1] : bitIndices[2];
        return !isEqual((result & bitIndices[1]), 0);
    }

    public static int getStageBit()
    {
        return Vars.getBit(bitIndices[3]);
    }

    public static RaidSize getRaidSize()
    {
        // The size comes from the fixed -1 entry, so this always yields TINY
        final int size = bitIndices[4];

        switch (size)
        {
            case 1:
                return RaidSize.SMALL;
            case 2:
                return RaidSize.MEDIUM;
            case 3:
                return RaidSize.LARGE;
            case 4:
                return RaidSize.MASSIVE;
            default:
                return RaidSize.TINY;
        }
    }

    public static int getLevelBit()
    {
        return Vars.getBit(bitIndices[5]);
    }

    public static int getPoints()
    {
        return Vars.getBit(bitIndices[8]);
    }

    public static boolean isSecondFlagSet()
    {
        final int value = Vars.getBit(bitIndices[7]);
        final int expected = bitIndices[1];

        final boolean condition = isEqual(value, expected);
        final int result = condition ? bitIndices[1] : bitIndices[2];

        return !isEqual((result & bitIndices[1]), 0);
    }

    /**
     * Same equality-with-1 test as isInRaid, but the value is read through RaidVarps, which
     * fills its own table on first use.
     */
    public static boolean isVarpOneSet()
    {
        final int value = RaidVarps.getRaidEntryBit();
        final int expected = bitIndices[1];

        final boolean condition = isEqual(value, expected);
        final int result = condition ? bitIndices[1] : bitIndices[2];

        return !isEqual((result & bitIndices[1]), 0);
    }

    /**
     * True whenever the varp holds anything other than -1, including 0.
     */
    public static boolean isInParty()
    {
        final int value = RaidVarps.getPartyVarp();
        final int expected = bitIndices[4];

        // Index 4 is the constant -1 and is used here as a value, not as a varbit id.
        final boolean condition = isNotEqual(value, expected);
        final int result = condition ? bitIndices[1] : bitIndices[2];

        return !isEqual((result & bitIndices[1]), 0);
    }

    public static boolean isMiddleLevelReached()
    {
        final int value = Vars.getBit(bitIndices[6]);
        final int expected = bitIndices[1];
        final boolean condition = isEqual(value, expected);
        final int result = condition ? bitIndices[1] : bitIndices[2];
        return !isEqual((result & bitIndices[1]), 0);
    }

    /** False while the party waits in the lobby for the leader, true once the raid has started. */
    public static boolean hasRaidStarted()
    {
        return isNotSame(getProgress(), ChamberPhase.WAITING_FOR_LEADER_TO_START);
    }

    /**
     * Maps the stage varbit to a phase. Negative values and anything above 4 fall through to
     * GET_OUT.
     */
    public static ChamberPhase getProgress()
    {
        switch (getStageBit())
        {
            case 0:
                return ChamberPhase.WAITING_FOR_LEADER_TO_START;
            case 1:
                return ChamberPhase.EXPLORING_UPPER_LEVEL;
            case 2:
                // Only stage 2 depends on a second flag, so this case costs one extra varbit read.
                return isMiddleLevelReached() ? ChamberPhase.REACHED_MIDDLE_LEVEL : ChamberPhase.REACHED_LOWER_LEVEL;
            case 3:
                return ChamberPhase.REACHED_LOWER_LEVEL;
            case 4:
                return ChamberPhase.REACHED_BOTTOM;
            default:
                return ChamberPhase.GET_OUT;
        }
    }

    private static boolean isEqual(int value, int expected)
    {
        return value == expected;
    }

    private static boolean isNotEqual(int value, int expected)
    {
        return !isEqual(value, expected);
    }

    private static boolean isNotSame(Object a, Object b)
    {
        return a != b;
    }

    public static int getLastBit()
    {
        return Vars.getBit(bitIndices[9]);
    }

    /** In the raid's instance before its leader started it, while its layout can still be scouted again. */
    public static boolean isScouting()
    {
        return Static.getClient().isInInstancedRegion() && getProgress() == ChamberPhase.WAITING_FOR_LEADER_TO_START;
    }

    /** Ticks the scout going on has taken so far, 0 while none is. */
    public static int getScoutTicks()
    {
        if (!isScouting())
        {
            scoutStartTick = -1;
            return 0;
        }
        if (scoutStartTick < 0)
        {
            scoutStartTick = Static.getClient().getTickCount();
        }
        return Static.getClient().getTickCount() - scoutStartTick;
    }

    /** The stage of the Vasa fight, 0 before it to 4, from the phase varbit. */
    public static int getPhase()
    {
        return RaidVarps.getPhaseBit();
    }
}
