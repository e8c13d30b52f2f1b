/*
 * Reads raid-related game variables through Vars, looking up each varbit or varp id by its
 * position in a nine-entry table that the static block fills once. The getters return raw values,
 * and isRaidStarted turns its varbit into a boolean.
 */
package chambers.tasks;

import net.unethicalite.api.game.Vars;

public class RaidVarps
{
    private static int[] varpIndices;

    static
    {
        RaidVarps.initVarpIndices();
    }

    public static int getRoomStateBit()
    {
        return Vars.getBit(varpIndices[5]);
    }

    public static int getPhaseBit()
    {
        return Vars.getBit(varpIndices[8]);
    }

    public static int getSideBit()
    {
        return Vars.getBit(varpIndices[6]);
    }

    public static boolean isRaidStarted()
    {
        final int value = Vars.getBit(varpIndices[2]);
        final int expected = varpIndices[3];
        final boolean condition = isEqual(value, expected);
        final int result = condition ? varpIndices[3] : varpIndices[4];
        // Trace: a varbit of 1 gives result 1, and 1 & 1 is nonzero, so true; any other value
        // gives 0 and false, so this is the same as value == 1.
        return !isEqual((result & varpIndices[3]), 0);
    }

    public static int getMatchBit()
    {
        return Vars.getBit(varpIndices[7]);
    }

    public static int getPartyVarp()
    {
        // Only this getter reads a whole varp through getVarp; the others read varbits.
        return Vars.getVarp(varpIndices[0]);
    }

    public static int getRaidEntryBit()
    {
        return Vars.getBit(varpIndices[1]);
    }

    private static boolean isEqual(int value, int expected)
    {
        return value == expected;
    }

    // Varp/varbit ids, plus the constants 1 and 0 used by isRaidStarted
    private static void initVarpIndices()
    {
        varpIndices = new int[] {
                1427,
                5424,
                5423,
                1,
                0,
                12285,
                5433,
                5426,
                5427
        };
    }
}
