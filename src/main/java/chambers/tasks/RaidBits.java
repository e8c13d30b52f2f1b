/*
 * Holds fixed int constants, each copied from a seven-entry table that the static block fills
 * before any constant is assigned. Several constants share a value: exitBitA and mapBitA are both
 * 50000, and entryBitB, mapBitB and mapBitC are all 30000, so changing one table entry changes
 * every constant built from it.
 */
package chambers.tasks;

public class RaidBits
{
    public static final int entryBitA;
    public static final int entryBitB;
    public static final int exitBitA;
    public static final int exitBitB;
    public static final int mapBitA;
    public static final int mapBitB;
    public static final int mapBitC;

    private static int[] bitTable;
    public static final int timerBitA;
    public static final int timerBitB;


    // Values shared by the public constants
    private static void initBitTable()
    {
        bitTable = new int[]{
                25000,
                19000,
                30000,
                10000,
                21000,
                20000,
                50000
        };
    }

    static
    {
        // The table must be filled first, since every final constant below reads from it.
        RaidBits.initBitTable();
        entryBitA = bitTable[0];
        entryBitB = bitTable[2];
        exitBitA = bitTable[6];
        exitBitB = bitTable[4];
        mapBitA = bitTable[6];
        mapBitB = bitTable[2];
        mapBitC = bitTable[2];
        timerBitA = bitTable[3];
        timerBitB = bitTable[5];
        levelBitA = bitTable[5];
        levelBitB = bitTable[1];
    }

    public static final int levelBitA;
    public static final int levelBitB;
}
